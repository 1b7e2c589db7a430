package com.welririo.alpha.pro;

/**
 * These are dimension ids, not sizes. Read them with getDimension or getDimensionPixelSize so the
 * value follows the device density.
 */
public final class R$dimen {
    private R$dimen() {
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
