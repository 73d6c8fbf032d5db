/*
 * put stores any object under a name, and each getter converts it on read. getString uses
 * toString; getLong takes a Number directly and otherwise parses its text; getBoolean parses the
 * text. A name put with a null value reads the same as a name that was never put.
 */
package com.talnero.showme;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values an item is built from; an absent name reads as null (or the given default).
 */
public class BinaryData {
    private final Map<String, Object> values = new HashMap<String, Object>();

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public boolean has(String name) {
        return values.get(name) != null;
    }

    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    public long getLong(String name, long defValue) {
        Object value = values.get(name);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defValue : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public boolean getBoolean(String name, boolean defValue) {
        Object value = values.get(name);
        // parseBoolean accepts only "true", in any letter case; other text such as "1" or "yes"
        // gives false, not defValue.
        return value == null ? defValue : Boolean.parseBoolean(value.toString());
    }
}
