/*
 * Two device kinds, phone and pad, each carrying a short label that toString returns;
 * CommonUtils.getDeviceType picks one from screen size.
 */
package com.talnero.showme;

import java.util.HashMap;
import java.util.Map;

public enum DeviceType {
    DEVICE_PHONE("phone"), DEVICE_PAD("pad");

    private static final Map<String, DeviceType> lookup = new HashMap();

    private String type;

    static {
        for (DeviceType type : DeviceType.values()) {
            lookup.put(type.type, type);
        }
    }

    DeviceType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
