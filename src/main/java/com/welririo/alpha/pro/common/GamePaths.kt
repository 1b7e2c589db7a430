/*
 * Builds absolute file paths into a game's storage by joining a root directory, a package name and
 * a relative path. create picks the shared external Android/data root, or the internal /data/data
 * root when isPrivate is true. The nested objects hold the per-game relative paths, and each one
 * begins with a slash so plain concatenation yields a valid path.
 */
package com.welririo.alpha.pro.common

import android.annotation.SuppressLint

class GamePaths{
    companion object{

        /**
         * Lint warns about hardcoded storage roots, and both roots here are literal strings.
         */
        @SuppressLint("SdCardPath")
        fun create(packageName: String, path: String, isPrivate: Boolean = false):String{
            // No separator is inserted, so path must start with '/'. For example, create("a.b",
            // PUBG.ACTIVE) gives /storage/emulated/0/Android/data/a.b/files/UE4Game/..., and with
            // isPrivate set to true the prefix becomes /data/data/a.b.
            return if(!isPrivate){
                "/storage/emulated/0/Android/data/${packageName}${path}"
            }else{
                "/data/data/${packageName}${path}"
            }
        }
    }

    object PUBG {
        const val USERSETTINGS = "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini"
        const val USERCUSTOM   = "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini"
        const val ENJOYCJZC    = "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini"
        const val ACTIVE       = "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav"
        const val AVATARPAKS    = "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/avatarpaks"
    }

    object MingChao {
        const val LOCALSTORAGE = "/files/UE4Game/Client/Client/Saved/LocalStorage/LocalStorage.db"
    }

    object Tarisland {
        const val SETTING_SAVE = "/files/UE4Game/Demo/Demo/Saved/SaveGames/SettingSave.sav"
    }

    object ArenaBreakout {
        const val DIR_UE4GAME = "/files/UE4Game"
        const val USER_DEFINE_CONFIG = "$DIR_UE4GAME/UAGame/UAGame/Saved/Config/Android/UserDefineConfig.ini"
    }

    object DeltaOps {
        const val ENGINE = "/files/UE4Game/DeltaForce/DeltaForce/Saved/Config/Android/Engine.ini"
    }

    object SausageParty {
        const val GRAPHIC_SETTING = "/files/Txt/GraphicSetting.txt"
    }

    object TeamfightTactics {
        const val GAME_CONFIG = "/files/gameConfig"
    }

    object NeedForSpeed {
        const val SG_SYSTEM_SETTING = "/files/UE4Game/SpeedGame/SpeedGame/Saved/Config/Android/SGSystemSetting.ini"
    }

    object AceForce2 {
        const val NB2 = "/files/UE4Game/NB2"

        const val QUALITY_SETTING = "$NB2/NB2/Saved/PlayerPrefs/qualitysettingbyscore"
    }

    object Gnyx {
        const val USER_CUSTOM =
            "/files/UE4Game/AClient/AClient/Saved/Config/Android/UserCustom.ini"
    }
}
