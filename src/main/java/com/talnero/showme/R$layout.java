/*
 * Names each layout resource by a fixed int id, which callers pass to setContentView or
 * LayoutInflater.inflate to build a view tree.
 */
package com.talnero.showme;

public final class R$layout {
    /**
     * The 35 ids run from 0x7f030000 here to 0x7f030022 at cmd_notification_image, one apart and
     * in name order.
     */
    public static final int anyshare_common_activity_base_title = 0x7f030000;
    public static final int anyshare_dialog_fragment_confirm = 0x7f030001;
    public static final int anyshare_dialog_fragment_share = 0x7f030002;
    public static final int anyshare_dialog_rating = 0x7f030003;
    public static final int anyshare_dialog_topic_detail = 0x7f030004;
    public static final int anyshare_invite_activity_grid_item = 0x7f030005;
    public static final int anyshare_main_activity_view = 0x7f030006;
    public static final int anyshare_main_flash_view = 0x7f030007;
    public static final int anyshare_main_guide = 0x7f030008;
    public static final int anyshare_play_adview = 0x7f030009;
    public static final int anyshare_play_common_dialog = 0x7f03000a;
    public static final int anyshare_play_game_card = 0x7f03000b;
    public static final int anyshare_play_game_cloud = 0x7f03000c;
    public static final int anyshare_play_game_view = 0x7f03000d;
    public static final int anyshare_play_result_content = 0x7f03000e;
    public static final int anyshare_play_result_content_item = 0x7f03000f;
    public static final int anyshare_play_result_display = 0x7f030010;
    /**
     * anyshare_play_setting here is 0x7f030011, but R$drawable.anyshare_play_setting is
     * 0x7f02004c; passing the drawable field to inflate, or the layout field to getDrawable, names
     * a resource of the wrong type.
     */
    public static final int anyshare_play_setting = 0x7f030011;
    public static final int anyshare_play_study = 0x7f030012;
    /**
     * pager1 to pager4 here are 0x7f030013 to 0x7f030016, distinct from the R$drawable fields of
     * the same names at 0x7f020053 to 0x7f020056.
     */
    public static final int anyshare_play_study_pager1 = 0x7f030013;
    public static final int anyshare_play_study_pager2 = 0x7f030014;
    public static final int anyshare_play_study_pager3 = 0x7f030015;
    public static final int anyshare_play_study_pager4 = 0x7f030016;
    public static final int anyshare_play_topic_card_item = 0x7f030017;
    public static final int anyshare_play_topic_card_update = 0x7f030018;
    public static final int anyshare_play_topic_card_update_item = 0x7f030019;
    public static final int anyshare_play_topic_card_view = 0x7f03001a;
    public static final int anyshare_play_topic_menu_view = 0x7f03001b;
    public static final int anyshare_play_video_history = 0x7f03001c;
    public static final int anyshare_play_video_history_item = 0x7f03001d;
    public static final int anyshare_play_video_history_video = 0x7f03001e;
    public static final int anyshare_play_video_play = 0x7f03001f;
    public static final int anyshare_play_video_player = 0x7f030020;
    public static final int cmd_notification_button = 0x7f030021;
    public static final int cmd_notification_image = 0x7f030022;
}
