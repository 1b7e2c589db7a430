package com.welririo.alpha.pro;

public final class R$bool {
    private R$bool() {
    }

    /**
     * This is only the resource id. The flag itself comes from Resources.getBoolean at runtime.
     */
    public static int top_bar_backKey_enabled = 2130968579;
}
