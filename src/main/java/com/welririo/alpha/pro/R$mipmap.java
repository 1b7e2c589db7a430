package com.welririo.alpha.pro;

public final class R$mipmap {
    private R$mipmap() {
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
