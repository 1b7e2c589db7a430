package com.welririo.alpha.pro;

public final class R$font {
    private R$font() {
    }

    /**
     * These are font ids. ResourcesCompat.getFont, or Resources.getFont on API 26 and up, turns
     * one into a Typeface.
     */
    public static int din_bold = 2131230720;
    public static int misans_demibold = 2131230721;
}
