package com.welririo.alpha.pro;

/**
 * Drawable ids share the plain int type with every other resource class. The compiler accepts a
 * drawable id where a string or color id is expected, and the mix-up shows only at runtime as an
 * exception or a wrong value.
 */
public final class R$drawable {
    private R$drawable() {
    }

    public static int baseline_android_24 = 2131165318;
    public static int bg_card_vip = 2131165319;
    public static int bg_vip = 2131165320;
    public static int circle_edit_outline_24 = 2131165329;
    public static int gradient_shadow = 2131165336;
    public static int ic_about_24 = 2131165337;
    public static int ic_aifadian_24 = 2131165338;
    public static int ic_bilibili_24 = 2131165340;
    public static int ic_check_24 = 2131165347;
    public static int ic_chevron_right_24 = 2131165348;
    public static int ic_circle_user_24 = 2131165349;
    public static int ic_close_24 = 2131165352;
    public static int ic_code_merge_24 = 2131165353;
    public static int ic_compass_24 = 2131165354;
    public static int ic_cube_24 = 2131165355;
    public static int ic_cubes_24 = 2131165356;
    public static int ic_delete_24 = 2131165357;
    public static int ic_edit_24 = 2131165358;
    public static int ic_educate_24 = 2131165359;
    public static int ic_eyes_24 = 2131165360;
    public static int ic_file_audio_24 = 2131165361;
    public static int ic_file_code_24 = 2131165362;
    public static int ic_file_image_24 = 2131165363;
    public static int ic_file_pen_24 = 2131165364;
    public static int ic_folder_24 = 2131165365;
    public static int ic_folder_open_24 = 2131165366;
    public static int ic_guide_24 = 2131165367;
    public static int ic_hand_pointer_24 = 2131165368;
    public static int ic_home_24 = 2131165369;
    public static int ic_id_card_24 = 2131165370;
    /**
     * ic_launcher_background and ic_launcher_foreground also exist in R$mipmap with other values:
     * 2131165372 here, 2131689473 there. The two are not interchangeable.
     */
    public static int ic_launcher_background = 2131165372;
    public static int ic_launcher_foreground = 2131165373;
    public static int ic_link_24 = 2131165374;
    public static int ic_link_to_24 = 2131165375;
    public static int ic_list_24 = 2131165376;
    public static int ic_more_vert_24 = 2131165380;
    public static int ic_next_24 = 2131165386;
    public static int ic_notice_24 = 2131165387;
    public static int ic_pc_24 = 2131165388;
    public static int ic_phone_24 = 2131165389;
    public static int ic_reduce_24 = 2131165390;
    public static int ic_rotate_right_24 = 2131165391;
    public static int ic_search_24 = 2131165392;
    public static int ic_settings_24 = 2131165394;
    public static int ic_staff_24 = 2131165396;
    public static int ic_succes_24 = 2131165397;
    public static int ic_toolbox_24 = 2131165398;
    public static int ic_unlock_24 = 2131165399;
    public static int ic_user_24 = 2131165400;
    public static int ic_warn_24 = 2131165401;
    public static int img_empty_1024 = 2131165402;
    public static int img_user_not_login_avatar_default = 2131165403;
    public static int shape_bottom_card_bg = 2131165545;
    public static int shape_card_tag_bg = 2131165546;
    public static int shape_main_clear_bg1 = 2131165547;
    public static int shape_main_tabbar_bg1 = 2131165548;
    public static int shape_oval_bg1 = 2131165549;
    public static int twotone_smartphone_24 = 2131165555;
}
