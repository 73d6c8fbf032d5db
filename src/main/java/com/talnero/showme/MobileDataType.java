/*
 * Lists mobile data generations, each with a fixed integer code from 0 to 3. The static block
 * fills byCode so that each code maps to its constant.
 */
package com.talnero.showme;

import android.util.SparseArray;

public enum MobileDataType {
	UNKNOWN(0), MOBILE_2G(1), MOBILE_3G(2), MOBILE_4G(3);
    private static final SparseArray byCode = new SparseArray();

    static {
        MobileDataType[] array = values();
        int length = array.length;

        for(int i = 0; i < length; ++i) {
            MobileDataType type = array[i];
            byCode.put(type.code, type);
        }

    }
    private int code;
    MobileDataType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
