package com.welririo.alpha.pro;

/**
 * CircleProgressBar_* are indexes into CircleProgressBar, not attribute ids. For example,
 * CircleProgressBar_arcColors is 2, and CircleProgressBar[2] is 2130903106, the same as
 * R$attr.arcColors.
 */
public final class R$styleable {
    private R$styleable() {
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
