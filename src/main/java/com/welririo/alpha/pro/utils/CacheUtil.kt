/*
 * Persists login, account, update-channel, agreement and notice state as strings in the private
 * "appCache" SharedPreferences file. Each typed property converts to and from String through load
 * and save, so booleans are kept as "true"/"false" and numbers as decimal text. The account
 * getters hide stored values while loginState is false, but their setters write regardless of it.
 */
package com.welririo.alpha.pro.utils

import android.content.Context
import android.content.SharedPreferences
import com.welririo.alpha.pro.AlphaProApplication

object CacheUtil {

    private fun getConfig(name: String = "appCache"): SharedPreferences {
        return AlphaProApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Created together with the editor below on first access to CacheUtil, so
     * AlphaProApplication.context is read at that moment; config must come first because editor is
     * built from it.
     */
    private val config: SharedPreferences = getConfig()
    private val editor: SharedPreferences.Editor = config.edit()

    /**
     * 获取配置文件
     *
     * @param key       参数
     * @param defValue  默认值
     * @return 值
     */
    fun load(key: String, defValue: String? = null): String {
        // An absent key with no default yields "" rather than null, which is why the numeric
        // getters test isEmpty.
        return config.getString(key, defValue) ?: ""
    }

    /**
     * 保存配置文件
     *
     * @param key    参数
     * @param value  值
     */
    fun save(key: String, value: String) {
        // The outer apply is Kotlin's scope function; inside it commit writes synchronously and
        // then the editor's own apply queues the same edit again. All saves share the single
        // editor created above.
        editor.putString(key, value).apply {
            commit()
            apply()
        }
    }

    private const val APP_KEY = "AppKey"
    private const val STATE_LOGIN = "LoginState"
    private const val UID = "UID"
    private const val UPDATE_CHANNEL = "UpdateChannel"
    private const val USER_PASSWORD = "UserPassword"
    private const val USER_EMAIL = "UserEmail"
    private const val APP_AGREEMENT_USER_STATE = "AppAgreementUserState"
    private const val APP_AGREEMENT_USER_VERSION = "AppAgreementUserVersion"
    private const val APP_AGREEMENT_PRIVACY_STATE = "AppAgreementPrivacyState"
    private const val APP_AGREEMENT_PRIVACY_VERSION = "AppAgreementPrivacyVersion"
    private const val APP_IS_FIRST_LAUNCH = "AppIsFirstLaunch"
    private const val APP_NOTICE_TIME = "AppNoticeTime"
    private const val APP_TEMP_USER = "AppTempUser"
    private const val APP_TEMP_USER_KEY = "AppTempUserKey"

    var appKey: String
        get() = load(APP_KEY)
        set(key) = save(APP_KEY, key)

    /**
     * toBoolean is true only for "true", ignoring case, so a missing value ("") reads as logged
     * out.
     */
    var loginState: Boolean
        get() = load(STATE_LOGIN).toBoolean()
        set(isLogin) = save(STATE_LOGIN, isLogin.toString())

    var uID: String
        get() = if (loginState) load(UID) else ""
        set(uid) = save(UID, uid)

    /**
     * Logged out always gives "formal"; logged in with nothing stored gives "" from load.
     */
    var updateChannel: String
        get() = if (loginState) load(UPDATE_CHANNEL) else "formal"
        set(channel) = save(UPDATE_CHANNEL, channel)

    var userPassword: String
        get() = if (loginState) load(USER_PASSWORD) else ""
        set(password) = save(USER_PASSWORD, password)

    var userEmail: String
        get() = if (loginState) load(USER_EMAIL) else ""
        set(email) = save(USER_EMAIL, email)

    /**
     * Defaults to "true", so a fresh install counts as a first launch until isFirstLaunch(false)
     * is saved.
     */
    val isFirstLaunch: Boolean
        get() = load(APP_IS_FIRST_LAUNCH, "true").toBoolean()

    fun isFirstLaunch(firstLaunch: Boolean) {
        save(APP_IS_FIRST_LAUNCH, firstLaunch.toString())
    }

    var appAgreementUserState: Boolean
        get() = load(APP_AGREEMENT_USER_STATE).toBoolean()
        set(state) = save(APP_AGREEMENT_USER_STATE, state.toString())

    var appAgreementUserVersion: Long
        get() {
            var version = load(APP_AGREEMENT_USER_VERSION)
            // Empty becomes "0": with nothing stored the getter returns 0L, and with "3" stored it
            // returns 3L; any non-numeric text makes toLong throw NumberFormatException.
            if (version.isEmpty()) version = "0"
            return version.toLong()
        }
        set(version) = save(APP_AGREEMENT_USER_VERSION, version.toString())

    var appAgreementPrivacyState: Boolean
        get() = load(APP_AGREEMENT_PRIVACY_STATE).toBoolean()
        set(state) = save(APP_AGREEMENT_PRIVACY_STATE, state.toString())

    var appAgreementPrivacyVersion: Long
        get() {
            var version = load(APP_AGREEMENT_PRIVACY_VERSION)
            if (version.isEmpty()) version = "0"
            return version.toLong()
        }
        set(version) = save(APP_AGREEMENT_PRIVACY_VERSION, version.toString())

    var appNoticeTime: Long
        get() {
            var time = load(APP_NOTICE_TIME)
            if (time.isEmpty()) time = "0"
            return time.toLong()
        }
        set(time) = save(APP_NOTICE_TIME, time.toString())

    var appTempUser: String
        get() = load(APP_TEMP_USER)
        set(key) = save(APP_TEMP_USER, key)

    var appTempUserKey: String
        get() = load(APP_TEMP_USER_KEY)
        set(key) = save(APP_TEMP_USER_KEY, key)
}
