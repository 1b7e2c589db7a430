/*
 * Runs the app's start from LaunchAppActivity against a BackendServer, with native graphics and a
 * fixed 360×640 dp screen so that snap writes a real PNG of each screen. launch builds the
 * launcher, advances the main looper's clock until the launcher finishes, and then drains the
 * intents it started. The tests build those activities themselves, in order, and act on them
 * through Compose or views. runUntil drives the looper clock and, on timeout, fails with the
 * latest toast so that a broken start shows its reason. Two tests stop the server or replace it
 * with a socket that holds requests, to check retrying and that the main thread stays free.
 */
package com.welririo.alpha.pro.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.shell.OperationMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import java.io.File
import java.net.ServerSocket
import java.net.URI
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The start, through the real classes, against the backend stand-in. Run alone
 * (`mvn test -Dtest=LaunchAppActivityTest`) it is the app's start here: each screen it shows is written to
 * target/screens as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchAppActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Nullable so a test can stop the server and set it to null; tearDown then stops only a server
     * that is running.
     */
    private var server: BackendServer? = null
    /**
     * The application's shadow, whose queue of started intents the tests drain.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        server = AppTestEnv.startBackend()
        // A device always has one; Robolectric's settings start empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        // One game package is installed, and the home test later waits for exactly one game row.
        AppTestEnv.installGame("com.tencent.tmgp.pubgmhd", 1, "PUBG")
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    /** Runs the main looper, its clock included (the launcher waits 1.5 s after verifying), until the condition holds. */
    private fun runUntil(condition: () -> Boolean) {
        // Each pass advances the looper clock by 100 ms and sleeps 20 ms of real time, so
        // background threads can finish. After 15 s of real time the loop stops, and the final
        // assert fails with the last toast as its message.
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), condition())
    }

    private fun snap(activity: Activity, name: String) {
        // The bitmap is at least 1×1, because createBitmap rejects zero sizes before the first
        // layout. Files go under target/screens, relative to the working directory.
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").apply { mkdirs() }.resolve("$name.png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /** Starts the activities the launcher started, as the system would, and checks their screens in order. */
    private fun launch(): List<Intent> {
        val launcher = Robolectric.buildActivity(LaunchAppActivity::class.java).setup()
        snap(launcher.get(), "01-launch")
        // Ending the launcher's lifecycle after it finishes keeps it from running on into the next
        // steps.
        runUntil { launcher.get().isFinishing }
        launcher.pause().stop().destroy()
        // Each call pops one intent, and the sequence ends at the first null, so every started
        // intent is drained.
        return generateSequence { app.nextStartedActivity }.toList().reversed() // newest first, so reversed
    }

    /**
     * waitForIdle lets Compose content compose and lay out before the screen is drawn into its
     * PNG.
     */
    private fun <T : Activity> open(intent: Intent, type: Class<T>, name: String): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also {
            compose.waitForIdle()
            snap(it.get(), name)
        }

    @Test
    fun firstLaunchShowsTheAgreementsThenTheModeScreenThenHomeWithTheServedGames() {
        val started = launch()
        // After reversal, the mode screen was started first, then privacy and then the user
        // agreement, so the user agreement lies on top.
        assertEquals(
            listOf("screen-operation-mode", "screen-app-agreement-privacy", "screen-app-agreement-user"),
            started.map { it.getStringExtra(PureComposeActivity.TAG_SCREEN_MODE) }
        )

        // The last one started is on top: agree to the user agreement, then to the privacy policy.
        val user = open(started[2], PureComposeActivity::class.java, "02-agreement-user")
        // The agree button is taken to be the last clickable node on the screen.
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        assertTrue(CacheUtil.appAgreementUserState && user.get().isFinishing)
        user.pause().stop().destroy()
        val privacy = open(started[1], PureComposeActivity::class.java, "03-agreement-privacy")
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        assertTrue(CacheUtil.appAgreementPrivacyState && privacy.get().isFinishing)
        privacy.pause().stop().destroy()

        // Root, then done: the mode is stored, the first launch is over and MainActivity opens.
        val mode = open(started[0], PureComposeActivity::class.java, "04-operation-mode")
        compose.onNodeWithText("Root").performClick()
        compose.onNodeWithText("完成").performClick()
        runUntil { mode.get().isFinishing }
        assertEquals(OperationMode.Root, ConfigUtil.operationMode)
        assertFalse(CacheUtil.isFirstLaunch)
        val main = app.nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)

        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        val games = home.get().findViewById<RecyclerView>(R.id.rv_home_game)
        // The home list must fill with the one installed game, and the extra idle lets its rows
        // draw before the snap.
        runUntil { games.adapter?.itemCount == 1 }
        shadowOf(Looper.getMainLooper()).idle()
        snap(home.get(), "05-home")
    }

    @Test
    fun secondLaunchGoesStraightToMainActivity() {
        // With first launch over and both agreements accepted at version 1, the launcher must
        // start only MainActivity.
        CacheUtil.isFirstLaunch(false)
        CacheUtil.appAgreementUserState = true
        CacheUtil.appAgreementPrivacyState = true
        CacheUtil.appAgreementUserVersion = 1
        CacheUtil.appAgreementPrivacyVersion = 1

        assertEquals(listOf(MainActivity::class.java.name), launch().map { it.component!!.className })
    }

    @Test
    fun withTheBackendStoppedTheLauncherToastsAndATapRetries() {
        // With no server, the launcher's start fails, it shows a toast, and it enables the icon
        // for a retry.
        server!!.stop()
        server = null
        val launcher = Robolectric.buildActivity(LaunchAppActivity::class.java).setup()
        val icon = launcher.get().findViewById<android.widget.ImageView>(R.id.iv_boot_app)
        runUntil { icon.isEnabled }
        assertEquals("初始化失败，请点击图标重试！", ShadowToast.getTextOfLatestToast())

        // A tap while the backend is still down fails again and leaves the icon ready for the next tap.
        val toasts = ShadowToast.shownToastCount()
        icon.performClick()
        runUntil { ShadowToast.shownToastCount() > toasts }
        assertTrue(icon.isEnabled)

        // With the backend started again, the next tap gets through.
        server = AppTestEnv.startBackend()
        icon.performClick()
        runUntil { launcher.get().isFinishing }
        launcher.pause().stop().destroy()
        // After two failed tries, one success opens each screen once: the mode screen and the two agreements.
        assertEquals(3, generateSequence { app.nextStartedActivity }.count())
    }

    @Test
    fun aSlowBackendLeavesTheMainThreadFreeWhileTheKeyIsFetched() {
        server!!.stop()
        server = null
        // Each request is held for 3 s, then closed unanswered.
        ServerSocket(URI(RuntimeEnvironment.getApplication().getString(R.string.url_api)).port).use { slow ->
            thread { runCatching { while (true) slow.accept().let { Thread.sleep(3000); it.close() } } }
            val begun = System.currentTimeMillis()
            val launcher = Robolectric.buildActivity(LaunchAppActivity::class.java).setup()
            // Setup plus one idle must take less than 4 s, which shows the key fetch does not hold
            // the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(System.currentTimeMillis() - begun < 4000) // the two held requests take 6 s

            val icon = launcher.get().findViewById<android.widget.ImageView>(R.id.iv_boot_app)
            // The icon is enabled once the held requests fail, and the launcher is then shut down
            // before the socket closes.
            runUntil { icon.isEnabled }
            launcher.pause().stop().destroy()
        }
    }
}
