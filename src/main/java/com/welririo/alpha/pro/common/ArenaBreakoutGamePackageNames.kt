/*
 * Keeps one Arena Breakout package name and returns it as a one-element array.
 */
package com.welririo.alpha.pro.common

/**
 * Arena Breakout 游戏包名
 */
object ArenaBreakoutGamePackageNames {

    const val ARENA_BREAKOUT = "com.tencent.mf.uam"

    /**
     * app包名
     */
    fun packages(): Array<String> {
        return arrayOf(ARENA_BREAKOUT)
    }
}
