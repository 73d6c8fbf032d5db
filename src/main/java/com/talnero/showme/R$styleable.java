/*
 * Lets code read ShaderImageView attributes by position: each ShaderImageView_ constant indexes
 * the array, so ShaderImageView[6] is 0x7f010007, which is R$attr.siBorderAlpha, and a TypedArray
 * from that array holds its value at index 6.
 */
package com.talnero.showme;

public final class R$styleable {
    public static final int[] ShaderImageView = {
        0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
        0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
        0x7f010009, 0x7f01000a
    };
    public static final int ShaderImageView_siBorderAlpha = 6;
    public static final int ShaderImageView_siBorderColor = 4;
    public static final int ShaderImageView_siBorderType = 0;
    public static final int ShaderImageView_siBorderWidth = 5;
    public static final int ShaderImageView_siForeground = 7;
    public static final int ShaderImageView_siRadius = 8;
    public static final int ShaderImageView_siSquare = 3;
    public static final int ShaderImageView_siStrokeCap = 1;
    public static final int ShaderImageView_siStrokeJoin = 2;
    public static final int ShaderImageView_siStrokeMiter = 9;
}
