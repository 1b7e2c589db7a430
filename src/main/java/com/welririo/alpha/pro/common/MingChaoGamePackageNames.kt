/*
 * Holds two package-name constants; packages() returns both in a new array on each call.
 */
package com.welririo.alpha.pro.common

object MingChaoGamePackageNames {
    const val MINGCHAO = "com.kurogame.mingchao"
    const val MINGCHAO_B = "com.kurogame.mingchao.bilibili"

    fun packages(): Array<String> =
        arrayOf(MINGCHAO, MINGCHAO_B)
}
