/*
 * Holds the column names, in order, of two tables: device details and events. eventColumns
 * includes sn, the column EventsTableUpgrader adds. After label and value it has eight numbered
 * name/value pairs.
 */
package com.talnero.showme;

final class TableColumns {

    public static final String[] deviceInfoColumns = {
	   "_id", "sdk_ver", "time_zone", "commit_id", "pid", "app_token", "app_id", "device_id",
       "release_channel", "app_ver_name", "app_ver_code", "os_name", "os_ver", "language", "country",
       "manufacturer", "device_model", "resolution", "net_type", "account", "app_device_id",
        "mac_address", "android_id", "imei", "cid_sn", "build_num", "mobile_data_type", "promotion_channel",
        "carrier"
    };
    
    public static final String[] eventColumns = {
        "_id", "commit_id", "sn", "time", "type", "name", "label", "value", "name1", "value1",
        "name2", "value2", "name3", "value3", "name4", "value4", "name5", "value5", "name6",
        "value6", "name7", "value7", "name8", "value8"
    };
}
