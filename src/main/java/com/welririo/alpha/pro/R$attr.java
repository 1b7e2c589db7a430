package com.welririo.alpha.pro;

/**
 * Holds the attribute ids for the circle progress view. R$styleable.CircleProgressBar lists the
 * same values, so changing one here without changing its array entry breaks attribute lookup.
 */
public final class R$attr {
    private R$attr() {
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
