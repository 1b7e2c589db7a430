/*
 * Robolectric tests that drive the settings screen against a local stub backend, checking which
 * game sections it shows, that each row's choice is stored and shown again, and that the repair
 * rows move game files aside. Every test starts from cleared preferences, a running backend, a
 * verified device and a logged-in user, and stops the server afterwards. Small helpers open the
 * activity, wait for the latest dialog, click a row in a select dialog and press its right-hand
 * button; these helpers assume a dialog is already opening, so they must follow the click that
 * shows it.
 */
package com.welririo.alpha.pro.activities

import android.app.Activity
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.materialswitch.MaterialSwitch
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.AppTestEnv.idleUntil
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.MinecraftGamePackageNames
import com.welririo.alpha.pro.databinding.ItemDialogSelectBinding
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.ui.model.MainViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.shell.OperationMode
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import java.io.File
import java.net.URI
import java.nio.file.Files

/** Issue 13 job 5: every row of Settings, and its sections chosen by the supported games. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    /**
     * Reassigned by the test that restarts the backend on edited data, so tearDown always stops
     * the current server.
     */
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The order matters: prefs are cleared before login so the login's saved credentials and
        // config are not wiped afterwards.
        AppTestEnv.clearPrefs()
        server = AppTestEnv.startBackend()
        AppTestEnv.verifyDevice()
        AppTestEnv.login(server, "settings@example.com")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Runs the full create, start and resume lifecycle; each call builds a new activity, which
     * lets a test check values restored from storage.
     */
    private fun open(): Activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun dialog(): android.app.Dialog {
        // Dialogs can appear after async work, so this waits until one is showing and fails the
        // test rather than returning a closed or null dialog.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        return ShadowDialog.getLatestDialog()
    }

    private fun pickRow(position: Int) {
        val rows = dialog().findViewById<RecyclerView>(R.id.rv_dialog)
        // RecyclerView lays out rows after the dialog shows, so clicking before the row exists
        // would hit a null view.
        idleUntil { rows.layoutManager?.findViewByPosition(position) != null }
        ItemDialogSelectBinding.bind(rows.layoutManager!!.findViewByPosition(position)!!).dialogSelectPressLayout.performClick()
    }

    private fun confirm() = dialog().findViewById<Button>(R.id.btn_dialog_right).performClick()

    @Test
    fun sectionsFollowTheSupportedGamesAndTheRowsKeepWhatIsChosen() {
        // Installing only this package should leave the arena section as the one supported game
        // shown.
        AppTestEnv.installGame("com.tencent.mf.uam")
        val settings = open()
        fun visible(id: Int) = settings.findViewById<View>(id).visibility == View.VISIBLE

        assertTrue(idleUntil { visible(R.id.lv_settings_arena) })
        // The other three sections stay hidden because none of their games is installed.
        assertEquals(listOf(false, false, false), listOf(R.id.lv_settings_pubg, R.id.lv_settings_ace_force, R.id.lv_settings_minecraft).map(::visible))

        settings.findViewById<View>(R.id.pl_settings_operation_mode).performClick()
        // The row opens a screen-mode activity rather than a dialog, and with no mode chosen yet
        // the label reads SAF.
        assertEquals("screen-operation-mode", shadowOf(app).nextStartedActivity.getStringExtra("screen-mode"))
        assertEquals("SAF", settings.findViewById<TextView>(R.id.tv_settings_operation_mode).text)

        // The push switch is only useful once the user info has loaded, so flipping it earlier
        // could be lost.
        assertTrue(idleUntil { ViewModelProvider(settings as SettingsActivity)[UserSelfViewModel::class.java].userInfoBean.value != null })
        settings.findViewById<MaterialSwitch>(R.id.switch_settings_push_beta).isChecked = true
        assertTrue(idleUntil {
            // Fetches the user again from the backend with the cached credentials until the
            // channel reads beta, proving the switch change reached the server.
            runBlocking { Repository.getUserInfo(AppTestEnv.payload("email" to CacheUtil.userEmail, "password" to CacheUtil.userPassword)) }.updateChannel == "beta"
        })

        settings.findViewById<View>(R.id.pl_settings_minecraft_dir).performClick()
        // Row 1 of the directory dialog is expected to be the /games/com.mojang path, which is
        // then both saved and shown.
        pickRow(1)
        confirm()
        assertEquals("/games/com.mojang", ConfigUtil.minecraftDirectory)
        assertEquals("/games/com.mojang", settings.findViewById<TextView>(R.id.tv_settings_minecraft_dir).text)

        settings.findViewById<View>(R.id.pl_settings_pubg_pad).performClick()
        pickRow(1)
        confirm()
        assertEquals(app.getString(R.string.pubg_big_screen_mode_1), ConfigUtil.pubgPadAdaptation)
        assertEquals("方案1", settings.findViewById<TextView>(R.id.tv_settings_pubg_pad).text)
        // A freshly opened activity shows the same label, so the choice was persisted, not just
        // kept in the view.
        assertEquals("方案1", open().findViewById<TextView>(R.id.tv_settings_pubg_pad).text)

        settings.findViewById<View>(R.id.pl_settings_pubg_bud).performClick()
        // The padding spaces test that the saved code is trimmed.
        dialog().findViewById<EditText>(R.id.tiedit_1).setText(" +CVars=r.PUBGDeviceFPSLow=60 ")
        confirm()
        assertEquals("+CVars=r.PUBGDeviceFPSLow=60", ConfigUtil.pubgBudCode)
        // The row shows a status text instead of the code itself, and it updates after the save,
        // so it is polled.
        assertTrue(idleUntil { settings.findViewById<TextView>(R.id.tv_settings_pubg_bud).text == "已配置" })
    }

    @Test
    fun aServedGameWithoutASectionStillLetsTheSettingsShow() {
        // The running server must stop first, because the new one binds the same port taken from
        // the API URL.
        server.stop()
        val data = Files.createTempDirectory("data").toFile()
        File("stubs/backend/data").copyRecursively(data)
        // Renumbering game 15 to 16 makes the backend serve a game id that has no section on the
        // screen.
        data.resolve("games.json").apply { writeText(readText().replace("\"id\": 15,", "\"id\": 16,")) }
        server = BackendServer.start(URI(app.getString(R.string.url_api)).port, data.toPath())
        AppTestEnv.verifyDevice()
        AppTestEnv.installGame(MinecraftGamePackageNames.MINECRAFT_PE)
        val settings = open()

        // Waits until the served list really holds only id 16, so the check below is not made
        // against the local defaults.
        assertTrue(idleUntil { ViewModelProvider(settings as SettingsActivity)[MainViewModel::class.java].supportGames.value?.map { it.id } == listOf(16) })
        assertTrue(idleUntil { settings.findViewById<View>(R.id.pl_settings_operation_mode).isShown }) // no longer loading
        // An unknown game id leaves the Minecraft section hidden even though its package is
        // installed, while the screen still finishes loading.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.lv_settings_minecraft).visibility)
    }

    /**
     * Native graphics give real text measurement and layout widths, which the width checks below
     * depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMinecraftRowShowsItsWholeTitleBesideTheLongPath() {
        AppTestEnv.installGame(MinecraftGamePackageNames.MINECRAFT_PE)
        val path = open().findViewById<TextView>(R.id.tv_settings_minecraft_dir)
        // The title is taken to be the first child of the row that holds the path.
        val title = (path.parent as ViewGroup).getChildAt(0) as TextView
        assertTrue(idleUntil { path.isShown && path.width > 0 })
        // The title must be at least as wide as its measured text, so it is not cut short by the
        // long path.
        assertTrue(title.width >= title.paint.measureText(title.text.toString()))
        // The path must end inside its parent row rather than spill past its right edge.
        assertTrue(path.right <= (path.parent as View).width)
    }

    @Test
    fun repairRowsMoveTheGamesFilesAside() {
        // Root mode with fixed package names makes each repair act on known paths under
        // Android/data.
        ConfigUtil.operationMode = OperationMode.Root
        ConfigUtil.pubgPackageName = "com.tencent.tmgp.pubgmhd"
        ConfigUtil.arenaBreakoutPackageName = "com.tencent.mf.uam"
        ConfigUtil.aceForce2PackageName = "com.tencent.nbn"
        val data = File(Environment.getExternalStorageDirectory(), "Android/data")
        val pubg = File(data, "${ConfigUtil.pubgPackageName}/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved")
        File(pubg, "Config/Android").mkdirs()
        File(pubg, "Config/Android/UserCustom.ini").writeText("[UserCustom DeviceProfile]")
        File(pubg, "Paks/avatarpaks").mkdirs()
        File(data, "${ConfigUtil.arenaBreakoutPackageName}/files/UE4Game/x").apply { parentFile!!.mkdirs() }.writeText("x")
        File(data, "${ConfigUtil.aceForce2PackageName}/files/UE4Game/NB2/x").apply { parentFile!!.mkdirs() }.writeText("x")
        val settings = open()
        fun repaired(row: Int, then: () -> Unit = {}) {
            // Resetting toasts first keeps an earlier success toast from satisfying the next wait.
            ShadowToast.reset()
            settings.findViewById<View>(row).performClick()
            then()
            assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "修复成功！" })
        }

        // Repair rows that show a confirmation need the confirm click before the work runs; the
        // avatar paks row needs none.
        repaired(R.id.pl_settings_pubg_repair) { confirm() }
        // Each repair renames its target with a suffix rather than deleting it, so the old file or
        // folder remains under the new name.
        assertTrue(File(pubg, "Config/Android/UserCustom.ini_Apro").exists())
        repaired(R.id.pl_settings_pubg_repair_avatarpaks)
        assertTrue(File(pubg, "Paks/avatarpaks_fix").isDirectory)
        repaired(R.id.pl_settings_arena_repair) { confirm() }
        assertTrue(File(data, "${ConfigUtil.arenaBreakoutPackageName}/files/UE4Game_Apro/x").exists())
        repaired(R.id.pl_settings_ace_force_repair) { confirm() }
        assertTrue(File(data, "${ConfigUtil.aceForce2PackageName}/files/UE4Game/NB2_Apro/x").exists())
    }
}
