/*
 * Names each dimension resource of the app by a fixed int id, which callers hand to the dimension
 * getters of Android's Resources class to get a pixel value at run time.
 */
package com.talnero.showme;

/** Utility class for referencing the dimen type resources included in
* the app.
*/
public final class R$dimen {
    /**
     * All 57 constants share the 0x7f09 upper half, and their low halves fill 0x0000 through
     * 0x0038 with no gap or repeat; they are listed by name, so numeric order jumps, as it does
     * here at 0x31.
     */
    public static final int anyshare_play_common_dialog_grass_height = 0x7f090031;
    public static final int anyshare_play_common_dialog_grass_margin_left = 0x7f090032;
    public static final int anyshare_play_common_dialog_grass_margin_right = 0x7f090033;
    /**
     * Each field is a static final int with a constant value, so javac copies the number into
     * every class that reads it; a changed value reaches those classes only after they are
     * recompiled.
     */
    public static final int anyshare_play_common_dialog_margin_left = 0x7f09002e;
    public static final int anyshare_play_common_dialog_margin_right = 0x7f09002f;
    public static final int anyshare_play_common_dialog_margin_top = 0x7f090030;
    public static final int anyshare_play_tips_bottom_margin_top = 0x7f090026;
    public static final int anyshare_play_tips_countNums_margin_top = 0x7f090028;
    public static final int anyshare_play_tips_iv_screen_on_player_margin_top = 0x7f090024;
    public static final int anyshare_play_tips_ready_margin_top = 0x7f090027;
    public static final int anyshare_play_tips_textview_padding = 0x7f090029;
    public static final int anyshare_play_tips_tv_screen_on_player_margin_top = 0x7f090025;
    public static final int anyshare_play_tips_with_img_bottom_margin_top = 0x7f09002b;
    public static final int anyshare_play_tips_with_img_middle_margin_top = 0x7f09002a;
    public static final int anyshare_play_topic_card_detail_text_margin_top = 0x7f090037;
    public static final int anyshare_play_topic_card_detail_text_size = 0x7f090036;
    public static final int anyshare_play_topic_card_margin = 0x7f090035;
    public static final int anyshare_play_topic_update_card_left = 0x7f09002c;
    public static final int anyshare_play_topic_update_card_right = 0x7f09002d;
    public static final int anyshare_play_video_margin = 0x7f090038;
    public static final int anyshare_play_video_margin_top = 0x7f090034;
    /**
     * Resources.getDimension returns the unrounded pixel float, getDimensionPixelOffset truncates
     * it, and getDimensionPixelSize rounds it and keeps a nonzero size at one pixel or more: a
     * value resolving to 10.6 px gives 10.6, 10 and 11.
     */
    public static final int anyshare_result_answer_listview_fl_margin_left = 0x7f090011;
    public static final int anyshare_result_answer_listview_fl_margin_top = 0x7f090010;
    public static final int anyshare_result_answer_num_padding_bottom = 0x7f09001b;
    public static final int anyshare_result_display_doing_great_margin_top = 0x7f090023;
    public static final int anyshare_result_display_nums_margin_top = 0x7f090021;
    public static final int anyshare_result_display_nums_padding_bottom = 0x7f090022;
    public static final int anyshare_result_left_ll_btns_margin_top = 0x7f09000a;
    public static final int anyshare_result_listview_bg_margin_bottom = 0x7f090015;
    public static final int anyshare_result_listview_bg_margin_left = 0x7f090013;
    public static final int anyshare_result_listview_bg_margin_right = 0x7f090014;
    public static final int anyshare_result_listview_bg_margin_top = 0x7f090012;
    public static final int anyshare_result_listview_margin_left = 0x7f090017;
    public static final int anyshare_result_listview_margin_right = 0x7f090018;
    public static final int anyshare_result_listview_margin_top = 0x7f090016;
    /**
     * If a dimension is declared in dp, these getters scale it by the display density, so 40dp at
     * density 1.5 resolves to 60 px; the int id itself stays the same on every screen.
     */
    public static final int anyshare_result_playagain_btn_height = 0x7f090020;
    public static final int anyshare_result_playagain_btn_margin_top = 0x7f09001d;
    public static final int anyshare_result_playagain_btn_padding_bottom = 0x7f09001e;
    public static final int anyshare_result_playagain_btn_width = 0x7f09001f;
    public static final int anyshare_result_playvideo_margin_bottom = 0x7f09001c;
    public static final int anyshare_result_playvideo_margin_right = 0x7f09001a;
    public static final int anyshare_result_playvideo_margin_top = 0x7f090019;
    public static final int anyshare_result_right_frame_bg_margin_bottom = 0x7f09000e;
    public static final int anyshare_result_right_frame_bg_margin_left = 0x7f09000d;
    public static final int anyshare_result_right_frame_bg_margin_top = 0x7f09000f;
    public static final int anyshare_result_right_frame_grass_margin_left = 0x7f090008;
    public static final int anyshare_result_right_frame_grass_margin_right = 0x7f090009;
    public static final int anyshare_result_right_frame_grass_margin_top = 0x7f090007;
    public static final int anyshare_result_right_frame_margin_left = 0x7f09000b;
    public static final int anyshare_result_right_frame_margin_right = 0x7f09000c;
    public static final int anyshare_setting_line_margin_top = 0x7f090004;
    public static final int anyshare_setting_mark_margin_bottom = 0x7f090005;
    public static final int anyshare_setting_version_padding_bottom = 0x7f090006;
    /**
     * Callers refer to these fields by exact name, so util_setting_item_hight must be written as
     * spelled here, and renaming any field breaks every reference to it.
     */
    public static final int common_slip_button_height = 0x7f090001;
    public static final int common_slip_button_width = 0x7f090000;
    public static final int util_setting_item_hight = 0x7f090002;
    public static final int util_setting_slip_item_paddingleft = 0x7f090003;
}
