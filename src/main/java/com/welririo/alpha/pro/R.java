package com.welririo.alpha.pro;

public final class R {
    private R() {
    }

    /**
     * Holds the attribute ids for the circle progress view. R$styleable.CircleProgressBar lists the
     * same values, so changing one here without changing its array entry breaks attribute lookup.
     */
    public static final class attr {
        private attr() {
        }

        public static int animTime = 2130903093;
        public static int antiAlias = 2130903100;
        /**
         * arcColor1, arcColor2 and arcColor3 have no index in R$styleable.CircleProgressBar, so a
         * TypedArray built from that array never holds them.
         */
        public static int arcColor1 = 2130903103;
        public static int arcColor2 = 2130903104;
        public static int arcColor3 = 2130903105;
        public static int arcColors = 2130903106;
        public static int arcWidth = 2130903108;
        public static int bgArcColor = 2130903171;
        public static int bgArcWidth = 2130903172;
        public static int hint = 2130903610;
        public static int hintColor = 2130903612;
        public static int hintSize = 2130903614;
        public static int maxValue = 2130903878;
        public static int precision = 2130904009;
        public static int startAngle = 2130904125;
        public static int sweepAngle = 2130904167;
        public static int textOffsetPercentInRadius = 2130904267;
        public static int unit = 2130904372;
        public static int unitColor = 2130904373;
        public static int unitSize = 2130904374;
        public static int value = 2130904380;
        public static int valueColor = 2130904381;
        public static int valueSize = 2130904382;
    }

    public static final class bool {
        private bool() {
        }

        /**
         * This is only the resource id. The flag itself comes from Resources.getBoolean at runtime.
         */
        public static int top_bar_backKey_enabled = 2130968579;
    }

    /**
     * Fields are color resource ids, not ARGB values. Passing bg_color's 2131034152 straight to a
     * color setter would paint that integer as a color. Resolve the id with ContextCompat.getColor
     * first.
     */
    public static final class color {
        private color() {
        }

        public static int bg_color = 2131034152;
        public static int black = 2131034153;
        public static int switch_thumb_color = 2131034902;
        public static int switch_track_color = 2131034909;
        public static int theme_blue = 2131034911;
        public static int theme_card_subTitleColor = 2131034912;
        public static int theme_card_titleColor = 2131034913;
        public static int theme_circle_progress_bg = 2131034914;
        public static int theme_circle_progress_unit = 2131034915;
        public static int theme_dialog_button_left = 2131034916;
        public static int theme_dialog_button_right = 2131034917;
        public static int theme_dialog_select = 2131034918;
        public static int theme_dialog_select_card = 2131034919;
        /**
         * The dialog select colors come in plain and _checked pairs for the base, card and text
         * colors. A new selectable part needs both entries.
         */
        public static int theme_dialog_select_card_checked = 2131034920;
        public static int theme_dialog_select_checked = 2131034921;
        public static int theme_dialog_select_text = 2131034922;
        public static int theme_dialog_select_text_checked = 2131034923;
        public static int theme_home_game_version = 2131034924;
        public static int theme_home_game_version_bg = 2131034925;
        public static int theme_layout_button_left = 2131034926;
        public static int theme_layout_button_right = 2131034927;
        public static int theme_layout_subTitleColor = 2131034928;
        public static int theme_line_color = 2131034929;
        public static int theme_login_register_subTitleColor = 2131034930;
        public static int theme_mine_cpu_info_item_card = 2131034931;
        /**
         * The user tag colors pair a text entry with a bg entry for admin, alpha_pro and uid. A new
         * tag kind needs both.
         */
        public static int theme_mine_user_tag_admin = 2131034932;
        public static int theme_mine_user_tag_alpha_pro = 2131034933;
        public static int theme_mine_user_tag_bg_admin = 2131034934;
        public static int theme_mine_user_tag_bg_alpha_pro = 2131034935;
        public static int theme_mine_user_tag_bg_uid = 2131034936;
        public static int theme_mine_user_tag_uid = 2131034937;
        public static int theme_navigation_bar_imgColor = 2131034938;
        public static int theme_navigation_bar_menuColor = 2131034939;
        public static int theme_navigation_bar_selected_imgColor = 2131034940;
        public static int theme_red = 2131034941;
        public static int theme_search_edit_hint_color = 2131034942;
        public static int theme_search_icon_color = 2131034943;
        public static int theme_tab_layout = 2131034944;
        public static int theme_tab_layout_selected = 2131034945;
        public static int theme_top_bar_backKeyColor = 2131034946;
        public static int theme_top_bar_subTitleColor = 2131034947;
        public static int theme_top_bar_titleColor = 2131034948;
        public static int theme_warning_red_bg = 2131034949;
        public static int theme_warning_red_icon = 2131034950;
        public static int theme_warning_red_text = 2131034951;
        public static int white = 2131034984;
    }

    /**
     * These are dimension ids, not sizes. Read them with getDimension or getDimensionPixelSize so the
     * value follows the device density.
     */
    public static final class dimen {
        private dimen() {
        }

        public static int button_height = 2131099730;
        public static int button_text_size = 2131099731;
        public static int card_elevation = 2131099732;
        public static int card_radius = 2131099733;
        public static int dialog_button_text_size = 2131099794;
        public static int dialog_buttons_height = 2131099795;
        public static int dialog_buttons_margin_top = 2131099796;
        public static int dialog_card_elevation = 2131099797;
        public static int dialog_card_margin_bottom = 2131099798;
        public static int dialog_card_margin_top = 2131099799;
        public static int dialog_card_radius = 2131099800;
        public static int dialog_title_margin_bottom = 2131099801;
        public static int dialog_title_size = 2131099802;
        public static int text_margin = 2131100452;
    }

    /**
     * Drawable ids share the plain int type with every other resource class. The compiler accepts a
     * drawable id where a string or color id is expected, and the mix-up shows only at runtime as an
     * exception or a wrong value.
     */
    public static final class drawable {
        private drawable() {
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
        public static int ic_format_paint = 2131165321;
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

    public static final class font {
        private font() {
        }

        /**
         * These are font ids. ResourcesCompat.getFont, or Resources.getFont on API 26 and up, turns
         * one into a Typeface.
         */
        public static int din_bold = 2131230720;
        public static int misans_demibold = 2131230721;
    }

    /**
     * View ids for findViewById. The fields are static but not final, so they are not constant
     * expressions and cannot be switch case labels. Compare clicked view ids with if and else instead.
     */
    public static final class id {
        private id() {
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
        public static int tv_pubg_favorite_content = 2131297188;
        public static int tv_pubg_favorite_title = 2131297187;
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

    /**
     * Layout ids for setContentView and LayoutInflater.inflate. Since every resource id is an int,
     * passing an R$id value here compiles and fails only when inflating.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_about_app = 2131492909;
        public static int activity_compose = 2131492910;
        public static int activity_edit_user_info = 2131492911;
        public static int activity_launch_app = 2131492912;
        public static int activity_login_register = 2131492913;
        public static int activity_main = 2131492914;
        public static int activity_minecraft_skin_management = 2131492915;
        public static int activity_minecraft_worlds_management = 2131492916;
        public static int activity_pubg_custom_editor = 2131492917;
        public static int activity_pubg_diy_editor = 2131492918;
        public static int activity_pubg_fast_modify = 2131492919;
        public static int activity_pubg_favorites = 2131492920;
        public static int activity_pubg_white_clothes = 2131492921;
        public static int activity_pure_compose = 2131492922;
        public static int activity_settings = 2131492923;
        public static int activity_user_info = 2131492924;
        public static int activity_web = 2131492925;
        public static int dialog_edit_text = 2131492944;
        public static int dialog_select = 2131492945;
        public static int dialog_text = 2131492946;
        public static int float_sausage_unlock = 2131492947;
        public static int fragment_home = 2131492948;
        public static int fragment_mine = 2131492949;
        public static int fragment_pubg_active_custom_editor = 2131492950;
        public static int fragment_pubg_normal_custom_editor = 2131492951;
        public static int item_dialog_select = 2131492954;
        public static int item_home_game = 2131492955;
        public static int item_mine_cpu_info = 2131492956;
        public static int item_minecraft_worlds_management = 2131492957;
        public static int item_pubg_active_editor = 2131492958;
        public static int item_pubg_diy_editor = 2131492959;
        public static int item_pubg_favorite = 2131492960;
        public static int layout_empty = 2131492961;
        public static int layout_error = 2131492962;
        public static int layout_loading = 2131492963;
        /**
         * menu is a layout resource, not a menu resource. It is inflated with LayoutInflater, not
         * MenuInflater.
         */
        public static int menu = 2131492984;
    }

    public static final class mipmap {
        private mipmap() {
        }

        /**
         * These are launcher icon ids. The background and foreground names repeat in R$drawable with
         * other values, so use the class that matches the call.
         */
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_round = 2131689475;
    }

    /**
     * These are string ids, not text; getString resolves them. Entries such as url_api, app_web and
     * cdk_store_web give their address only at runtime, so it cannot be read from this class.
     */
    public static final class string {
        private string() {
        }

        public static int about_app_agreements_text = 2131886107;
        /**
         * action_id_* and fun_id_* are ordinary string resource ids. Whatever they name is in the text
         * getString returns, not in the int.
         */
        public static int action_id_arean_breakout_diy_editor_save = 2131886108;
        public static int action_id_gnyx_diy_editor_save = 2131886109;
        public static int action_id_mingchao_custom_editor_list = 2131886110;
        public static int action_id_nfs_diy_editor_save = 2131886111;
        public static int action_id_pubg_active_save = 2131886112;
        public static int action_id_pubg_diy_active_save = 2131886113;
        public static int action_id_pubg_diy_ec_save = 2131886114;
        public static int action_id_pubg_diy_uc_save = 2131886115;
        public static int action_id_pubg_fast_active_save = 2131886116;
        public static int action_id_pubg_repair_avatarpaks = 2131886117;
        public static int action_id_pubg_repair_file = 2131886118;
        public static int action_id_pubg_white_clothes = 2131886119;
        public static int action_id_teamfight_tactics_custom_editor_list = 2131886120;
        public static int app_name = 2131886122;
        public static int app_web = 2131886123;
        public static int apro_service_tips_activate = 2131886125;
        public static int apro_service_tips_permanent = 2131886126;
        public static int beian_icp = 2131886127;
        public static int cdk_store_web = 2131886141;
        public static int fun_id_ace_force2_fast_modify = 2131886156;
        public static int fun_id_arena_breakout_diy_editor = 2131886157;
        public static int fun_id_delta_ops_custom_editor = 2131886158;
        public static int fun_id_gnyx_custom_editor = 2131886159;
        public static int fun_id_gnyx_diy_editor = 2131886160;
        public static int fun_id_hksr_link = 2131886161;
        public static int fun_id_mingchao_custom_editor = 2131886162;
        public static int fun_id_nfs_custom_editor = 2131886163;
        public static int fun_id_nfs_diy_editor = 2131886164;
        public static int fun_id_pubg_custom_editor = 2131886165;
        public static int fun_id_pubg_diy = 2131886166;
        public static int fun_id_pubg_favorites = 2131886167;
        public static int fun_id_pubg_modify = 2131886168;
        public static int fun_id_pubg_white_clothes = 2131886169;
        public static int fun_id_sausage_party_picture_quality_unlock = 2131886170;
        public static int fun_id_teamfight_tactics_custom_editor = 2131886171;
        public static int fun_id_trssj_diy_editor = 2131886172;
        public static int fun_id_ys_link = 2131886173;
        public static int help_document_web = 2131886174;
        public static int login_register_login_agreement_check_text = 2131886180;
        public static int login_register_register_agreement_check_text = 2131886181;
        /**
         * The pubg_* option strings form families: anti_aliasing, big_screen_mode,
         * content_scale_factor, effects, fps, shadow_quality, user_hdr_setting and user_quality. A
         * picker built from one family must list each member itself. Without reflection, fields cannot
         * be gathered by prefix.
         */
        public static int pubg_anti_aliasing_2x = 2131886423;
        public static int pubg_anti_aliasing_4x = 2131886424;
        public static int pubg_anti_aliasing_off = 2131886425;
        public static int pubg_big_screen_mode_1 = 2131886426;
        public static int pubg_big_screen_mode_2 = 2131886427;
        public static int pubg_big_screen_mode_3 = 2131886428;
        public static int pubg_big_screen_mode_4 = 2131886429;
        public static int pubg_big_screen_mode_5 = 2131886430;
        public static int pubg_big_screen_mode_6 = 2131886431;
        public static int pubg_big_screen_mode_7 = 2131886432;
        public static int pubg_big_screen_mode_8 = 2131886433;
        public static int pubg_big_screen_mode_9 = 2131886434;
        public static int pubg_code_head_ec = 2131886435;
        public static int pubg_code_head_uc = 2131886436;
        public static int pubg_content_scale_factor_1080 = 2131886437;
        public static int pubg_content_scale_factor_2K = 2131886438;
        public static int pubg_content_scale_factor_2K_false = 2131886439;
        public static int pubg_content_scale_factor_480 = 2131886440;
        public static int pubg_content_scale_factor_4K = 2131886441;
        public static int pubg_content_scale_factor_720 = 2131886442;
        public static int pubg_effects_high = 2131886443;
        public static int pubg_effects_low = 2131886444;
        public static int pubg_effects_middle = 2131886445;
        public static int pubg_effects_super_high = 2131886446;
        public static int pubg_fps_20 = 2131886447;
        public static int pubg_fps_25 = 2131886448;
        public static int pubg_fps_30 = 2131886449;
        public static int pubg_fps_40 = 2131886450;
        public static int pubg_fps_60 = 2131886451;
        public static int pubg_fps_90_120 = 2131886452;
        public static int pubg_graphics_interface_opengl = 2131886453;
        public static int pubg_graphics_interface_vulkan = 2131886454;
        public static int pubg_read_write_error = 2131886455;
        public static int pubg_shadow_quality_high = 2131886456;
        public static int pubg_shadow_quality_low = 2131886457;
        public static int pubg_shadow_quality_middle = 2131886458;
        public static int pubg_shadow_quality_off = 2131886459;
        /**
         * user_hdr_setting runs 1, 2, 3, 4, 6. A name built from a counter from 1 to 6 finds nothing
         * at 5, where getIdentifier returns 0.
         */
        public static int pubg_user_hdr_setting_1 = 2131886460;
        public static int pubg_user_hdr_setting_2 = 2131886461;
        public static int pubg_user_hdr_setting_3 = 2131886462;
        public static int pubg_user_hdr_setting_4 = 2131886463;
        public static int pubg_user_hdr_setting_6 = 2131886464;
        public static int pubg_user_quality_hdr = 2131886465;
        public static int pubg_user_quality_high = 2131886466;
        public static int pubg_user_quality_low = 2131886467;
        public static int pubg_user_quality_middle = 2131886468;
        public static int pubg_user_quality_super = 2131886469;
        public static int studio_web = 2131886492;
        public static int url_api = 2131886508;
    }

    public static final class style {
        private style() {
        }

        /**
         * Non-ASCII letters are legal in Java identifiers. The source must be compiled with an
         * encoding that keeps them, such as UTF-8.
         */
        public static int Base_Theme_阿尔法游戏助手 = 2131951737;
        public static int Theme_阿尔法游戏助手 = 2131952258;
    }

    /**
     * CircleProgressBar_* are indexes into CircleProgressBar, not attribute ids. For example,
     * CircleProgressBar_arcColors is 2, and CircleProgressBar[2] is 2130903106, the same as
     * R$attr.arcColors.
     */
    public static final class styleable {
        private styleable() {
        }

        public static int CircleProgressBar_animTime = 0;
        public static int CircleProgressBar_antiAlias = 1;
        public static int CircleProgressBar_arcColors = 2;
        public static int CircleProgressBar_arcWidth = 3;
        public static int CircleProgressBar_bgArcColor = 4;
        public static int CircleProgressBar_bgArcWidth = 5;
        public static int CircleProgressBar_hint = 6;
        public static int CircleProgressBar_hintColor = 7;
        public static int CircleProgressBar_hintSize = 8;
        public static int CircleProgressBar_maxValue = 9;
        public static int CircleProgressBar_precision = 10;
        public static int CircleProgressBar_startAngle = 11;
        public static int CircleProgressBar_sweepAngle = 12;
        public static int CircleProgressBar_textOffsetPercentInRadius = 13;
        public static int CircleProgressBar_unit = 14;
        public static int CircleProgressBar_unitColor = 15;
        public static int CircleProgressBar_unitSize = 16;
        public static int CircleProgressBar_value = 17;
        public static int CircleProgressBar_valueColor = 18;
        public static int CircleProgressBar_valueSize = 19;
        /**
         * The array stays sorted ascending and in step with the indexes above. Reordering it without
         * renumbering them makes TypedArray reads return another attribute's value.
         */
        public static int[] CircleProgressBar = new int[]{2130903093, 2130903100, 2130903106, 2130903108, 2130903171, 2130903172, 2130903610, 2130903612, 2130903614, 2130903878, 2130904009, 2130904125, 2130904167, 2130904267, 2130904372, 2130904373, 2130904374, 2130904380, 2130904381, 2130904382};
    }

    public static final class xml {
        private xml() {
        }

        /**
         * These are ids of XML resources. The content lives in the files and is read through getXml,
         * not in these ints.
         */
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
    }
}
