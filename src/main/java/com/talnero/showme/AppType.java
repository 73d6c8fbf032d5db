/*
 * Defines four app kinds, each with an int code. fromCode looks a code up in a SparseArray filled
 * once at class load and returns null for unknown codes.
 */
package com.talnero.showme;

import android.util.SparseArray;

public enum AppType {
    GAME(0), NATIVE_APP(1), APP(2), WIDGET(3);

    private int code;

    private AppType(int code) {
        this.code = code;
    }

    private static SparseArray<AppType> typeMap = new SparseArray<AppType>();

    static {
        for (AppType type : AppType.values()) {
            typeMap.put(type.code, type);
        }
    }

    public static AppType fromCode(int code) {
        return typeMap.get(code);
    }
}
