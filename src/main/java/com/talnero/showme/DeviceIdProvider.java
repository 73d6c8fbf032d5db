/*
 * Returns a device id kept in BeylaSettings under "BEYLA_DEVICE_ID". If nothing is stored yet, it
 * builds one and stores it. With no preference it tries the MAC address, then the Android id, then
 * a new UUID. The id is saved as the type's value, a dot, and the raw id. daysBetween counts
 * epoch-day boundaries between two millisecond timestamps.
 */
package com.talnero.showme;

import android.content.Context;
import android.text.TextUtils;

public class DeviceIdProvider {

    // The id is cached in the settings as "<type>.<id>".
    public static String getDeviceId(Context context, IdType preferred) {

        Preferences prefsStore = new BeylaSettings(context);
        String id = prefsStore.getString("BEYLA_DEVICE_ID");
        IdType type = IdType.UNKNOWN;
        // A stored id is returned as it is, prefix included, so the preferred argument only
        // matters when nothing is stored.
        if(TextUtils.isEmpty(id)) {
            if(preferred == IdType.MAC) {
                type = IdType.MAC;
                id = IdGenerator.getMacAddress(context);
            } else if(preferred == null) {
                try {
                    if (TextUtils.isEmpty(id)) {
                        type = IdType.MAC;
                        id = IdGenerator.getMacAddress(context);
                    }
                    if (TextUtils.isEmpty(id)) {
                        id = IdGenerator.getAndroidId(context);
                        type = IdType.ANDROID;
                    }
                    if(TextUtils.isEmpty(id)) {
                        id = IdGenerator.newUuid();
                        type = IdType.UUID;
                    }
                } catch (Exception e) {
                    id = IdGenerator.newUuid();
                    type = IdType.UUID;
                }
            } else {
                Asserts.fail("Can not support ID type:" + preferred.getValue());
            }

            // Nothing is stored when no id was found, so this call returns null and the next call
            // tries again.
            if (TextUtils.isEmpty(id)) {
                id = null;
            } else {
                id = type.getValue() + "." + id;
                prefsStore.putString("BEYLA_DEVICE_ID", id);
            }
        }
        return id;
    }

    public static long daysBetween(long now, long checkpoint){
        // Both values are floored to whole days first. For now=172800000 and checkpoint=86399999
        // the result is 2-0=2, though just over one day elapsed.
        return (now / 86400000)-(checkpoint / 86400000);
    }
}
