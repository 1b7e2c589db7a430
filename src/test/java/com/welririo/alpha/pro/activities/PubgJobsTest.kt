/*
 * Exercises the game-file tools through their screens in Root mode: quick presets, the custom
 * editors, favourites, settings repairs, the DIY editor and the avatar-pak blocker. Files are laid
 * out under the game's Saved folder on external storage. They are written before a screen opens
 * and read back after each action. Active.sav is built and compared as hex: the header, then
 * records made by int or float, then the fixed end. Each record is a length-prefixed name and
 * type, an 8-byte size, a zero byte and a 4-byte little-endian value. The click, pick and fill
 * helpers drive views and the app's dialogs, and idle the main looper 100 ms around each step.
 */
package com.welririo.alpha.pro.activities

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belmetia.ui.wen.widgets.tablayout.R as TabR
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.databinding.ItemDialogSelectBinding
import com.welririo.alpha.pro.databinding.ItemPubgActiveEditorBinding
import com.welririo.alpha.pro.databinding.ItemPubgFavoriteBinding
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.PUBGUtil
import com.welririo.alpha.pro.utils.shell.OperationMode
import io.github.rosemoe.sora.widget.CodeEditor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import java.io.File
import java.time.Duration

/** The PUBG jobs, each through its screen, on game files put where the game keeps them (Root mode). */
@RunWith(RobolectricTestRunner::class)
class PubgJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val pkg = "com.tencent.tmgp.pubgmhd"
    /**
     * Every game file the tests write or check lies under this folder on external storage.
     */
    private val saved = File(Environment.getExternalStorageDirectory(), "Android/data/$pkg/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved")
    private fun config(name: String) = File(saved, "Config/Android/$name")
    private val active get() = File(saved, "SaveGames/Active.sav")
    private val paks get() = File(saved, "Paks/avatarpaks")
    private lateinit var server: BackendServer
    private val email = "pubg@example.com"

    /**
     * This backup-section line must survive every preset and editor save unchanged, so file tails
     * are compared against it.
     */
    private val budEncoded = "+CVars=0B572C0A1C0B2A11181D160E2A0E100D1A114449" // r.UserShadowSwitch=0
    /**
     * Every Active.sav in these tests starts with this header: a fixed hex prefix, then the class
     * path encoded by str.
     */
    private val header = "47564153" + str("/Script/ShadowTrackerExtra.SettingConfig_C")
    /**
     * A fixed tail that follows the records of every Active.sav these tests write or expect.
     */
    private val end = "050000004e6f6e650000000000"

    @Before
    fun setUp() {
        // Mode and package are set before any screen is built, so screens and helpers read Root
        // mode and this package from ConfigUtil.
        ConfigUtil.operationMode = OperationMode.Root
        ConfigUtil.pubgPackageName = pkg
        server = AppTestEnv.startBackend()
        AppTestEnv.verifyDevice()
    }

    @After
    fun tearDown() {
        // Guarded for the case where setUp failed before the server was assigned.
        if (::server.isInitialized) server.stop()
    }

    @Test
    fun fastModifyWritesPresetsUnlockSoundFpsAndRestores() {
        AppTestEnv.login(server, email)
        // UserCustom.ini starts with a short profile line and a backup section. Active.sav starts
        // with FPSLevel and BattleFPS, both at 4.
        write(config("UserCustom.ini"), "[UserCustom DeviceProfile]\n+CVars=0B57\n\n[BackUp DeviceProfile]\n$budEncoded\n")
        writeActive("FPSLevel" to 4, "BattleFPS" to 4)
        val activity = Robolectric.buildActivity(
            PubgFastModifyActivity::class.java,
            Intent().putExtra("game-name", "PUBG").putExtra(PubgFastModifyActivity.TAG_INTENT_PACKAGE, pkg)
        ).setup().get()

        // The low preset replaces the profile section with its encoded line, and the backup
        // section must stay at the file's end, word for word.
        click(activity, R.id.pl_pubg_fast_modify_low)
        assertTrue(AppTestEnv.idleUntil { config("UserCustom.ini").readText().contains("0B572C0A1C0B280C1815100D002A1C0D0D10171E4449") })
        assertTrue(config("UserCustom.ini").readText().endsWith("[BackUp DeviceProfile]\n$budEncoded\n"))

        click(activity, R.id.pl_pubg_fast_modify_unlock)
        // Unlock writes EnjoyCJZC.ini as an exact copy of the bundled EnjoyCJZC.txt asset.
        assertTrue(written("EnjoyCJZC.ini") { it == asset("EnjoyCJZC.txt") })

        click(activity, R.id.pl_pubg_fast_modify_audio_edit)
        pick(2) // 超高
        // The sound setting is written to UserSettings.ini as its first section, with row 2's
        // value.
        assertTrue(written("UserSettings.ini") { it.startsWith("[SoundQuality]\n+CVars=SoundQualityType=2\n") })

        click(activity, R.id.pl_pubg_fast_modify_active_fps_90)
        // The 90 preset sets FPSLevel's record to 7; contains checks only that one record.
        assertTrue(AppTestEnv.idleUntil { hex(active).contains(int("FPSLevel", 7)) })

        // Low 120 on the hd package: FPSLevel and FpsLevel_TA (added), then the Low120 UC and EC.
        click(activity, R.id.pl_pubg_fast_modify_active_low_120)
        // Both files must hold their Low120 lines before the exact Active.sav comparison below.
        assertTrue(AppTestEnv.idleUntil {
            config("EnjoyCJZC.ini").readText().contains("0B572C0A1C0B280C1815100D002A1C0D0D10171E4449") &&
                config("UserCustom.ini").readText().contains("0B572C0A1C0B3F0B18141C2B180D1C351014100D44484B49") // r.UserFrameRateLimit=120
        })
        // The exact layout after Low 120: FPSLevel is raised to 8, BattleFPS stays at 4, and
        // FpsLevel_TA is added after the existing records, also at 8.
        assertEquals(header + int("FPSLevel", 8) + int("BattleFPS", 4) + int("FpsLevel_TA", 8) + end, hex(active))

        click(activity, R.id.pl_pubg_fast_modify_delete)
        pick(3, confirm = true) // Active.sav, with UserCustom.ini checked from the start
        // Only the checked files are deleted; EnjoyCJZC.ini, which was never picked, stays.
        assertTrue(AppTestEnv.idleUntil { !config("UserCustom.ini").exists() && !active.exists() })
        assertTrue(config("EnjoyCJZC.ini").exists())

        // A restore that fails shows the picked rows checked again: UserSettings.ini is now a folder with a file in it.
        config("UserSettings.ini").apply { delete(); mkdirs() }.resolve("x").writeText("x")
        click(activity, R.id.pl_pubg_fast_modify_delete)
        pick(2, confirm = true) // UserCustom.ini (checked at first) and UserSettings.ini
        // The failure toast ends with 还原失败！. The dialog is still the latest one, so its rows can
        // be read afterwards.
        assertTrue(AppTestEnv.idleUntil { toast()?.endsWith("还原失败！") == true })
        val rows = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<RecyclerView>(R.id.rv_dialog)
        // Rows 0 and 2, the picked ones, show their check images again, and row 1 stays hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), (0..2).map { ItemDialogSelectBinding.bind(row(rows, it)).dialogSelectCheckImage.visibility })
    }

    @Test
    fun customEditorsShowDecodedFilesAndEditActiveSavOnlyForVip() {
        AppTestEnv.login(server, email)
        // Active.sav gets two int records, and UserCustom.ini gets an encoded profile line plus
        // the backup section.
        writeActive("FPSLevel" to 6, "BattleFPS" to 7)
        write(config("UserCustom.ini"), "[UserCustom DeviceProfile]\n+CVars=0B57292C3B3E3D1C0F101A1C3F292A35160E444F49\n\n[BackUp DeviceProfile]\n$budEncoded\n")
        val activity = Robolectric.buildActivity(
            PubgCustomEditorActivity::class.java,
            Intent().putExtra("gameName", "PUBG").putExtra("packageName", pkg)
        ).setup().get()

        // The tab bar: the indicator lies under the labels, and the selected label has its own colour.
        val tabs = activity.findViewById<ViewGroup>(TabR.id.lv_tab_layout_holder)
        val indicator = activity.findViewById<CardView>(TabR.id.cd_tab_layout_indicator)
        fun label(i: Int) = ((tabs.getChildAt(i) as ViewGroup).getChildAt(0) as TextView).currentTextColor
        // The indicator's z must not exceed the holder's, so it draws under the labels. The
        // selected label's colour must differ both from the unselected label's and from the
        // indicator's.
        assertTrue(indicator.z <= tabs.z)
        assertNotEquals(label(0), label(1))
        assertNotEquals(indicator.cardBackgroundColor.defaultColor, label(0))

        // The normal editor shows UserCustom.ini decoded and saves it encoded, keeping the BackUp section.
        val editor = activity.findViewById<CodeEditor>(R.id.cedit_pubg_normal_custom_editor)
        // The editor loads its file in the background, so the decoded line is polled for.
        assertTrue(AppTestEnv.idleUntil { editor.text.toString().contains("+CVars=r.PUBGDeviceFPSLow=60") })
        editor.setText("[UserCustom DeviceProfile]\n+CVars=r.PUBGDeviceFPSLow=90")
        click(activity, R.id.pl_pubg_normal_custom_editor_save)
        // Saving encodes the edited line again and keeps the backup section, which was not part of
        // the edited text.
        assertTrue(AppTestEnv.idleUntil { config("UserCustom.ini").readText().contains("+CVars=0B57292C3B3E3D1C0F101A1C3F292A35160E444049") })
        assertTrue(config("UserCustom.ini").readText().contains("[BackUp DeviceProfile]\n$budEncoded"))

        // Pager page 1 holds the Active.sav editor, whose list must have both records in the
        // adapter and laid out.
        activity.findViewById<ViewPager>(R.id.vpg_pubg_custom_editor).currentItem = 1
        val list = activity.findViewById<RecyclerView>(R.id.rv_pubg_active_custom_editor)
        assertTrue(AppTestEnv.idleUntil { list.adapter?.itemCount == 2 && list.childCount == 2 })
        val fps = ItemPubgActiveEditorBinding.bind(row(list, 0))
        // A known key's row shows its name together with a hint that lists the frame-rate levels.
        assertEquals("FPSLevel" to "帧率档位：6=60帧，7=90帧，8=120帧", fps.activeEditorNameText.text.toString() to fps.activeEditorHintText.text.toString())

        // FPSLevel is edited to 7 through its dialog, and BattleFPS is deleted from the long-press
        // menu. LobbyFPS 8 and the float Lightness 1.5 are then added, and the new third row is
        // edited to 2.5.
        fps.root.performClick()
        fill("7")
        row(list, 1).performLongClick()
        pick(0) // 删除 BattleFPS
        click(activity, R.id.pl_pubg_active_custom_editor_add)
        fill("LobbyFPS", "8")
        // A float entry takes a decimal value.
        click(activity, R.id.pl_pubg_active_custom_editor_add)
        fill("Lightness", "1.5")
        assertTrue(AppTestEnv.idleUntil { list.childCount == 3 })
        row(list, 2).performClick()
        fill("2.5")

        // Without VIP the save is refused and the file stays.
        val before = hex(active)
        click(activity, R.id.pl_pubg_active_custom_editor_save)
        assertTrue(AppTestEnv.idleUntil { toast() == "该功能仅限会员使用，请开通会员后再试" })
        assertEquals(before, hex(active))

        // Once the server grants VIP, the same save writes the records in list order. Lightness is
        // written as a FloatProperty record of 2.5f's raw bits, and the file's hex serves as the
        // assert message.
        server.setVip(email, true)
        click(activity, R.id.pl_pubg_active_custom_editor_save)
        val saved = header + int("FPSLevel", 7) + int("LobbyFPS", 8) + float("Lightness", 2.5f) + end
        assertTrue(hex(active), AppTestEnv.idleUntil { hex(active) == saved })

        // A refresh without the save file shows the error state.
        active.delete()
        click(activity, R.id.pl_pubg_active_custom_editor_refresh)
        assertTrue(AppTestEnv.idleUntil { (list.parent.parent as View).findViewById<View>(R.id.tv_layout_error_tips).isShown })
    }

    @Test
    fun favouritesListTheServedEntriesAndTheSearchFiltersThem() {
        AppTestEnv.login(server, email)
        val activity = Robolectric.buildActivity(PubgFavoritesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_pubg_favorites)
        // The server serves two favourites, with 120帧稳定设置 first.
        assertTrue(AppTestEnv.idleUntil { list.childCount == 2 })
        assertEquals("120帧稳定设置", ItemPubgFavoriteBinding.bind(row(list, 0)).titleText.text.toString())

        activity.findViewById<EditText>(R.id.edit_pubg_favorites_search).setText("阴影")
        // The search button shows once text is typed, and searching 阴影 leaves only 低配机流畅方案.
        val search = activity.findViewById<View>(R.id.tv_pubg_favorites_search)
        assertEquals(View.VISIBLE, search.visibility)
        search.performClick()
        assertTrue(AppTestEnv.idleUntil { list.childCount == 1 })
        assertEquals("低配机流畅方案", ItemPubgFavoriteBinding.bind(row(list, 0)).titleText.text.toString())
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    fun settingsRepairFilesAndAvatarpaksStoreTheBudCodeAndThePadScheme() {
        AppTestEnv.login(server, email)
        write(config("UserCustom.ini"), "[UserCustom DeviceProfile]\n+CVars=0B57")
        writeActive("FPSLevel" to 6)
        File(paks, "a.pak").apply { parentFile!!.mkdirs() }.writeText("pak")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        // The BUD code is stored from the text dialog and pad scheme 1 is chosen. Both are checked
        // only later, through the next preset.
        click(activity, R.id.pl_settings_pubg_bud)
        fill("[BackUp DeviceProfile]\n$budEncoded")
        click(activity, R.id.pl_settings_pubg_pad)
        pick(1, confirm = true) // 方案1

        click(activity, R.id.pl_settings_pubg_repair)
        // Repair renames each picked file with an _Apro suffix instead of deleting it, so both
        // originals are gone and the renamed copies exist.
        pick(2, confirm = true) // UserCustom.ini (checked at first) and Active.sav
        assertTrue(AppTestEnv.idleUntil { File(saved, "SaveGames/Active.sav_Apro").exists() })
        assertTrue(config("UserCustom.ini_Apro").exists() && !config("UserCustom.ini").exists() && !active.exists())

        // The avatarpaks repair moves the paks into avatarpaks_fix and leaves an empty avatarpaks
        // folder behind.
        click(activity, R.id.pl_settings_pubg_repair_avatarpaks)
        assertTrue(AppTestEnv.idleUntil { File(saved, "Paks/avatarpaks_fix/a.pak").exists() })
        assertTrue(paks.isDirectory && paks.list()!!.isEmpty())

        // The next preset keeps the stored BUD code and the pad line.
        val fast = Robolectric.buildActivity(PubgFastModifyActivity::class.java, Intent().putExtra("game-name", "PUBG")).setup().get()
        click(fast, R.id.pl_pubg_fast_modify_middle)
        // The middle preset ends with the stored BUD code, verbatim. Its decoded text also
        // includes the pad line for scheme 1.
        assertTrue(written("UserCustom.ini") { it.endsWith("[BackUp DeviceProfile]\n$budEncoded") && decode(it).contains("+CVars=r.UserPadScreenMode=1") })
    }

    @Test
    fun diyEditorSavesUcEcAndActiveForVip() {
        AppTestEnv.login(server, email)
        server.setVip(email, true)
        // The DIY Compose screen saves to UserCustom.ini by default. Decoded, the file starts with
        // the default scale and quality lines.
        Robolectric.buildActivity(
            ComposeActivity::class.java,
            Intent().putExtra("screen-mode", ComposeActivity.SCREEN_PUBG_DIY_EDITOR)
        ).setup()
        compose.onNodeWithText("保存").performClick()
        assertTrue(written("UserCustom.ini") { decode(it).startsWith("[UserCustom DeviceProfile]\n+CVars=r.MobileContentScaleFactor=0.75\n+CVars=r.UserQualitySetting=0\n") })

        compose.onNodeWithText("保存模式").performClick()
        // performSemanticsAction calls the node's click action directly instead of injecting a
        // touch.
        compose.onNodeWithText("EC").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("保存").performClick()
        // In EC mode the same settings go to EnjoyCJZC.ini, under a switch section followed by the
        // custom section.
        assertTrue(written("EnjoyCJZC.ini") { decode(it).startsWith("[FansSwitcher]\n+CVars=r.FansCustomSwitch=1\n\n[FansCustom]\n+CVars=r.MobileContentScaleFactor=0.75\n") })

        // ACTIVE: the chosen frame rate goes into the keys Active.sav holds.
        writeActive("FPSLevel" to 4, "FpsLevel_TA" to 4)
        compose.onNodeWithText("保存模式").performClick()
        compose.onNodeWithText("ACTIVE").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("游戏帧率").performClick()
        compose.onNodeWithText("90FPS").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("保存").performClick()
        // Only FPSLevel and FpsLevel_TA change, both to 7 for 90FPS, and no other record is added.
        assertTrue(hex(active), AppTestEnv.idleUntil { hex(active) == header + int("FPSLevel", 7) + int("FpsLevel_TA", 7) + end })
    }

    @Test
    fun diyEditorActivityOpenedByIntentSavesUcAndActive() {
        AppTestEnv.login(server, email)
        server.setVip(email, true)
        writeActive("FPSLevel" to 4)
        val activity = Robolectric.buildActivity(
            PubgDiyEditorActivity::class.java,
            Intent().putExtra("game-name", "PUBG").putExtra(PubgDiyEditorActivity.TAG_INTENT_PACKAGE, pkg)
        ).setup().get()
        // The view version opened by intent: scale option 2, 1080P, must write a scale factor of
        // 1.5.
        click(activity, R.id.lv_pubg_diy_editor_csf)
        pick(2, confirm = true) // 1080P
        click(activity, R.id.pl_pubg_diy_editor_save)
        assertTrue(written("UserCustom.ini") { decode(it).startsWith("[UserCustom DeviceProfile]\n+CVars=r.MobileContentScaleFactor=1.5\n+CVars=r.UserQualitySetting=0\n") })

        click(activity, R.id.lv_pubg_diy_editor_save_mode)
        pick(2, confirm = true) // ACTIVE
        click(activity, R.id.lv_pubg_diy_editor_brightness)
        fill("") // no number: a toast, the dialog stays
        // An empty value is refused with a toast, so the brightness dialog stays open.
        assertEquals("请输入有效数值", toast())
        click(activity, R.id.lv_pubg_diy_editor_fps)
        pick(5, confirm = true) // 90
        click(activity, R.id.pl_pubg_diy_editor_save)
        // startsWith compares only FPSLevel and FpsLevel_TA, both at 7; whatever follows is not
        // compared.
        assertTrue(hex(active), AppTestEnv.idleUntil { hex(active).startsWith(header + int("FPSLevel", 7) + int("FpsLevel_TA", 7)) })
    }

    @Test
    fun whiteClothesBlockAndRestoreTheAvatarPaks() {
        AppTestEnv.login(server, email)
        server.setVip(email, true)
        // a.pak is the pak to be blocked, and sign.bin is a file that blocking must leave alone.
        File(paks, "a.pak").apply { parentFile!!.mkdirs() }.writeText("a")
        File(paks, "sign.bin").writeText("s")
        Robolectric.buildActivity(
            ComposeActivity::class.java,
            Intent().putExtra("screen-mode", ComposeActivity.SCREEN_PUBG_WHITE_CLOTHES)
        ).setup()
        compose.onNodeWithText("开始屏蔽").performClick()
        // Blocking moves a.pak into avatarpaks_apro and leaves a folder with the same name in its
        // place, while sign.bin keeps its content.
        assertTrue(AppTestEnv.idleUntil { File(paks, "a.pak").isDirectory })
        assertEquals("a", File(saved, "Paks/avatarpaks_apro/a.pak").readText())
        assertEquals("s", File(paks, "sign.bin").readText())

        compose.onNodeWithText("还原服饰").performClick()
        // Restoring puts the file back where the folder was, with its original content.
        assertTrue(AppTestEnv.idleUntil { File(paks, "a.pak").isFile })
        assertEquals("a", File(paks, "a.pak").readText())

        // The game updates the pak: the next block replaces its backup, so a restore brings the update back.
        fun finished(text: String) = assertTrue(AppTestEnv.idleUntil { compose.waitForIdle(); toast() == text })
        finished("还原完成，快谢谢我！")
        File(paks, "a.pak").writeText("a2")
        compose.onNodeWithText("开始屏蔽").performClick()
        finished("屏蔽完成，快谢谢我！")
        compose.onNodeWithText("还原服饰").performClick()
        finished("还原完成，快谢谢我！")
        assertEquals("a2", File(paks, "a.pak").readText())
    }

    /**
     * Decodes an encoded file's text; the !! fails the test when decoding gives null.
     */
    private fun decode(text: String) = PUBGUtil.processData(text, false)!!

    /** Waits until the file holds what [check] wants; the stand-in su writes it in steps. */
    private fun written(name: String, check: (String) -> Boolean) =
        AppTestEnv.idleUntil { config(name).exists() && runCatching { check(config(name).readText()) }.getOrDefault(false) }

    /**
     * Clicks the view, then idles so that the click's work, such as a dialog opening, can run.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * A row that is not laid out gives null and fails at the !!.
     */
    private fun row(list: RecyclerView, position: Int) = list.layoutManager!!.findViewByPosition(position)!!

    /** Clicks rows of the latest SelectCenterDialog, then its confirm button if asked. */
    private fun pick(vararg rows: Int, confirm: Boolean = false) {
        idle()
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        val list = root.findViewById<RecyclerView>(R.id.rv_dialog)
        rows.forEach { ItemDialogSelectBinding.bind(row(list, it)).dialogSelectPressLayout.performClick() }
        if (confirm) root.findViewById<View>(R.id.btn_dialog_right).performClick()
        idle()
    }

    /** Types into the latest EditTextCenterDialog's fields and confirms. */
    private fun fill(vararg texts: String) {
        idle()
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // zip pairs the texts with the first and second fields, so any third text is dropped, and
        // fill("") confirms an empty first field.
        listOf(R.id.tiedit_1, R.id.tiedit_2).zip(texts).forEach { (id, text) -> root.findViewById<EditText>(id).setText(text) }
        root.findViewById<View>(R.id.btn_dialog_right).performClick()
        idle()
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Reads the bundled asset as text, for an exact comparison with the written file.
     */
    private fun asset(name: String) = RuntimeEnvironment.getApplication().assets.open(name).use { String(it.readBytes()) }

    private fun write(file: File, text: String) = file.apply { parentFile!!.mkdirs() }.writeText(text)

    /**
     * Writes the header, the int records in the given order and the end as raw bytes. For example,
     * "FPSLevel" to 4 ends its record with 04000000.
     */
    private fun writeActive(vararg records: Pair<String, Int>) =
        active.apply { parentFile!!.mkdirs() }.writeBytes(bytes(header + records.joinToString("") { int(it.first, it.second) } + end))

    /**
     * A missing file gives an empty string, so a comparison with the expected hex fails instead of
     * throwing.
     */
    private fun hex(file: File) = if (file.exists()) file.readBytes().joinToString("") { "%02x".format(it) } else ""

    /**
     * Writes value's low bytes as hex, least significant first: le(7) is 07000000, and le(4, 8) is
     * 0400000000000000.
     */
    private fun le(value: Int, bytes: Int = 4) = (0 until bytes).joinToString("") { "%02x".format((value.toLong() shr (8 * it)) and 0xff) }

    /**
     * The length prefix counts the trailing zero byte: str("ab") gives 03000000, then 6162, then
     * 00.
     */
    private fun str(text: String) = le(text.length + 1) + text.toByteArray().joinToString("") { "%02x".format(it) } + "00"

    private fun int(name: String, value: Int) = str(name) + str("IntProperty") + le(4, 8) + "00" + le(value)

    /**
     * A float record stores the value's IEEE bits in the same way; 2.5f has the bits 0x40200000,
     * written as 00002040.
     */
    private fun float(name: String, value: Float) = str(name) + str("FloatProperty") + le(4, 8) + "00" + le(value.toRawBits())

    /**
     * Turns hex back into bytes, two characters per byte; with odd-length input, the last
     * character is dropped.
     */
    private fun bytes(hex: String) = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
