/*
 * Keeps one Ace Force 2 package name and returns it as a one-element array.
 */
package com.welririo.alpha.pro.common

/**
 * Ace Force 2 游戏包名
 */
object AceForce2GamePackageNames {

    const val ACE_FORCE2 = "com.tencent.nbn"

    /**
     * app包名
     */
    fun packages(): Array<String> {
        return arrayOf(ACE_FORCE2)
    }
}
