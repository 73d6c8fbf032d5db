package com.talnero.showme;

/** Utility class for referencing the animation type resources included in
* the app.
*/
public final class R$anim { 
    /**
     * Android resource IDs read as 0xPPTTEEEE: package 0x7f, type 04 for animations, then entries
     * 0000 to 0004.
     */
    public static final int common_dialog_in = 0x7f040000;
    public static final int common_dialog_out = 0x7f040001;
    public static final int slide_in = 0x7f040002;
    public static final int slide_none = 0x7f040003;
    public static final int slide_out = 0x7f040004;
}
