/*
 * Gives each supported game a distinct integer id from 0 to 15 as a companion constant, read as
 * GameIds.X. The values are contiguous and unique, so a new game should take the next free number.
 */
package com.welririo.alpha.pro.common

class GameIds {
    companion object {
        const val PUBG              = 0
        const val NEWSTATE          = 1
        const val TOAA              = 2
        const val LOLM              = 3
        const val YUANSHEN          = 4
        const val HONKAI_STARRAIL   = 5
        const val MINGCHAO          = 6
        const val ARENA_BREAKOUT    = 7
        const val SAUSAGE_PARTY     = 8
        const val TEAMFIGHT_TACTICS = 9
        const val NFS_MOBILE        = 10
        const val DELTA_OPS         = 11
        const val ACE_FORCE2        = 12
        const val GNYX              = 13
        const val TRSSJ             = 14

        /**
         * This continues the same sequence, and the blank line above does not start a separate
         * range.
         */
        const val MINECRAFT             = 15
    }
}
