/*
 * Drives the about screen, the notice screens and WebActivity against a BackendServer that is
 * started fresh for each test, after prefs are cleared and the device is verified. View screens
 * are built with Robolectric and checked through their ids, toasts, dialogs and the next started
 * activity. Compose screens are opened through ComposeActivity with a screen-mode extra and read
 * through the empty compose rule, which attaches to whatever Compose content the launched activity
 * sets. Waiting is done by polling: idleUntil for view state and awaitText for Compose text.
 */
package com.welririo.alpha.pro.activities

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.AppTestEnv.idleUntil
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.CacheUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

/** Issue 13 jobs 1, 2 and 6: About (updates, links, licences), the notices, WebActivity. */
@RunWith(RobolectricTestRunner::class)
class AboutAppActivityTest {
    /**
     * An empty rule hosts no activity of its own, so a Compose screen must first be launched by
     * composeScreen or an activity build before any compose query can find nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Clearing prefs first keeps stored state from one test, such as the login made in the
        // update check, from reaching the next test.
        AppTestEnv.clearPrefs()
        server = AppTestEnv.startBackend()
        AppTestEnv.verifyDevice()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The screen-mode extra picks which Compose screen ComposeActivity shows; for example,
     * "screen-open-source" gives the licence list. The scenario is neither kept nor closed,
     * because the compose rule finds the content on its own.
     */
    private fun composeScreen(mode: String) {
        ActivityScenario.launch<ComposeActivity>(Intent(app, ComposeActivity::class.java).putExtra("screen-mode", mode))
    }

    /**
     * Polls at most 200 times, sleeping 20 ms between tries, which is about 4 s plus idling. On
     * timeout it returns silently, so the caller's own assertExists or assertCountEquals is what
     * fails when the text never appears.
     */
    private fun awaitText(text: String) {
        repeat(200) {
            compose.waitForIdle()
            if (compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun checkingForUpdatesShowsANewerVersionsDialogOrSaysTheAppIsUpToDate() {
        // With no login, the update check answers with the up-to-date toast.
        var about = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        about.findViewById<View>(R.id.pl_about_app_update).performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "已经是最新版本啦~" })

        // Logging in and switching this account's server-side channel to beta changes the server's
        // answer. A new activity is then built so that the check runs again under the new login.
        AppTestEnv.login(server, "beta@example.com")
        runBlocking { Repository.setUserUpdateChannel(AppTestEnv.payload("email" to CacheUtil.userEmail, "password" to CacheUtil.userPassword, "channel" to "beta")) }
        about = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        about.findViewById<View>(R.id.pl_about_app_update).performClick()

        // The newer-version dialog's title carries the beta version that the server now offers.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals("测试版更新 2.5.0-beta", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text)
    }

    @Test
    fun theRowsCopyTheIcpNumberAndOpenTheirLinksAndTheLicences() {
        val about = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        // Clicks the view and returns the intent it started. nextStartedActivity also pops that
        // intent from the queue, so each tap sees only its own.
        fun tap(id: Int): Intent {
            about.findViewById<View>(id).performClick()
            return shadowOf(app).nextStartedActivity
        }

        assertEquals("https://beian.miit.gov.cn/", tap(R.id.lv_about_app_icp).dataString)
        // The ICP row both opens its page and copies the R.string.beian_icp text to the clipboard;
        // the !! fails the test when nothing was copied.
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(app.getString(R.string.beian_icp), clip.getItemAt(0).text.toString())
        // For the group row, only the URI scheme is compared.
        assertEquals("mqqopensdkapi", tap(R.id.pl_about_app_qq_group).data?.scheme)
        assertEquals("https://donate.example/a/author", tap(R.id.iv_about_app_aifadian).dataString)
        assertEquals("https://video.example/channel", tap(R.id.iv_about_app_bilibili).dataString)
        // Robolectric does not start the intent itself, so only the mode extra is checked here and
        // the licence screen is launched separately below.
        assertEquals("screen-open-source", tap(R.id.pl_about_app_open_source).getStringExtra("screen-mode"))

        composeScreen("screen-open-source")
        awaitText("RexFile")
        compose.onNodeWithText("RexFile").assertExists()
    }

    @Test
    fun theNoticeScreenListsTheBackendsNoticesAndOpensOne() {
        // The notice list comes from the backend; two notice titles must appear.
        composeScreen("screen-app-notice")
        awaitText("欢迎使用")
        compose.onNodeWithText("新增游戏支持").assertExists()

        // After the click, the notice body text must match exactly two nodes.
        compose.onNodeWithText("欢迎使用").performClick()
        compose.onAllNodesWithText("本地后端替身已启动，账号数据只保存在内存中。").assertCountEquals(2)
    }

    @Test
    fun theLatestNoticePopsUpOnceOnTheMainScreen() {
        // On the first MainActivity, the latest notice pops up as a dialog. The count of shown
        // dialogs is saved so the second launch can be shown to add none.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals("新增游戏支持", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text)
        val shown = ShadowDialog.getShownDialogs().size

        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for the view model's notice value shows the second activity has received the
        // notice before the dialogs are counted. Without this wait, the count could match only
        // because loading had not finished.
        assertTrue(idleUntil { ViewModelProvider(again)[UserSelfViewModel::class.java].appNoticeInfoBean.value != null })
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun webActivityOpensThePageItIsGiven() {
        // actionStart is given a plain host activity. The intent it started is taken from the
        // app's queue to build WebActivity, whose WebView shadow records the last URL it loaded.
        WebActivity.actionStart(Robolectric.buildActivity(Activity::class.java).setup().get(), "https://www.vendor.example/helps/")
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        assertEquals("https://www.vendor.example/helps/", shadowOf(web.findViewById<WebView>(R.id.wv_web)).lastLoadedUrl)
    }
}
