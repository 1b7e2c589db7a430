/*
 * Runs the account flows through their real activities against a fresh BackendServer: the login
 * and register form, the profile and logout, editing name, signature and sex, picking and
 * uploading an avatar, and the update-channel switch. Every activity is built through start, which
 * records its controller so that tearDown can destroy them all before the server stops. Where
 * possible a result is checked on screen, in CacheUtil, and on the server through serverInfo,
 * which queries the repository with the cached email and password. Waits go through
 * AppTestEnv.idleUntil, which polls toasts, dialogs or view state.
 */
package com.welririo.alpha.pro.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputLayout
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.AppTestEnv.destroy
import com.welririo.alpha.pro.AppTestEnv.idleUntil
import com.welririo.alpha.pro.AppTestEnv.payload
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.net.bean.UserInfoBean
import com.welririo.alpha.pro.utils.CacheUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import java.io.File
import java.net.URL
import java.time.Duration

/** Account jobs of the view screens: log in, register, profile and log out, name/signature/sex, avatar, update channel. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppTestEnv.startBackend()
        AppTestEnv.verifyDevice()
    }

    @After
    fun tearDown() {
        // Controllers are destroyed first, while the server is still running, so that work still
        // going on in the activities meets a live backend.
        destroy(started)
        server.stop()
    }

    /**
     * Filled by start. Although it is declared after tearDown, it is initialised with the
     * instance, before any test runs.
     */
    private val started = ArrayList<ActivityController<*>>()

    /**
     * setup() takes the activity through create, start and resume. The controller is recorded so
     * that tearDown destroys it even when an assertion fails midway.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { started += it }

    /**
     * The defaults read CacheUtil at call time, so after a login this fetches the logged-in user's
     * record from the server. runBlocking holds the test thread until the suspend call returns.
     */
    private fun serverInfo(email: String = CacheUtil.userEmail, password: String = CacheUtil.userPassword): UserInfoBean =
        runBlocking { Repository.getUserInfo(payload("email" to email, "password" to password)) }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Returns the Boolean from idleUntil, so callers can wrap it in assertTrue.
     */
    private fun toastIs(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Logging in creates the account on the server, and resetting loginState afterwards leaves a
     * registered user whom the form must log in again.
     */
    private fun registered(email: String, password: String = "secret1") {
        AppTestEnv.login(server, email, password)
        CacheUtil.loginState = false
    }

    @Test
    fun loginFormRefusesEmptyFieldsUncheckedAgreementAndBadEmail() {
        val activity = start(LoginRegisterActivity::class.java).get()
        val button = activity.findViewById<Button>(R.id.btn_login_register)
        button.performClick()
        assertTrue(toastIs("请输入完整！"))
        activity.type(R.id.tiedit_login_register_email, "player.example.com")
        activity.type(R.id.tiedit_login_register_password, "secret1")
        button.performClick()
        assertTrue(toastIs("请同意相关条款！"))
        activity.findViewById<CheckBox>(R.id.ckBox_login_register_agreement).isChecked = true
        button.performClick()
        assertTrue(toastIs("邮箱格式不正确！"))
        // A refused form must leave the button usable and the user logged out.
        assertTrue(button.isEnabled)
        assertFalse(CacheUtil.loginState)
    }

    @Test
    fun loginStoresTheUserAndClosesAfterTheServersRefusalOfAWrongPassword() {
        registered("player@example.com")
        val activity = start(LoginRegisterActivity::class.java).get()
        activity.type(R.id.tiedit_login_register_email, "player@example.com")
        activity.type(R.id.tiedit_login_register_password, "wrong12")
        activity.findViewById<CheckBox>(R.id.ckBox_login_register_agreement).isChecked = true
        val button = activity.findViewById<Button>(R.id.btn_login_register)
        button.performClick()
        // The server's refusal arrives as a toast. Waiting until the button is enabled again shows
        // the failed request has ended, and the form must stay open for another try.
        assertTrue(toastIs("邮箱或密码错误"))
        assertTrue(idleUntil { button.isEnabled })
        assertFalse(activity.isFinishing)

        activity.type(R.id.tiedit_login_register_password, "secret1")
        button.performClick()
        // The correct password closes the form and caches the email, the password and the uid that
        // the server holds for this account.
        assertTrue(idleUntil { activity.isFinishing })
        assertTrue(CacheUtil.loginState)
        assertEquals("player@example.com", CacheUtil.userEmail)
        assertEquals("secret1", CacheUtil.userPassword)
        assertEquals(serverInfo().uid.toString(), CacheUtil.uID)
    }

    @Test
    fun registerWithTheMailedCodeThenLogsInAutomatically() {
        val activity = start(LoginRegisterActivity::class.java).get()
        // The form opens in login mode, and the repeat-password field and the code button stay
        // hidden until the toggle switches it to register.
        assertFalse(activity.findViewById<View>(R.id.tiedit_login_register_re_password).isShown)
        assertFalse(activity.findViewById<View>(R.id.btn_login_register_vcode).isShown)
        activity.findViewById<View>(R.id.tv_login_register_to_log_reg).performClick()
        assertEquals("注册", activity.text(R.id.btn_login_register))
        // The code field shows whole in its row.
        val field = generateSequence(activity.findViewById<View>(R.id.tiedit_login_register_vcode)) { it.parent as? View }.first { it is TextInputLayout }
        // Waits for a real layout. Then the TextInputLayout, found by walking up from the code
        // field, must end within its parent's height.
        assertTrue(idleUntil { field.height > 0 })
        assertTrue(field.bottom <= (field.parent as View).height)
        activity.type(R.id.tiedit_login_register_email, "new@example.com")
        activity.type(R.id.tiedit_login_register_password, "secret1")
        activity.type(R.id.tiedit_login_register_re_password, "secret1")
        activity.findViewById<CheckBox>(R.id.ckBox_login_register_agreement).isChecked = true
        val vcodeButton = activity.findViewById<Button>(R.id.btn_login_register_vcode)
        vcodeButton.performClick()
        assertTrue(toastIs("验证码已发送，请查收邮箱"))
        // After a send, the code button is disabled and counts down. Advancing the main looper's
        // clock by 60 s lets the countdown run out, so the button is enabled again with its
        // original label.
        assertFalse(vcodeButton.isEnabled)
        assertTrue(vcodeButton.text.endsWith("s后再试"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(vcodeButton.isEnabled)
        assertEquals("获取验证码", vcodeButton.text.toString())

        // The code is read back from what the server last mailed to this address.
        activity.type(R.id.tiedit_login_register_vcode, server.lastCode("new@example.com"))
        activity.findViewById<Button>(R.id.btn_login_register).performClick()
        assertTrue(idleUntil { activity.isFinishing })
        assertTrue(CacheUtil.loginState)
        assertEquals("new@example.com", CacheUtil.userEmail)
        assertEquals(serverInfo().uid.toString(), CacheUtil.uID)
    }

    @Test
    fun profileShowsTheServersInfoAndLogOutClearsTheLogin() {
        val uid = AppTestEnv.login(server, "me@example.com")
        val activity = start(UserInfoActivity::class.java).get()
        // Waiting on the uid row shows the info request has returned before the other rows are
        // read. A new account reads 用户 plus its uid, sex 保密 and 点击激活 for VIP.
        assertTrue(idleUntil { activity.text(R.id.tv_user_info_uid) == "UID：$uid" })
        assertEquals("用户$uid", activity.text(R.id.tv_user_info_name))
        assertEquals("me@example.com", activity.text(R.id.tv_user_info_email))
        assertEquals("保密", activity.text(R.id.tv_user_info_sex))
        assertEquals("点击激活", activity.text(R.id.tv_user_info_vip))

        activity.findViewById<View>(R.id.btn_user_info_logout).performClick()
        // Logout finishes the page at once, with no wait, and empties the cached email.
        assertTrue(activity.isFinishing)
        assertFalse(CacheUtil.loginState)
        assertEquals("", CacheUtil.userEmail)
    }

    @Test
    fun nameSignatureAndSexAreStoredByTheServerAndShown() {
        AppTestEnv.login(server, "me@example.com")
        val activity = start(EditUserInfoActivity::class.java).get()
        assertTrue(idleUntil { activity.text(R.id.tv_edit_user_info_name).startsWith("用户") })

        // Opens the row's text dialog, types into its first field and confirms with the right-hand
        // button.
        fun editText(layout: Int, value: String) {
            activity.findViewById<View>(layout).performClick()
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.tiedit_1).setText(value)
            dialog.findViewById<View>(R.id.btn_dialog_right).performClick()
        }
        editText(R.id.pl_edit_user_info_name, "阿尔法")
        assertTrue(idleUntil { activity.text(R.id.tv_edit_user_info_name) == "阿尔法" })
        assertTrue(toastIs("修改成功！"))
        editText(R.id.pl_edit_user_info_signature, "你好")
        assertTrue(idleUntil { activity.text(R.id.tv_edit_user_info_signature) == "你好" })

        activity.findViewById<View>(R.id.pl_edit_user_info_sex).performClick()
        // The sex dialog is a list, and the wait ends once row 1 is laid out. Picking that row and
        // confirming must show 女.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rv_dialog)?.layoutManager?.findViewByPosition(1) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RecyclerView>(R.id.rv_dialog).layoutManager!!.findViewByPosition(1)!!
            .findViewById<View>(R.id.pl_dialog_select).performClick()
        dialog.findViewById<View>(R.id.btn_dialog_right).performClick()
        assertTrue(idleUntil { activity.text(R.id.tv_edit_user_info_sex) == "女" })

        // The server, not only the screen, must hold all three values.
        val info = serverInfo()
        assertEquals(listOf("阿尔法", "你好", "女"), listOf(info.name, info.signature, info.sex))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun avatarPickedIsCroppedSquareUploadedAndLoadedFromTheNextInfo() {
        AppTestEnv.login(server, "me@example.com")
        val profile = start(UserInfoActivity::class.java)
        // The edit screen is built from the intent that the profile's settings button started. The
        // profile is paused as it would be underneath that screen, so that resuming it later makes
        // it load again.
        profile.get().findViewById<View>(R.id.btn_user_info_set).performClick()
        val edit = start(EditUserInfoActivity::class.java, shadowOf(profile.get()).nextStartedActivity).get()
        profile.pause()
        // A 120×80 red JPEG in the cache dir is the picked image. Its shorter side, 80, is what
        // the square crop keeps.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
        picture.outputStream().use {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Grants the media permission the picker needs to read the image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        // The picker: PictureSelector's own screen (it ignores taps within 0.6 s of the clock's start); the picked
        // image is checked and confirmed there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The avatar row must start PictureSelectorSupporterActivity, which the test then builds
        // itself from that intent.
        edit.findViewById<View>(R.id.pl_edit_user_info_avatar).performClick()
        val pickerIntent = shadowOf(edit).nextStartedActivity
        assertEquals(PictureSelectorSupporterActivity::class.java.name, pickerIntent.component!!.className)
        val picker = start(PictureSelectorSupporterActivity::class.java, pickerIntent).get()
        // The picker adds its fragment after setup. The first fragment is cast to
        // PictureCommonFragment so the file can be selected directly, and the library's complete
        // button then confirms it.
        idleUntil { (picker as FragmentActivity).supportFragmentManager.fragments.isNotEmpty() }
        val fragment = picker.supportFragmentManager.fragments.first() as PictureCommonFragment
        fragment.confirmSelect(LocalMedia.generateLocalMedia(picture.path, "image/jpeg"), false)
        picker.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select).performClick()

        assertTrue(toastIs("修改成功！"))
        // The upload is fetched from the URL that the server now reports: a 120×80 source must
        // arrive as 80×80.
        val url = serverInfo().avatar
        val uploaded = BitmapFactory.decodeStream(URL(url).openStream())
        assertEquals(80, uploaded.width)
        assertEquals(80, uploaded.height)

        // The edit page reloads its avatar's URL; back on the profile, the next info gives it and Glide loads it.
        fun shown(activity: Activity, id: Int) = idleUntil {
            (activity.findViewById<ImageView>(id).drawable as? BitmapDrawable)?.bitmap?.let { Color.red(it.getPixel(it.width / 2, it.height / 2)) > 200 } == true
        }
        assertTrue(shown(edit, R.id.iv_edit_user_info_avatar))
        // Resuming the profile makes it fetch its info again, and that info now carries the avatar
        // URL.
        profile.resume()
        assertTrue(shown(profile.get(), R.id.iv_user_info_avatar))
    }

    @Test
    fun updateChannelSwitchIsStoredByTheServerAndReadBackByInfo() {
        AppTestEnv.login(server, "me@example.com")
        val settings = start(SettingsActivity::class.java).get()
        val switch = settings.findViewById<MaterialSwitch>(R.id.switch_settings_push_beta)
        // A new account starts on the formal channel. Waiting for the cache shows the settings
        // screen has loaded the channel before the switch is tapped.
        assertTrue(idleUntil { CacheUtil.updateChannel == "formal" })
        switch.performClick()
        // One tap on the switch must change the channel stored on the server to beta.
        assertTrue(idleUntil { serverInfo().updateChannel == "beta" })

        // A second settings screen reads the channel back, so its switch must be checked and the
        // cache must hold beta.
        val again = start(SettingsActivity::class.java).get()
        assertTrue(idleUntil { again.findViewById<MaterialSwitch>(R.id.switch_settings_push_beta).isChecked })
        assertEquals("beta", CacheUtil.updateChannel)
    }
}
