/*
 * Maps attribute names to fixed int ids; R$styleable.ShaderImageView lists every one except
 * siArrowPosition (0x7f010000), so reading through that array never yields siArrowPosition.
 */
package com.talnero.showme;

public final class R$attr {
    public static final int siArrowPosition = 0x7f010000;
    public static final int siBorderAlpha = 0x7f010007;
    public static final int siBorderColor = 0x7f010005;
    public static final int siBorderType = 0x7f010001;
    public static final int siBorderWidth = 0x7f010006;
    public static final int siForeground = 0x7f010008;
    public static final int siRadius = 0x7f010009;
    public static final int siSquare = 0x7f010004;
    public static final int siStrokeCap = 0x7f010002;
    public static final int siStrokeJoin = 0x7f010003;
    public static final int siStrokeMiter = 0x7f01000a;
}
