/*
 * Groups two Android application package names as constants, and packages() returns both in a new
 * array.
 */
package com.welririo.alpha.pro.common

object TeamfightTacticsGamePackageNames {
    const val TEAMFIGHT_TACTICS: String = "com.tencent.jkchess"
    const val TEAMFIGHT_TACTICS_GLOBAL: String = "com.riotgames.league.teamfighttactics"

    fun packages(): Array<String> = arrayOf(
        TEAMFIGHT_TACTICS,
        TEAMFIGHT_TACTICS_GLOBAL
    )
}
