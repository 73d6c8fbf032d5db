/*
 * Table from ContentType ordinals to case numbers for switches over ContentType: VIDEO gives 1,
 * FILE gives 2 and ZIP gives 3.
 */
package com.talnero.showme;

class ContentTypeSwitchMap {

    /**
     * Other constants stay 0. Each NoSuchFieldError is caught, so a missing constant leaves its
     * entry at 0 instead of failing class loading.
     */
    static final int[] $SwitchMap$com$talnero$showme$ContentType = new int[ContentType.values().length]; 
    
    static{
        try {
            $SwitchMap$com$talnero$showme$ContentType[ContentType.VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$talnero$showme$ContentType[ContentType.FILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$talnero$showme$ContentType[ContentType.ZIP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    } 
}
