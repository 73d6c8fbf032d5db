/*
 * Builds a new mutable list of the seven config key names. StatisticsHelper passes this list to
 * CloudConfigClient.sync. Each call returns a separate list.
 */
package com.talnero.showme;

import java.util.ArrayList;
import java.util.List;

public final class ConfigKeys {

    public static List getKeys() {
        List keys = new ArrayList();
        keys.add("beyla_server_url");
        keys.add("beyla_page_use");
        keys.add("beyla_event_use");
        keys.add("umeng_page_use");
        keys.add("umeng_event_use");
        keys.add("sus_upgrade_use");
        keys.add("cmds");
        return keys;
    }
}
