/*
 * Whether a share record holds one item or a whole container, with an int code mapped back through
 * a SparseArray.
 */
package com.talnero.showme;

import android.util.SparseArray;

public enum ShareRecordType {
    ITEM(0),
    COLLECTION(1);
    private static SparseArray byValue = new SparseArray();
    static {
        ShareRecordType[] types = ShareRecordType.values();
        for (ShareRecordType type : types){
            byValue.put(type.value, type);
        }
    }
    private int value;
    private ShareRecordType(int value){
        this.value = value;
    }
    /**
     * fromValue(1) gives COLLECTION; an unknown code gives null.
     */
    public static ShareRecordType fromValue(int value){
        return (ShareRecordType) byValue.get(value);
    }
    public int getValue(){
        return this.value;
    }
}
