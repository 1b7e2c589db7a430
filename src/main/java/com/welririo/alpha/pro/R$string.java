package com.welririo.alpha.pro;

/**
 * These are string ids, not text; getString resolves them. Entries such as url_api, app_web and
 * cdk_store_web give their address only at runtime, so it cannot be read from this class.
 */
public final class R$string {
    private R$string() {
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
