/*
 * Stores game package names, game-specific options, the home view layout and the shell operation
 * mode in the private "appConfig" SharedPreferences file, separate from CacheUtil's file. Typed
 * load and save overloads pick the SharedPreferences getter or putter from the type of the default
 * value or value, and each property is a thin wrapper over one key. The key constants are public,
 * except OPERATION_MODE, so other code can call load and save with them directly.
 */
package com.welririo.alpha.pro.utils

import android.content.Context
import android.content.SharedPreferences
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.utils.shell.OperationMode

object ConfigUtil {

    private fun getConfig(name: String = "appConfig"): SharedPreferences {
        return AlphaProApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    private val config: SharedPreferences = getConfig()
    /**
     * One editor is shared by every save overload for the object's lifetime.
     */
    private val editor: SharedPreferences.Editor = config.edit()

    /**
     * 获取配置文件
     *
     * @param key       参数
     * @param defValue  默认值
     * @return 值
     */
    fun load(key: String, defValue: String? = null): String {
        // With defValue null, an absent key returns "", so string properties without a default
        // read as "" until they are set.
        return config.getString(key, defValue) ?: ""
    }

    /**
     * 获取配置文件
     *
     * @param key       参数
     * @param defValue  默认值
     * @return 值
     */
    fun load(key: String, defValue: Int): Int {
        // Unlike the String overload, this maps to getInt, which throws ClassCastException if the
        // key was stored as another type; a key must always be read with the overload that matches
        // how it was saved.
        return config.getInt(key, defValue)
    }

    /**
     * 获取配置文件
     *
     * @param key       参数
     * @param defValue  默认值
     * @return 值
     */
    fun load(key: String, defValue: Boolean): Boolean {
        return config.getBoolean(key, defValue)
    }

    /**
     * 保存配置文件
     *
     * @param key    参数
     * @param value  值
     */
    fun save(key: String, value: String) {
        // commit writes synchronously, then the editor's apply queues the same pending edit; the
        // outer apply is Kotlin's scope function, which returns the editor.
        editor.putString(key, value).apply {
            commit()
            apply()
        }
    }

    /**
     * 保存配置文件
     *
     * @param key    参数
     * @param value  值
     */
    fun save(key: String, value: Int) {
        editor.putInt(key, value).apply {
            commit()
            apply()
        }
    }

    /**
     * 保存配置文件
     *
     * @param key    参数
     * @param value  值
     */
    fun save(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply {
            commit()
            apply()
        }
    }

    /**
     * These are key strings, not values; changing one leaves data saved under the old key unread.
     */
    const val GAME_MINECRAFT_PACKAGE_NAME = "GameMinecraftPackageName"
    const val GAME_MINECRAFT_DIRECTORY = "MinecraftDirectory"

    var minecraftPackageName: String
        get() = load(GAME_MINECRAFT_PACKAGE_NAME)
        set(value) = save(GAME_MINECRAFT_PACKAGE_NAME, value)

    /**
     * Falls back to the shown path until a directory is saved, so unlike the package-name
     * properties it does not read as "" by default.
     */
    var minecraftDirectory: String
        get() = load(GAME_MINECRAFT_DIRECTORY, "/Android/data/com.mojang.minecraftpe/files/games/com.mojang")
        set(value) = save(GAME_MINECRAFT_DIRECTORY, value)

    const val GAME_YUANSHEN_PACKAGE_NAME = "GameYuanShenPackageName"

    var yuanShenPackageName: String
        get() = load(GAME_YUANSHEN_PACKAGE_NAME)
        set(value) = save(GAME_YUANSHEN_PACKAGE_NAME, value)

    const val GAME_MINGCHAO_PACKAGE_NAME = "GameMingChaoPackageName"

    var mingChaoPackageName: String
        get() = load(GAME_MINGCHAO_PACKAGE_NAME)
        set(value) = save(GAME_MINGCHAO_PACKAGE_NAME, value)

    const val GAME_HONKAI_STARRAIL_PACKAGE_NAME = "GameHonkaiStarRailPackageName"

    var honkaiStarRailPackageName: String
        get() = load(GAME_HONKAI_STARRAIL_PACKAGE_NAME)
        set(value) = save(GAME_HONKAI_STARRAIL_PACKAGE_NAME, value)

    const val GAME_GNYX_PACKAGE_NAME = "GameGnyxPackageName"

    var gnyxPackageName: String
        get() = load(GAME_GNYX_PACKAGE_NAME)
        set(value) = save(GAME_GNYX_PACKAGE_NAME, value)

    const val GAME_DELTA_OPS_PACKAGE_NAME = "GameDeltaOpsPackageName"

    var deltaOpsPackageName: String
        get() = load(GAME_DELTA_OPS_PACKAGE_NAME)
        set(value) = save(GAME_DELTA_OPS_PACKAGE_NAME, value)

    const val GAME_LOLM_PACKAGE_NAME = "GameLolmPackageName"

    var lolmPackageName: String
        get() = load(GAME_LOLM_PACKAGE_NAME)
        set(value) = save(GAME_LOLM_PACKAGE_NAME, value)

    const val GAME_TEAMFIGHT_TACTICS_PACKAGE_NAME = "GameTeamfightTacticsPackageName"

    var teamfightTacticsPackageName: String
        get() = load(GAME_TEAMFIGHT_TACTICS_PACKAGE_NAME)
        set(value) = save(GAME_TEAMFIGHT_TACTICS_PACKAGE_NAME, value)

    const val GAME_ACE_FORCE2_PACKAGE_NAME = "GameAceForce2PackageName"

    var aceForce2PackageName: String
        get() = load(GAME_ACE_FORCE2_PACKAGE_NAME)
        set(value) = save(GAME_ACE_FORCE2_PACKAGE_NAME, value)

    const val GAME_TRSSJ_PACKAGE_NAME = "GameTrssjPackageName"

    var trssjPackageName: String
        get() = load(GAME_TRSSJ_PACKAGE_NAME)
        set(value) = save(GAME_TRSSJ_PACKAGE_NAME, value)

    const val GAME_SAUSAGE_PARTY_PACKAGE_NAME = "GameSausagePartyPackageName"

    var sausagePartyPackageName: String
        get() = load(GAME_SAUSAGE_PARTY_PACKAGE_NAME)
        set(value) = save(GAME_SAUSAGE_PARTY_PACKAGE_NAME, value)

    const val GAME_NFS_MOBILE_PACKAGE_NAME = "GameNeedForSpeedMobilePackageName"

    var needForSpeedPackageName: String
        get() = load(GAME_NFS_MOBILE_PACKAGE_NAME)
        set(value) = save(GAME_NFS_MOBILE_PACKAGE_NAME, value)

    const val GAME_NEW_STATE_PACKAGE_NAME = "GameNewStatePackageName"

    var newStatePackageName: String
        get() = load(GAME_NEW_STATE_PACKAGE_NAME)
        set(value) = save(GAME_NEW_STATE_PACKAGE_NAME, value)

    const val GAME_TOAA_PACKAGE_NAME = "GameToaaPackageName"

    var toaaPackageName: String
        get() = load(GAME_TOAA_PACKAGE_NAME)
        set(value) = save(GAME_TOAA_PACKAGE_NAME, value)

    const val GAME_ARENA_BREAKOUT_PACKAGE_NAME = "GameArenaBreakoutPackageName"

    var arenaBreakoutPackageName: String
        get() = load(GAME_ARENA_BREAKOUT_PACKAGE_NAME)
        set(value) = save(GAME_ARENA_BREAKOUT_PACKAGE_NAME, value)

    const val GAME_PUBG_PAD_ADAPTATION = "GamePubgPadAdaptation"

    var pubgPadAdaptation: String
        get() = load(GAME_PUBG_PAD_ADAPTATION)
        set(value) = save(GAME_PUBG_PAD_ADAPTATION, value)

    const val GAME_PUBG_BUD_ENABLED = "GamePubgBudEnabled"

    /**
     * Keeps the JVM setter named isPubgBudEnabled, so Java sees the getter and setter under one
     * name, told apart by the boolean parameter. The value is stored as the text "true"/"false",
     * so this key must be read with the String overload.
     */
    @set:JvmName("isPubgBudEnabled")
    var isPubgBudEnabled: Boolean
        get() = load(GAME_PUBG_BUD_ENABLED).toBoolean()
        set(value) = save(GAME_PUBG_BUD_ENABLED, value.toString())

    const val GAME_PUBG_BUD_CODE = "GamePubgBudCode"

    var pubgBudCode: String
        get() = load(GAME_PUBG_BUD_CODE, "")
        set(value) = save(GAME_PUBG_BUD_CODE, value)

    const val GAME_PUBG_BUD_UPDATED = "GamePubgBudUpdated"

    /**
     * Stored through the Boolean overloads, unlike isPubgBudEnabled, and defaults to false.
     */
    var pubgBudUpdated: Boolean
        get() = load(GAME_PUBG_BUD_UPDATED, false)
        set(value) = save(GAME_PUBG_BUD_UPDATED, value)

    const val GAME_PUBG_PACKAGE_NAME = "GamePubgPackageName"

    var pubgPackageName: String
        get() = load(GAME_PUBG_PACKAGE_NAME)
        set(value) = save(GAME_PUBG_PACKAGE_NAME, value)

    const val HOME_VIEW_DISPLAY_METHOD = "HomeViewDisplayMethod"

    /**
     * Stored as an Int and read with default 0 when unset.
     */
    var homeViewDisplayMethod: Int
        get() = load(HOME_VIEW_DISPLAY_METHOD, 0)
        set(value) = save(HOME_VIEW_DISPLAY_METHOD, value)

    private const val OPERATION_MODE = "OperationMode"

    /**
     * Saved as the enum constant's name and matched back by the exact strings below; an empty,
     * unknown or renamed value reads as SAF, so renaming an OperationMode constant makes
     * previously stored choices read as SAF.
     */
    var operationMode: OperationMode
        get() {
            return when (load(OPERATION_MODE)) {
                "Root" -> OperationMode.Root
                "Shizuku" -> OperationMode.Shizuku
                "SAF" -> OperationMode.SAF
                else -> OperationMode.SAF
            }
        }
        set(mode) = save(OPERATION_MODE, mode.name)
}
