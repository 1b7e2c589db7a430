/*
 * Keeps a single package name; packages() allocates a one-element array each time it is called.
 */
package com.welririo.alpha.pro.common

object HonkaiStarRailGamePackageNames {
    const val HONKAI_STARRAIL = "com.miHoYo.hkrpg"
    fun packages() = arrayOf(HONKAI_STARRAIL, )
}
