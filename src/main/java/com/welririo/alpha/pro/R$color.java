package com.welririo.alpha.pro;

/**
 * Fields are color resource ids, not ARGB values. Passing bg_color's 2131034152 straight to a
 * color setter would paint that integer as a color. Resolve the id with ContextCompat.getColor
 * first.
 */
public final class R$color {
    private R$color() {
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
