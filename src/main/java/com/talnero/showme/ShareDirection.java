/*
 * Share direction with a stable int code, looked up back through a SparseArray filled once when
 * the class loads.
 */
package com.talnero.showme;

import android.util.SparseArray;

public enum ShareDirection {
    SEND(0),
    RECEIVE(1);

    private static SparseArray byValue = new SparseArray();

    static {
        ShareDirection[] types = values();
        for (ShareDirection type : types) {
            byValue.put(type.value, type);
        }
    }

    private int value;

    private ShareDirection(int value) {
        this.value = value;
    }

    /**
     * Returns null for a code with no constant, such as 2.
     */
    public static ShareDirection fromValue(int value) {
        return (ShareDirection) byValue.get(value);
    }

    public int getValue() {
        return this.value;
    }
}
