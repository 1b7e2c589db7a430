package com.welririo.alpha.pro;

/**
 * Layout ids for setContentView and LayoutInflater.inflate. Since every resource id is an int,
 * passing an R$id value here compiles and fails only when inflating.
 */
public final class R$layout {
    private R$layout() {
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
