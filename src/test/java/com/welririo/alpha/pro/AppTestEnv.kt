/*
 * Sets up the app state the job tests share, in a fixed order: clear stored preferences, start the
 * stub backend, verify the device, then log in and install games. clearPrefs reaches each object's
 * private config field by reflection and commits synchronously, so the clear is done before the
 * test goes on. payload signs with the temporary user key that verifyDevice stores, so
 * verifyDevice must run before payload or login.
 */
package com.welririo.alpha.pro

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.InterfaceUtil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import java.net.URI
import java.time.Duration

/** What the job tests share: the backend stand-in on url_api's port, a verified device, a logged-in user, installed games. */
object AppTestEnv {

    /** CacheUtil and ConfigUtil keep the SharedPreferences of the first test's application: start each test empty. */
    fun clearPrefs() = listOf<Any>(CacheUtil, ConfigUtil).forEach {
        (it.javaClass.getDeclaredField("config").apply { isAccessible = true }.get(it) as SharedPreferences).edit().clear().commit()
    }

    /**
     * The port comes from url_api, so the app's own requests reach the stub without a change of
     * address.
     */
    fun startBackend(): BackendServer =
        BackendServer.start(URI(AlphaProApplication.context.getString(R.string.url_api)).port)

    /** As LaunchBootViewModel.getServiceKey and startVerify do at boot. */
    fun verifyDevice() {
        val url = AlphaProApplication.context.getString(R.string.url_api)
        // appKey is 16 characters long: the first 8 of getUrlMD5 for the key URL, then the last 8
        // for the yek URL. A fresh application object only serves to call that method.
        val start = AlphaProApplication().getUrlMD5("${url}key/app/key").substring(0, 8)
        val end = AlphaProApplication().getUrlMD5("${url}key/app/yek").let { it.substring(it.length - 8) }
        CacheUtil.appKey = "$start$end"
        CacheUtil.appTempUser = "robolectric-device"
        CacheUtil.appTempUserKey = InterfaceUtil.getUserKey()
        // runBlocking waits for the verify call to finish before the test continues.
        runBlocking {
            Repository.startVerify(JSONObject().apply {
                put("sign", InterfaceUtil.getSign(CacheUtil.appKey))
                put("tempUser", InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser))
                put("tempUserKey", InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUserKey))
            }.toString())
        }
    }

    fun payload(vararg pairs: Pair<String, Any>): String = JSONObject().apply {
        // Signed with appTempUserKey, which verifyDevice sets. A pair named sign replaces this
        // value, since put overwrites.
        put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
        pairs.forEach { put(it.first, it.second) }
    }.toString()

    /** Registers through the server's code, logs in and stores the login as LoginRegisterActivity does; gives the uid. */
    fun login(server: BackendServer, email: String, password: String = "secret1"): String = runBlocking {
        Repository.sendCode(payload("email" to email, "isReg" to "true"))
        // Uses the code the stub server recorded for this email when sendCode ran.
        Repository.register(payload("email" to email, "password" to password, "vcode" to server.lastCode(email)))
        val uid = Repository.login(payload("email" to email, "password" to password)).uid
        CacheUtil.loginState = true
        CacheUtil.uID = uid
        CacheUtil.userEmail = email
        CacheUtil.userPassword = password
        uid
    }

    /** Installs a game package with a launcher activity, as the game list and startApp look for it. */
    fun installGame(packageName: String, versionCode: Long = 1, label: String = packageName, launcher: String = "$packageName.MainActivity") {
        val app = ApplicationInfo().apply {
            this.packageName = packageName
            name = label
            nonLocalizedLabel = label
            // Flags of 0 leave the package marked as a non-system app.
            flags = 0
        }
        val info = PackageInfo().apply {
            this.packageName = packageName
            longVersionCode = versionCode
            versionName = versionCode.toString()
            applicationInfo = app
            activities = arrayOf(ActivityInfo().apply {
                this.packageName = packageName
                name = launcher
                applicationInfo = app
                exported = true
            })
        }
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(info)
        val launch = ResolveInfo().apply { activityInfo = info.activities[0] }
        // Registered for the launcher query both with and without a package, so a list of all
        // launchers and a launch lookup for this package both find the activity.
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launch)
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launch)
    }

    /** Ends the activities a test started, so that none stays counted by ActivityCollector for the next test. */
    fun destroy(controllers: List<ActivityController<*>>) = controllers.asReversed().forEach {
        // Activities end in reverse order, last started first. runCatching lets the remaining
        // steps and activities go on when one step fails.
        runCatching { it.pause() }
        runCatching { it.stop() }
        runCatching { it.destroy() }
    }

    /** Runs the main looper, with short waits for network replies, until the condition holds (or 10 s pass). */
    fun idleUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) // a frame, so layout passes run too
            if (condition()) return true
            // A real sleep lets background network threads deliver replies that the looper then
            // handles. With 16 ms of looper time and a 20 ms sleep per round, the 10-second limit
            // allows at most about 500 rounds.
            Thread.sleep(20)
        }
        return false
    }
}
