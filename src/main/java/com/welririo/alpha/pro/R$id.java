package com.welririo.alpha.pro;

/**
 * View ids for findViewById. The fields are static but not final, so they are not constant
 * expressions and cannot be switch case labels. Compare clicked view ids with if and else instead.
 */
public final class R$id {
    private R$id() {
    }

    /**
     * Values rise in step with the alphabetical order of the names. Every value must stay unique,
     * or findViewById can hand back a view from the other name. This class is rebuilt from the
     * resource files, so hand edits here do not survive a build.
     */
    public static int btn_dialog_left = 2131296371;
    public static int btn_dialog_right = 2131296372;
    public static int btn_login_register = 2131296373;
    public static int btn_login_register_vcode = 2131296374;
    public static int btn_main_start = 2131296375;
    public static int btn_pubg_white_clothes_run = 2131296376;
    public static int btn_user_info_logout = 2131296377;
    public static int btn_user_info_set = 2131296378;
    public static int cd_home_game_version_type = 2131296387;
    public static int cd_home_warning = 2131296388;
    public static int cd_mine_cpu_info = 2131296389;
    public static int cd_pubg_diy_editor_warning = 2131296390;
    public static int cd_pubg_normal_custom_editor_indicator = 2131296391;
    public static int cedit_pubg_normal_custom_editor = 2131296393;
    public static int ckBox_login_register_agreement = 2131296408;
    public static int compose_compose = 2131296415;
    public static int compose_pubg_diy_editor = 2131296416;
    public static int cpgb_mine_ram = 2131296432;
    public static int cpgb_mine_rom = 2131296433;
    public static int cpgb_pubg_white_clothes_block = 2131296434;
    public static int cpgb_pubg_white_clothes_unblocked = 2131296435;
    public static int cv_dialog_select = 2131296441;
    public static int edit_pubg_favorites_search = 2131296485;
    public static int iv_about_app_aifadian = 2131296568;
    public static int iv_about_app_bilibili = 2131296569;
    public static int iv_boot_app = 2131296570;
    public static int iv_boot_refresh = 2131296571;
    public static int iv_dialog_select = 2131296572;
    public static int iv_dialog_select_check = 2131296573;
    public static int iv_edit_user_info_avatar = 2131296574;
    public static int iv_home_game = 2131296575;
    public static int iv_home_shizuku_next = 2131296576;
    /**
     * iv_main_tab and iv_main_tab1 are separate ids. A lookup by one never finds a view that
     * carries the other.
     */
    public static int iv_main_tab = 2131296579;
    public static int iv_main_tab1 = 2131296580;
    public static int iv_main_tabbar_menu = 2131296581;
    public static int iv_mine_user_avatar = 2131296584;
    public static int iv_minecraft_worlds_management = 2131296585;
    public static int iv_user_info_avatar = 2131296590;
    public static int lottie_dialog_select_loading = 2131296611;
    public static int lv_about_app_icp = 2131296614;
    public static int lv_about_app_web = 2131296615;
    public static int lv_dialog_buttons = 2131296616;
    public static int lv_float_sausage_unlock_close = 2131296617;
    public static int lv_float_sausage_unlock_start = 2131296618;
    public static int lv_home_game = 2131296619;
    public static int lv_login_register_reg = 2131296620;
    public static int lv_main = 2131296621;
    public static int lv_main_indicator = 2131296622;
    public static int lv_mine_user_info = 2131296623;
    public static int lv_pubg_diy_editor = 2131296624;
    /**
     * The suffixes alien_screen through uq recur in the tv_pubg_diy_editor_title_* and
     * tv_pubg_diy_editor_value_* groups. Adding or renaming a setting means doing the same in all
     * three groups, so each row keeps its container, title and value.
     */
    public static int lv_pubg_diy_editor_alien_screen = 2131296625;
    public static int lv_pubg_diy_editor_big_screen = 2131296626;
    public static int lv_pubg_diy_editor_brightness = 2131296627;
    public static int lv_pubg_diy_editor_csf = 2131296628;
    public static int lv_pubg_diy_editor_effects = 2131296629;
    public static int lv_pubg_diy_editor_fps = 2131296630;
    public static int lv_pubg_diy_editor_gyro_2x = 2131296631;
    public static int lv_pubg_diy_editor_gyro_3x = 2131296632;
    public static int lv_pubg_diy_editor_gyro_4x = 2131296633;
    public static int lv_pubg_diy_editor_gyro_6x = 2131296634;
    public static int lv_pubg_diy_editor_gyro_8x = 2131296635;
    public static int lv_pubg_diy_editor_gyro_fp = 2131296636;
    public static int lv_pubg_diy_editor_gyro_reddot = 2131296637;
    public static int lv_pubg_diy_editor_gyro_tpp = 2131296638;
    public static int lv_pubg_diy_editor_other = 2131296639;
    public static int lv_pubg_diy_editor_save_mode = 2131296640;
    public static int lv_pubg_diy_editor_sq = 2131296641;
    public static int lv_pubg_diy_editor_uhdrs = 2131296642;
    public static int lv_pubg_diy_editor_uq = 2131296643;
    public static int lv_pubg_favorites_list = 2131296644;
    public static int lv_settings_ace_force = 2131296645;
    public static int lv_settings_app = 2131296646;
    public static int lv_settings_arena = 2131296647;
    public static int lv_settings_minecraft = 2131296648;
    public static int lv_settings_pubg = 2131296649;
    public static int lv_user_info_vip = 2131296652;
    public static int pl_about_app_open_source = 2131296779;
    public static int pl_about_app_qq_group = 2131296780;
    public static int pl_about_app_thanks = 2131296781;
    public static int pl_about_app_update = 2131296782;
    public static int pl_dialog_select = 2131296783;
    public static int pl_edit_user_info_avatar = 2131296784;
    public static int pl_edit_user_info_email = 2131296785;
    public static int pl_edit_user_info_name = 2131296786;
    public static int pl_edit_user_info_password = 2131296787;
    public static int pl_edit_user_info_sex = 2131296788;
    public static int pl_edit_user_info_signature = 2131296789;
    public static int pl_home_app_helper = 2131296790;
    public static int pl_home_app_shizuku_error = 2131296791;
    public static int pl_mine_about_app = 2131296792;
    public static int pl_mine_app_helper = 2131296793;
    public static int pl_mine_app_notice = 2131296794;
    public static int pl_mine_settings = 2131296795;
    public static int pl_mine_tools = 2131296796;
    public static int pl_mine_user_info = 2131296797;
    public static int pl_mine_vip = 2131296798;
    public static int pl_pubg_active_custom_editor_add = 2131296799;
    public static int pl_pubg_active_custom_editor_refresh = 2131296800;
    public static int pl_pubg_active_custom_editor_save = 2131296801;
    public static int pl_pubg_diy_editor_save = 2131296802;
    /**
     * Each fast modify option has its own id. A listener set on one of these views fires only for
     * that option.
     */
    public static int pl_pubg_fast_modify_active_fps_60 = 2131296803;
    public static int pl_pubg_fast_modify_active_fps_90 = 2131296804;
    public static int pl_pubg_fast_modify_active_low_120 = 2131296805;
    public static int pl_pubg_fast_modify_audio_edit = 2131296806;
    public static int pl_pubg_fast_modify_delete = 2131296807;
    public static int pl_pubg_fast_modify_hdr_high = 2131296808;
    public static int pl_pubg_fast_modify_high = 2131296809;
    public static int pl_pubg_fast_modify_low = 2131296810;
    public static int pl_pubg_fast_modify_max = 2131296811;
    public static int pl_pubg_fast_modify_middle = 2131296812;
    public static int pl_pubg_fast_modify_super_high = 2131296813;
    public static int pl_pubg_fast_modify_unlock = 2131296814;
    public static int pl_pubg_normal_custom_editor_enade = 2131296815;
    public static int pl_pubg_normal_custom_editor_refresh = 2131296816;
    public static int pl_pubg_normal_custom_editor_save = 2131296817;
    public static int pl_settings_ace_force_repair = 2131296818;
    public static int pl_settings_arena_repair = 2131296819;
    public static int pl_settings_minecraft_dir = 2131296820;
    public static int pl_settings_operation_mode = 2131296821;
    public static int pl_settings_pubg_bud = 2131296822;
    public static int pl_settings_pubg_pad = 2131296823;
    public static int pl_settings_pubg_repair = 2131296824;
    public static int pl_settings_pubg_repair_avatarpaks = 2131296825;
    public static int pl_settings_push_beta = 2131296826;
    public static int rv_dialog = 2131296878;
    public static int rv_home_game = 2131296879;
    public static int rv_main = 2131296880;
    public static int rv_mine_cpu_info = 2131296881;
    public static int rv_minecraft_worlds_management = 2131296882;
    public static int rv_pubg_active_custom_editor = 2131296883;
    public static int rv_pubg_diy_editor = 2131296884;
    public static int rv_pubg_favorites = 2131296885;
    public static int switch_pubg_white_clothes_recover = 2131296956;
    public static int switch_settings_push_beta = 2131296957;
    public static int tb_compose = 2131296972;
    public static int tb_main = 2131296973;
    public static int tb_pubg_custom_editor = 2131296974;
    public static int tb_pubg_diy_editor = 2131296975;
    public static int tb_pubg_fast_modify = 2131296976;
    public static int tb_pubg_favorites = 2131296977;
    public static int tb_pubg_white_clothes = 2131296978;
    public static int textView = 2131296986;
    public static int textView3 = 2131296987;
    public static int textView4 = 2131296988;
    /**
     * tiedit_1 to tiedit_3 and tilayout_1 to tilayout_3 share the numbers 1 to 3. Code that picks
     * a field by number needs the same number present in both groups.
     */
    public static int tiedit_1 = 2131297001;
    public static int tiedit_2 = 2131297002;
    public static int tiedit_3 = 2131297003;
    public static int tiedit_login_register_email = 2131297004;
    public static int tiedit_login_register_password = 2131297005;
    public static int tiedit_login_register_re_password = 2131297006;
    public static int tiedit_login_register_vcode = 2131297007;
    public static int tilayout_1 = 2131297008;
    public static int tilayout_2 = 2131297009;
    public static int tilayout_3 = 2131297010;
    public static int tl_pubg_custom_editor = 2131297017;
    public static int tv_about_app_agreements = 2131297038;
    public static int tv_about_app_version = 2131297039;
    public static int tv_cpuinfo_freq = 2131297044;
    public static int tv_cpuinfo_minTomaxFreq = 2131297045;
    public static int tv_cpuinfo_name = 2131297046;
    public static int tv_dialog_content = 2131297050;
    public static int tv_dialog_select_content = 2131297051;
    public static int tv_dialog_select_title = 2131297052;
    public static int tv_dialog_title = 2131297053;
    public static int tv_edit_user_info_email = 2131297055;
    public static int tv_edit_user_info_name = 2131297056;
    public static int tv_edit_user_info_sex = 2131297057;
    public static int tv_edit_user_info_signature = 2131297058;
    public static int tv_float_sausage_unlock_start = 2131297059;
    public static int tv_home_game_subtitle = 2131297061;
    public static int tv_home_game_title = 2131297062;
    public static int tv_home_game_version_type = 2131297063;
    public static int tv_home_shizuku_state = 2131297064;
    /**
     * If one screen inflates more than one view carrying these tv_layout_* ids,
     * Activity.findViewById returns only the first match. Search from the inflated root instead.
     */
    public static int tv_layout_empty_tips = 2131297065;
    public static int tv_layout_error_retry = 2131297066;
    public static int tv_layout_error_tips = 2131297067;
    public static int tv_login_register_agreement = 2131297068;
    public static int tv_login_register_to_log_reg = 2131297069;
    public static int tv_login_register_to_reset_pass = 2131297070;
    public static int tv_mine_android = 2131297072;
    public static int tv_mine_phone_model = 2131297073;
    public static int tv_mine_ram_available = 2131297074;
    public static int tv_mine_ram_total = 2131297075;
    public static int tv_mine_rom_available = 2131297076;
    public static int tv_mine_rom_total = 2131297077;
    public static int tv_mine_screen_density = 2131297078;
    public static int tv_mine_screen_rate = 2131297079;
    public static int tv_mine_screen_size = 2131297080;
    public static int tv_mine_sdk = 2131297081;
    public static int tv_mine_user_name = 2131297082;
    public static int tv_mine_user_tag_admin = 2131297083;
    public static int tv_mine_user_tag_uid = 2131297084;
    public static int tv_mine_user_tag_vip = 2131297085;
    public static int tv_mine_vip = 2131297086;
    public static int tv_minecraft_worlds_management_title = 2131297087;
    public static int tv_pubg_active_editor_hint = 2131297089;
    public static int tv_pubg_active_editor_name = 2131297090;
    public static int tv_pubg_active_editor_value = 2131297091;
    public static int tv_pubg_diy_editor_subtitle = 2131297092;
    /**
     * tv_pubg_diy_editor_title has no suffix and is a different view from every suffixed title.
     * Its value, 2131297093, sits just below tv_pubg_diy_editor_title_alien_screen's 2131297094.
     */
    public static int tv_pubg_diy_editor_title = 2131297093;
    public static int tv_pubg_diy_editor_title_alien_screen = 2131297094;
    public static int tv_pubg_diy_editor_title_big_screen = 2131297095;
    public static int tv_pubg_diy_editor_title_brightness = 2131297096;
    public static int tv_pubg_diy_editor_title_csf = 2131297097;
    public static int tv_pubg_diy_editor_title_effects = 2131297098;
    public static int tv_pubg_diy_editor_title_fps = 2131297099;
    public static int tv_pubg_diy_editor_title_gyro_2x = 2131297100;
    public static int tv_pubg_diy_editor_title_gyro_3x = 2131297101;
    public static int tv_pubg_diy_editor_title_gyro_4x = 2131297102;
    public static int tv_pubg_diy_editor_title_gyro_6x = 2131297103;
    public static int tv_pubg_diy_editor_title_gyro_8x = 2131297104;
    public static int tv_pubg_diy_editor_title_gyro_fp = 2131297105;
    public static int tv_pubg_diy_editor_title_gyro_reddot = 2131297106;
    public static int tv_pubg_diy_editor_title_gyro_tpp = 2131297107;
    public static int tv_pubg_diy_editor_title_save_mode = 2131297108;
    public static int tv_pubg_diy_editor_title_sq = 2131297109;
    public static int tv_pubg_diy_editor_title_uhdrs = 2131297110;
    public static int tv_pubg_diy_editor_title_uq = 2131297111;
    /**
     * The same applies to the values: tv_pubg_diy_editor_value is 2131297112 and
     * tv_pubg_diy_editor_value_alien_screen is 2131297113. Each needs its own lookup.
     */
    public static int tv_pubg_diy_editor_value = 2131297112;
    public static int tv_pubg_diy_editor_value_alien_screen = 2131297113;
    public static int tv_pubg_diy_editor_value_big_screen = 2131297114;
    public static int tv_pubg_diy_editor_value_brightness = 2131297115;
    public static int tv_pubg_diy_editor_value_csf = 2131297116;
    public static int tv_pubg_diy_editor_value_effects = 2131297117;
    public static int tv_pubg_diy_editor_value_fps = 2131297118;
    public static int tv_pubg_diy_editor_value_gyro_2x = 2131297119;
    public static int tv_pubg_diy_editor_value_gyro_3x = 2131297120;
    public static int tv_pubg_diy_editor_value_gyro_4x = 2131297121;
    public static int tv_pubg_diy_editor_value_gyro_6x = 2131297122;
    public static int tv_pubg_diy_editor_value_gyro_8x = 2131297123;
    public static int tv_pubg_diy_editor_value_gyro_fp = 2131297124;
    public static int tv_pubg_diy_editor_value_gyro_reddot = 2131297125;
    public static int tv_pubg_diy_editor_value_gyro_tpp = 2131297126;
    public static int tv_pubg_diy_editor_value_save_mode = 2131297127;
    public static int tv_pubg_diy_editor_value_sq = 2131297128;
    public static int tv_pubg_diy_editor_value_uhdrs = 2131297129;
    public static int tv_pubg_diy_editor_value_uq = 2131297130;
    public static int tv_pubg_diy_editor_warning = 2131297131;
    public static int tv_pubg_favorites_search = 2131297132;
    /**
     * The enade, mode_ec, mode_uc and mode_us names must be used exactly as written. Field names
     * here match the resource names character for character.
     */
    public static int tv_pubg_normal_custom_editor_enade = 2131297133;
    public static int tv_pubg_normal_custom_editor_mode_ec = 2131297134;
    public static int tv_pubg_normal_custom_editor_mode_uc = 2131297135;
    public static int tv_pubg_normal_custom_editor_mode_us = 2131297136;
    public static int tv_pubg_white_clothes_block = 2131297137;
    public static int tv_pubg_white_clothes_unblocked = 2131297138;
    public static int tv_settings_minecraft_dir = 2131297141;
    public static int tv_settings_operation_mode = 2131297142;
    public static int tv_settings_pubg_bud = 2131297143;
    public static int tv_settings_pubg_pad = 2131297144;
    public static int tv_settings_pubg_title = 2131297145;
    public static int tv_user_info_email = 2131297150;
    public static int tv_user_info_name = 2131297151;
    public static int tv_user_info_sex = 2131297152;
    public static int tv_user_info_signature = 2131297153;
    public static int tv_user_info_uid = 2131297154;
    public static int tv_user_info_vip = 2131297155;
    public static int view = 2131297167;
    public static int vpg_main = 2131297179;
    public static int vpg_pubg_custom_editor = 2131297180;
    public static int wv_web = 2131297194;
}
