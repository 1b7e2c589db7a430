package com.welririo.alpha.pro.fragments

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.AppTestEnv.idleUntil
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.activities.AboutAppActivity
import com.welririo.alpha.pro.activities.LoginRegisterActivity
import com.welririo.alpha.pro.activities.MainActivity
import com.welririo.alpha.pro.activities.SettingsActivity
import com.welririo.alpha.pro.activities.UserInfoActivity
import com.welririo.alpha.pro.net.api.impl.Repository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** Issue 8 job 6 (Mine: the user card, device info and its rows) and issue 13 job 3 (the help rows). */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppTestEnv.clearPrefs()
        server = AppTestEnv.startBackend()
        AppTestEnv.verifyDevice()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theCardShowsTheBackendsUserAndTheDeviceFiguresAreFilled() {
        val uid = AppTestEnv.login(server, "mine@example.com")
        val name = runBlocking { Repository.getUserInfo(AppTestEnv.payload("email" to "mine@example.com", "password" to "secret1")).name }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.iv_main_tab1).performClick()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

        assertTrue(idleUntil { text(R.id.tv_mine_user_name) == name })
        assertEquals("UID：$uid", text(R.id.tv_mine_user_tag_uid))
        assertTrue(idleUntil { text(R.id.tv_mine_ram_total).endsWith("GB") })
        assertTrue(text(R.id.tv_mine_rom_total).endsWith("GB"))
        assertTrue(text(R.id.tv_mine_screen_rate).endsWith("Hz"))
        assertEquals("Android ${Build.VERSION.RELEASE}", text(R.id.tv_mine_android))
        activity.findViewById<View>(R.id.lv_mine_user_info).performClick()
        assertEquals(UserInfoActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun loggedOutTheCardAsksToLogInAndEachRowOpensItsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun tap(id: Int): Intent {
            activity.findViewById<View>(id).performClick()
            return shadowOf(app).nextStartedActivity
        }

        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.tv_mine_user_name).text == "请先登录" })
        assertEquals(LoginRegisterActivity::class.java.name, tap(R.id.lv_mine_user_info).component?.className)
        assertEquals(SettingsActivity::class.java.name, tap(R.id.pl_mine_settings).component?.className)
        assertEquals(AboutAppActivity::class.java.name, tap(R.id.pl_mine_about_app).component?.className)
        assertEquals("screen-vip", tap(R.id.pl_mine_vip).getStringExtra("screen-mode"))
        assertEquals("screen-tools", tap(R.id.pl_mine_tools).getStringExtra("screen-mode"))
        assertEquals("screen-app-notice", tap(R.id.pl_mine_app_notice).getStringExtra("screen-mode"))
        val help = app.getString(R.string.help_document_web)
        for (row in listOf(R.id.pl_mine_app_helper, R.id.pl_home_app_helper)) {
            tap(row).let { assertEquals(Intent.ACTION_VIEW to help, it.action to it.dataString) }
        }
    }
}
