/*
 * Status of a share with stable int codes 0 to 3, mapped back to constants through a SparseArray
 * filled at class load.
 */
package com.talnero.showme;

import android.util.SparseArray;

public enum ShareStatus {
    WAITING(0),
    PROCESSING(1),
    COMPLETED(2),
    ERROR(3);
    private static SparseArray byValue = new SparseArray();
    static {
        ShareStatus[] values = ShareStatus.values();
        for (ShareStatus value : values){
            byValue.put(value.value, value);
        }
    }
    private int value;
    private ShareStatus(int value){
        this.value = value;
    }
    /**
     * Gives ERROR for 3 and null for any code outside 0 to 3.
     */
    public static ShareStatus fromValue(int value){
        return (ShareStatus) byValue.get(value);
    }
    public int getValue(){
        return this.value;
    }
}
