/*
 * Checks the Mine tab of MainActivity against a backend started by AppTestEnv. It covers the user
 * card's name and UID, the device figures, the tab bar's selected tint, how the card follows a
 * login or logout made while Main is paused, and where each row leads. setUp clears preferences,
 * starts the server and verifies the device, and tearDown stops the server. Screens started by
 * taps are read from the application's shadow and are never really shown.
 */
package com.welririo.alpha.pro.fragments

import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.AppTestEnv.idleUntil
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.activities.AboutAppActivity
import com.welririo.alpha.pro.activities.LoginRegisterActivity
import com.welririo.alpha.pro.activities.MainActivity
import com.welririo.alpha.pro.activities.SettingsActivity
import com.welririo.alpha.pro.activities.UserInfoActivity
import androidx.lifecycle.ViewModelProvider
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.net.bean.UserInfoBean
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.ui.widgets.CircleProgressBar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import java.time.Duration

/** Issue 8 job 6 (Mine: the user card, device info and its rows) and issue 13 job 3 (the help rows). */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppTestEnv.clearPrefs()
        // startBackend returns the running server, so that tearDown can stop it.
        server = AppTestEnv.startBackend()
        AppTestEnv.verifyDevice()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theCardShowsTheBackendsUserAndTheDeviceFiguresAreFilled() {
        // login returns the new account's uid. The expected name comes from getUserInfo with the
        // same email and secret1, so it is the server's value rather than a literal.
        val uid = AppTestEnv.login(server, "mine@example.com")
        val name = runBlocking { Repository.getUserInfo(AppTestEnv.payload("email" to "mine@example.com", "password" to "secret1")).name }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // iv_main_tab1 is the Mine tab, and tapping it brings the Mine page forward.
        activity.findViewById<View>(R.id.iv_main_tab1).performClick()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

        assertTrue(idleUntil { text(R.id.tv_mine_user_name) == name })
        assertEquals("UID：$uid", text(R.id.tv_mine_user_tag_uid))
        // Only the RAM figure is awaited; ROM and refresh rate are read at once, on the assumption
        // that they are filled in by then.
        assertTrue(idleUntil { text(R.id.tv_mine_ram_total).endsWith("GB") })
        assertTrue(text(R.id.tv_mine_rom_total).endsWith("GB"))
        assertTrue(text(R.id.tv_mine_screen_rate).endsWith("Hz"))
        assertEquals("Android ${Build.VERSION.RELEASE}", text(R.id.tv_mine_android))
        // With a user logged in, the card opens UserInfoActivity.
        activity.findViewById<View>(R.id.lv_mine_user_info).performClick()
        assertEquals(UserInfoActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theTabBarShowsWhichOfItsTwoTabsIsOpen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.findViewById<ImageView>(R.id.iv_main_tab)
        val mine = activity.findViewById<ImageView>(R.id.iv_main_tab1)
        // The tab's tint for its current drawable state, or 0 if the list has no colour for that
        // state; selected and unselected tabs are told apart by this colour.
        fun colour(tab: ImageView) = tab.imageTintList!!.getColorForState(tab.drawableState, 0)
        val selected = colour(home)
        // Home is the selected tab at start.
        assertNotEquals(selected, colour(mine))

        mine.performClick()
        assertTrue(idleUntil { colour(mine) == selected })
        assertNotEquals(selected, colour(home))
        // Once Mine is open, the indicator has no children and the menu button is not shown.
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.lv_main_indicator).childCount)
        assertFalse(activity.findViewById<View>(R.id.iv_main_tabbar_menu).isShown)
    }

    @Test
    fun theCardFollowsALogInAndALogOutWhenMainComesBack() {
        // The controller is kept so that the test can pause and resume Main around a login or
        // logout made elsewhere.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val name = main.get().findViewById<TextView>(R.id.tv_mine_user_name)
        assertTrue(idleUntil { name.text == "请先登录" })

        // Logged in on the login screen, then back on Main.
        main.pause()
        // The login happens while Main is paused, so the card is expected to catch up only when
        // Main resumes.
        val uid = AppTestEnv.login(server, "back@example.com")
        main.resume()
        assertTrue(idleUntil { main.get().findViewById<TextView>(R.id.tv_mine_user_tag_uid).text == "UID：$uid" })

        // Logged out on the profile, then back on Main.
        main.pause()
        val profile = Robolectric.buildActivity(UserInfoActivity::class.java).setup()
        // Logs out from UserInfoActivity, which then goes through pause, stop and destroy before
        // Main resumes, as it would when the user leaves it.
        profile.get().findViewById<View>(R.id.btn_user_info_logout).performClick()
        profile.pause().stop().destroy()
        main.resume()
        assertTrue(idleUntil { name.text == "请先登录" })
    }

    @Test
    fun aRemovedMinePageLetsUserInfoGoByAndTheRamGaugeEndsOnTheLastValueSet() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Removes the Mine fragment outright, then posts a user to UserSelfViewModel; the test
        // passes only if that post goes by without an error.
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment }
        main.supportFragmentManager.beginTransaction().remove(mine).commitNow()
        // ViewModelProvider(main) gives the UserSelfViewModel scoped to the activity, not one of
        // the removed fragment's own.
        ViewModelProvider(main)[UserSelfViewModel::class.java].userInfoBean.value =
            UserInfoBean(1, "", "name", "", "", false, false, "", "", "", 0, "release")

        val gauge = CircleProgressBar(main, null) // starts animating to 50 over 1 s
        // Shortens the animation to 100 ms before setting 80, so 300 ms of idling covers it even
        // though the 1 s start animation had begun.
        gauge.setAnimTime(100)
        gauge.setValue(80f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The gauge must end at 80, the last value set, and not at the 50 of its start animation.
        assertEquals(80f, gauge.value, 0.01f)
    }

    @Test
    fun loggedOutTheCardAsksToLogInAndEachRowOpensItsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun tap(id: Int): Intent {
            activity.findViewById<View>(id).performClick()
            return shadowOf(app).nextStartedActivity
        }

        // While logged out, the card shows its log-in prompt and hides the admin tag.
        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.tv_mine_user_name).text == "请先登录" })
        assertFalse(activity.findViewById<View>(R.id.tv_mine_user_tag_admin).isShown)
        // With nobody logged in, lv_mine_user_info leads to login instead of the profile.
        assertEquals(LoginRegisterActivity::class.java.name, tap(R.id.lv_mine_user_info).component?.className)
        assertEquals(SettingsActivity::class.java.name, tap(R.id.pl_mine_settings).component?.className)
        assertEquals(AboutAppActivity::class.java.name, tap(R.id.pl_mine_about_app).component?.className)
        // These rows open screens that are told apart only by their screen-mode extra.
        assertEquals("screen-vip", tap(R.id.pl_mine_vip).getStringExtra("screen-mode"))
        assertEquals("screen-tools", tap(R.id.pl_mine_tools).getStringExtra("screen-mode"))
        assertEquals("screen-app-notice", tap(R.id.pl_mine_app_notice).getStringExtra("screen-mode"))
        val help = app.getString(R.string.help_document_web)
        // The help row on Mine and the one with a home id both start an ACTION_VIEW Intent for
        // help_document_web.
        for (row in listOf(R.id.pl_mine_app_helper, R.id.pl_home_app_helper)) {
            tap(row).let { assertEquals(Intent.ACTION_VIEW to help, it.action to it.dataString) }
        }
    }
}
