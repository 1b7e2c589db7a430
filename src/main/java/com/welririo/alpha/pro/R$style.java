package com.welririo.alpha.pro;

public final class R$style {
    private R$style() {
    }

    /**
     * Non-ASCII letters are legal in Java identifiers. The source must be compiled with an
     * encoding that keeps them, such as UTF-8.
     */
    public static int Base_Theme_阿尔法游戏助手 = 2131951737;
    public static int Theme_阿尔法游戏助手 = 2131952258;
}
