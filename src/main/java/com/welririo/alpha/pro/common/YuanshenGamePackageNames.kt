/*
 * Holds four Android application package names as constants; packages() builds a new array of all
 * four on each call, in declaration order.
 */
package com.welririo.alpha.pro.common

object YuanshenGamePackageNames {
    const val YUANSHEN: String  = "com.miHoYo.Yuanshen" //原神

    const val GENSHIN_IMPACT: String  = "com.miHoYo.GenshinImpact" //global原神

    const val YUANSHEN_B: String  = "com.miHoYo.ys.bilibili"

    const val YUANSHEN_MI: String  = "com.miHoYo.ys.mi"

    fun packages(): Array<String> = arrayOf(
        YUANSHEN,
        GENSHIN_IMPACT,
        YUANSHEN_B,
        YUANSHEN_MI
    )
}
