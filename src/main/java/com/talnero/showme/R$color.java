package com.talnero.showme;

/** Utility class for referencing the color type resources included in
* the app.
*/
public final class R$color {
    /**
     * Colour IDs use type 0x08; the three entries, 0000 to 0002, follow name order.
     */
    public static final int anyshare_common_mask_background_color = 0x7f080000;
    public static final int anyshare_setting_line_bg = 0x7f080001;
    public static final int anyshare_setting_version = 0x7f080002;
}
