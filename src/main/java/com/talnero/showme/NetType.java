/*
 * Lists connection kinds with integer codes from 0 to 3. The static block maps each code to its
 * constant in byCode.
 */
package com.talnero.showme;

import android.util.SparseArray;

public enum NetType{
	UNKNOWN(0), OFFLINE(1), WIFI(2), MOBILE(3);
    private static final SparseArray byCode = new SparseArray();

    static {
        NetType[] array = values();
        int length = array.length;

        for(int i = 0; i < length; ++i) {
            NetType type = array[i];
            byCode.put(type.code, type);
        }

    }
    private int code;
    NetType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
