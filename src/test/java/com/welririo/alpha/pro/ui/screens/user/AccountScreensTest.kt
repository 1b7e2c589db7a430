/*
 * Drives ComposeActivity's account screens against a stub backend. Each test logs a user in
 * through AppTestEnv, opens a screen by its screen-mode extra, types into fields found by label
 * text and clicks buttons by their text. Outcomes are checked by the toast shown, by whether the
 * activity finishes, and by what the backend now accepts through direct Repository calls under
 * runBlocking. Verification codes are read from the server with lastCode, which gives null until a
 * code was sent to that address.
 */
package com.welririo.alpha.pro.ui.screens.user

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.AppTestEnv.destroy
import com.welririo.alpha.pro.AppTestEnv.payload
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.activities.ComposeActivity
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.net.base.BaseException
import com.welririo.alpha.pro.utils.CacheUtil
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

/** Account jobs of the Compose screens (ComposeActivity's SCREEN extras): reset and change the password, change the e-mail, VIP. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppTestEnv.startBackend()
        AppTestEnv.verifyDevice()
    }

    @After
    fun tearDown() {
        // Every activity this test built is destroyed first, then the server is stopped.
        destroy(started)
        server.stop()
    }

    /**
     * Filled by open; JUnit makes a new instance per test, so it only ever holds the current
     * test's controllers.
     */
    private val started = ArrayList<ActivityController<*>>()

    /**
     * setup() brings the activity up to resumed, so its Compose content exists before the test
     * types into it.
     */
    private fun open(screen: String) = Robolectric.buildActivity(
        ComposeActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ComposeActivity::class.java).putExtra("screen-mode", screen)
    ).setup().also { started += it }.get()

    /**
     * Returns the Boolean instead of asserting, so callers wrap it in assertTrue or assertFalse.
     */
    private fun settle(condition: () -> Boolean) = AppTestEnv.idleUntil { rule.waitForIdle(); condition() }

    private fun toastIs(text: String) = settle { ShadowToast.getTextOfLatestToast() == text }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    private fun type(label: String, text: String) = rule.onNodeWithText(label).performTextInput(text)

    /**
     * A BaseException from Repository.login counts as a refused login; any other exception still
     * fails the test.
     */
    private fun logsIn(email: String, password: String) = try {
        runBlocking { Repository.login(payload("email" to email, "password" to password)) }
        true
    } catch (e: BaseException) {
        false
    }

    @Test
    fun forgottenPasswordIsResetWithTheMailedCode() {
        AppTestEnv.login(server, "me@example.com")
        // The reset screen is used as by a logged-out user, though the account exists on the
        // server.
        CacheUtil.loginState = false
        val activity = open(ComposeActivity.SCREEN_RESET_PASSWORD)
        type("请输入您的邮箱", "me@example.com")
        click("获取验证码")
        assertTrue(toastIs("验证码已发送，请查收邮箱"))
        type("验证码", server.lastCode("me@example.com"))
        click("重置密码")
        assertTrue(toastIs("新密码已发送至您的邮箱"))
        assertTrue(settle { activity.isFinishing })
        // secret1, the password the other tests log in with, must be refused once the reset has
        // mailed a new one.
        assertFalse(logsIn("me@example.com", "secret1"))
    }

    @Test
    fun passwordChangeChecksTheOldPasswordThenSetsTheNewOne() {
        AppTestEnv.login(server, "me@example.com")
        val activity = open(ComposeActivity.SCREEN_EDIT_PASSWORD)
        type("输入旧密码", "wrong12")
        click("获取验证码")
        assertTrue(toastIs("旧密码不正确！"))
        // A wrong old password must stop the flow before any code is sent, so the server holds
        // none for this address.
        assertEquals(null, server.lastCode("me@example.com"))

        // Cleared first because performTextInput adds to the text already in the field.
        rule.onNodeWithText("输入旧密码").performTextClearance()
        type("输入旧密码", "secret1")
        click("获取验证码")
        assertTrue(toastIs("验证码已发送，请查收邮箱"))
        type("验证码", server.lastCode("me@example.com"))
        type("输入新密码", "newpass2")
        click("修改密码")
        assertTrue(settle { activity.isFinishing })
        // Besides the server accepting it, the new password must also be cached locally.
        assertEquals("newpass2", CacheUtil.userPassword)
        assertTrue(logsIn("me@example.com", "newpass2"))
    }

    @Test
    fun emailIsVerifiedThenChangedWithTheNewAddressesCode() {
        AppTestEnv.login(server, "old@example.com")
        val activity = open(ComposeActivity.SCREEN_SET_EMAIL)
        click("获取验证码")
        assertTrue(toastIs("验证码已发送，请查收邮箱"))
        type("验证码", server.lastCode("old@example.com"))
        click("验证")
        // runCatching turns assertExists into a Boolean: true once the second step, with its
        // change button, is shown.
        assertTrue(settle { runCatching { rule.onNodeWithText("修改邮箱").assertExists() }.isSuccess })

        type("邮箱", "new@example.com")
        click("获取验证码")
        // No toast is checked for the second code; the server issuing one for the new address is
        // enough.
        assertTrue(settle { server.lastCode("new@example.com") != null })
        type("验证码", server.lastCode("new@example.com"))
        click("修改邮箱")
        assertTrue(settle { activity.isFinishing })
        assertEquals("new@example.com", CacheUtil.userEmail)
        // The password stays the same; only the address it logs in with changes.
        assertTrue(logsIn("new@example.com", "secret1"))
    }

    @Test
    fun vipCodeIsRefusedAndTheBuyButtonOpensTheStore() {
        AppTestEnv.login(server, "me@example.com")
        val activity = open(ComposeActivity.SCREEN_VIP)
        type("请输入激活码", "AAAA-BBBB-CCCC-DDDD")
        click("激活")
        assertTrue(toastIs("卡密无效或已被使用"))
        assertFalse(activity.isFinishing)
        // A refused code must leave the user without VIP on the server.
        assertFalse(runBlocking { Repository.getUserInfo(payload("email" to "me@example.com", "password" to "secret1")) }.isVip)

        click("购买激活码")
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The buy button must open a VIEW intent for the store address kept in the app's
        // resources.
        assertEquals(Uri.parse(activity.getString(R.string.cdk_store_web)), browser.data)
    }
}
