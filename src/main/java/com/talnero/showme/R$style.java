/*
 * Names each style resource by a fixed int id, used where Android takes a style or theme id, such
 * as a Dialog constructor or Window.setWindowAnimations; the ten values fill 0x7f0a0000 to
 * 0x7f0a0009.
 */
package com.talnero.showme;

/** Utility class for referencing the style type resources included in
* the app.
*/
public final class R$style {
    public static final int DialogStyle = 0x7f0a0007;
    public static final int DialogStyle_Button = 0x7f0a0008;
    public static final int DialogStyle_Close = 0x7f0a0009;
    public static final int NotificationStyle = 0x7f0a0004;
    public static final int NotificationStyle_Content = 0x7f0a0006;
    public static final int NotificationStyle_Title = 0x7f0a0005;
    public static final int UtilStyle = 0x7f0a0001;
    public static final int UtilStyle_BaseScrollViewStyle = 0x7f0a0003;
    public static final int UtilStyle_SettingsText = 0x7f0a0002;
    public static final int common_dialog_animstyle = 0x7f0a0000;
}
