/*
 * Drives the app's game screens under Robolectric in root mode. Each test writes a game's file
 * where GameScreens.external puts it and opens the screen through the intent Home or Settings
 * would send. It then clicks through the Compose or view UI and polls until the file, a toast or
 * the clipboard shows the expected result. setUp clears preferences, starts a fresh stub backend
 * and verifies the device before every test, and tearDown stops that backend. Expected file
 * contents come from test assets and are compared byte for byte, so any extra or missing byte
 * fails.
 */
package com.welririo.alpha.pro.ui.screens

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.activities.ComposeActivity
import com.welririo.alpha.pro.activities.MinecraftSkinManagement
import com.welririo.alpha.pro.activities.MinecraftWorldsManagement
import com.welririo.alpha.pro.activities.SettingsActivity
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.databinding.ItemDialogSelectBinding
import com.welririo.alpha.pro.ui.screens.GameScreens.made
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.shell.OperationMode
import com.welririo.dev.utils.rex.file.RexFileConfig
import com.welririo.dev.utils.rex.file.RexFileModel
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import stubs.saf.ExternalStorageDocuments
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.concurrent.thread

/** The other game jobs, each opened as Home or Settings opens it, on game files made where the game keeps them (root mode). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GameJobsTest {
    /**
     * The empty rule launches nothing itself; it attaches to whatever ComposeActivity a test
     * builds through Robolectric, so onNodeWithText queries that screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A new server is started in setUp for every test and stopped in tearDown, so no backend state
     * carries from one test to the next.
     */
    private lateinit var server: BackendServer
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Preferences are cleared before anything else runs. The operation mode is set last, so a test
     * that needs another mode overwrites it in its own body.
     */
    @Before
    fun setUp() {
        AppTestEnv.clearPrefs()
        server = AppTestEnv.startBackend()
        AppTestEnv.verifyDevice()
        ConfigUtil.operationMode = OperationMode.Root
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each poll waits for Compose to go idle before reading the condition, so clicks and
     * recompositions have landed; a false result from idleUntil fails the test here.
     */
    private fun settle(condition: () -> Boolean) = assertTrue(AppTestEnv.idleUntil { compose.waitForIdle(); condition() })

    /**
     * Reads a whole test asset; the files the screens write must equal these bytes exactly.
     */
    private fun asset(name: String) = app.assets.open(name).readBytes()

    /**
     * The float window is added through the window manager, not inside an activity, so it is
     * looked for in WindowManagerGlobal's private mViews list by reflection. Returns null until a
     * window holding the start button has been added.
     */
    private fun floatStartButton(): View? {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        // The first root view containing the start button wins.
        return views.firstNotNullOfOrNull { (it as View).findViewById(R.id.lv_float_sausage_unlock_start) }
    }

    @Test
    fun sausageFloatWindowKeepsGraphicSettingEqualToTheAssetUntilStopped() {
        // The screen takes the game's package from ConfigUtil, so it is set before the screen
        // opens and matches the package the file is made under.
        ConfigUtil.sausagePartyPackageName = "com.sofunny.Sausage"
        ShadowSettings.setCanDrawOverlays(true)
        val setting = GameScreens.external("com.sofunny.Sausage", GamePaths.SausageParty.GRAPHIC_SETTING).made()
        // The starting content differs from the asset, so the later checks can only pass after the
        // runner has written the asset over it.
        setting.writeText("GraphicQuality=1")
        val screen = GameScreens.open(ComposeActivity.SCREEN_SAUSAGE_PARTY_PIC_QUALITY_UNLOCK_SCREEN)

        compose.onNodeWithText("悬浮窗").performClick()
        settle { floatStartButton() != null }
        val start = floatStartButton()!!
        // The float window carries its own lifecycle owner: it must be RESUMED while shown, and
        // the end of the test checks it reaches DESTROYED with the screen.
        val owner = start.findViewTreeLifecycleOwner()!!
        assertEquals(Lifecycle.State.RESUMED, owner.lifecycle.currentState)

        start.performClick()
        // The first click starts the rewriting; the file must then hold exactly the asset's bytes.
        settle { setting.readBytes().contentEquals(asset("sausage/GraphicSetting.txt")) }
        setting.writeText("GraphicQuality=1") // the game writes its own setting back while it loads
        // Passing a second time after the overwrite shows the runner keeps rewriting, not that it
        // wrote once.
        settle { setting.readBytes().contentEquals(asset("sausage/GraphicSetting.txt")) }

        start.performClick() // 停止复写: the runner ends within its one-second pause
        compose.waitForIdle()
        // Each sleep is longer than the runner's one-second pause, so the runner has had time to
        // end before the write, and then time to overwrite it if it had not.
        Thread.sleep(1500)
        setting.writeText("GraphicQuality=1")
        Thread.sleep(1500)
        assertEquals("GraphicQuality=1", setting.readText())

        // Destroying the screen must carry through to the float window's owner, checked on the
        // next line.
        screen.pause().stop().destroy()
        assertEquals(Lifecycle.State.DESTROYED, owner.lifecycle.currentState)
    }

    @Test
    fun arenaBreakoutSavesThePresetOfTheChosenOptionsForAVipUser() {
        // The user is logged in and made VIP on the stub backend before the editor opens, since
        // the test covers the save a VIP user gets.
        AppTestEnv.login(server, "arena@example.com")
        server.setVip("arena@example.com", true)
        ConfigUtil.arenaBreakoutPackageName = "com.tencent.mf.uam"
        val ini = GameScreens.external("com.tencent.mf.uam", GamePaths.ArenaBreakout.USER_DEFINE_CONFIG).made()
        ini.writeText("[UserDefineConfig]\nGraphicsQuality=9")
        GameScreens.open(ComposeActivity.SCREEN_ARENA_BREAKOUT_DIY_EDITOR)

        // Each pair clicks the value a dropdown shows and then the value to pick. The three
        // choices together must produce exactly the bytes of arena/hd90anti.
        for ((shown, chosen) in listOf("流畅" to "高清", "60FPS" to "90FPS", "关闭" to "开启")) {
            compose.onNodeWithText(shown).performClick()
            compose.onNodeWithText(chosen).performClick()
        }
        compose.onNodeWithText("保存").performClick()

        settle { ini.readBytes().contentEquals(asset("arena/hd90anti")) }
        settle { ShadowToast.showedToast("保存成功！") }
    }

    /** A Settings repair: the row, then 继续 in the warning; the game's folder is moved aside and the file made again empty. */
    private fun repairInSettings(row: Int, pkg: String, folder: String, file: String) {
        // Filling the file with "broken" lets both outcomes be checked: the old text must survive
        // in the moved folder, and the remade file must be empty.
        val broken = GameScreens.external(pkg, "$folder$file").made().apply { writeText("broken") }
        // A fresh Settings activity is built and the given row clicked. The warning dialog appears
        // later, hence the wait before its right button is pressed.
        Robolectric.buildActivity(SettingsActivity::class.java).setup().get().findViewById<View>(row).performClick()
        AppTestEnv.idleUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_dialog_right).performClick()

        settle { ShadowToast.showedToast("修复成功！") }
        // The moved folder is the folder path with _Apro appended, e.g. /files/UE4Game becomes
        // /files/UE4Game_Apro, and the file keeps its relative path inside it.
        assertEquals("broken", GameScreens.external(pkg, "${folder}_Apro$file").readText())
        assertEquals("", broken.readText())
    }

    @Test
    fun settingsRepairsArenaBreakoutsUserDefineConfig() {
        ConfigUtil.arenaBreakoutPackageName = "com.tencent.mf.uam"
        // The folder argument is the part that is moved aside; the file argument is the path below
        // it that is made again.
        repairInSettings(R.id.pl_settings_arena_repair, "com.tencent.mf.uam", "/files/UE4Game", "/UAGame/UAGame/Saved/Config/Android/UserDefineConfig.ini")
    }

    @Test
    fun aceForce2UnlockWritesQualitySettingFromTheAsset() {
        ConfigUtil.aceForce2PackageName = "com.tencent.nbn"
        val quality = GameScreens.external("com.tencent.nbn", "/files/UE4Game/NB2/NB2/Saved/PlayerPrefs/qualitysettingbyscore").made()
        // The starting text differs from the asset, so the check below only passes once the unlock
        // has written it.
        quality.writeText("low")
        GameScreens.open(ComposeActivity.SCREEN_ACE_FORCE2_FAST_MODIFY)

        compose.onNodeWithText("画质解锁").performClick()

        settle { quality.readBytes().contentEquals(asset("ace/unlock")) }
        settle { ShadowToast.showedToast("保存成功！") }
    }

    @Test
    fun settingsRepairsAceForce2sQualitySetting() {
        ConfigUtil.aceForce2PackageName = "com.tencent.nbn"
        repairInSettings(R.id.pl_settings_ace_force_repair, "com.tencent.nbn", "/files/UE4Game/NB2", "/NB2/Saved/PlayerPrefs/qualitysettingbyscore")
    }

    /**
     * Writes the least a world needs to be listed: levelname.txt holding its display name and an
     * 8x8 JPEG world_icon.jpeg.
     */
    private fun world(folder: File, name: String) {
        File(folder, "levelname.txt").made().writeText(name)
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpeg", File(folder, "world_icon.jpeg"))
    }

    /**
     * Opens the worlds screen from the intent MinecraftWorldsManagement.actionStart sends and
     * returns the titles of the rows laid out. Only attached children are read, which covers the
     * short lists used here.
     */
    private fun listedWorlds(pkg: String): List<String> {
        val activity = Robolectric.buildActivity(
            MinecraftWorldsManagement::class.java,
            GameScreens.started { MinecraftWorldsManagement.actionStart(it, pkg) }
        ).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_minecraft_worlds_management)
        // The idleUntil result is ignored: if no row appears, the list returned is empty and the
        // caller's assertEquals fails instead.
        AppTestEnv.idleUntil { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_minecraft_worlds_management_title).text.toString() }
    }

    @Test
    fun minecraftListsTheWorldsOfTheStorageLocationSetInSettings() {
        val pkg = "com.mojang.minecraftpe"
        // One world sits in the game's app-specific folder and one in the shared games folder;
        // with the default setting only the first is listed.
        world(GameScreens.external(pkg, "/files/games/com.mojang/minecraftWorlds/AbCdEf0="), "内部世界")
        world(File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/GhIjKl0="), "外部世界")
        assertEquals(listOf("内部世界"), listedWorlds(pkg))

        // The storage-location row opens a selection dialog; choosing row position 1 and
        // confirming switches the list to the shared-folder world.
        Robolectric.buildActivity(SettingsActivity::class.java).setup().get().findViewById<View>(R.id.pl_settings_minecraft_dir).performClick()
        AppTestEnv.idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.rv_dialog)
        // findViewByPosition needs the dialog's list laid out; binding the row gives the press
        // layout that takes the click.
        ItemDialogSelectBinding.bind(rows.layoutManager!!.findViewByPosition(1)!!).dialogSelectPressLayout.performClick()
        dialog.findViewById<Button>(R.id.btn_dialog_right).performClick()
        assertEquals(listOf("外部世界"), listedWorlds(pkg))

        // The skin screen is only opened to check it stays open rather than finishing at once.
        val skins = Robolectric.buildActivity(MinecraftSkinManagement::class.java, GameScreens.started { MinecraftSkinManagement.actionStart(it) }).setup().get()
        assertFalse(skins.isFinishing)
    }

    @Test
    fun minecraftInSafModeListsTheWorldsOfTheGrantedFolderInAFreshStartAndAWorldWithoutIcon() {
        val pkg = "com.mojang.minecraftpe"
        // SAF mode with the file model a fresh start has, and the stub documents provider
        // installed, so worlds are read through the provider and not by path.
        ConfigUtil.operationMode = OperationMode.SAF
        RexFileConfig.instance.fileModel = RexFileModel.FILE // as a fresh start has it
        ExternalStorageDocuments.install()
        val worlds = GameScreens.external(pkg, "/files/games/com.mojang/minecraftWorlds")
        world(File(worlds, "AbCdEf0="), "旧世界")
        File(worlds, "GhIjKl0=/levelname.txt").made().writeText("新世界") // no icon yet

        // Before the folder is granted, the documents provider answers nothing.
        val activity = Robolectric.buildActivity(MinecraftWorldsManagement::class.java, GameScreens.started { MinecraftWorldsManagement.actionStart(it, pkg) }).setup().get()
        assertTrue(AppTestEnv.idleUntil { activity.findViewById<View>(R.id.tv_layout_empty_tips).isShown })

        // Granting read and write on the tree of Android/data/<pkg> lets the provider answer. Both
        // worlds, the one without an icon included, must be listed, compared as a set since order
        // is not fixed.
        app.contentResolver.takePersistableUriPermission(
            DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, "primary:Android/data/$pkg"),
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        assertEquals(setOf("旧世界", "新世界"), listedWorlds(pkg).toSet())
    }

    /**
     * Opens a link screen and checks its WebView loaded the page. A first click, before any
     * request has been seen, must only give the hint toast. Then two requests are fed to the
     * WebView client, and a second click must copy the gacha-log address unchanged.
     */
    private fun gachaLink(screen: String, page: String, gachaLog: String, button: String) {
        val web = GameScreens.find<WebView>(GameScreens.open(screen).get().window.decorView)!!
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        compose.onNodeWithText(button).performClick()
        settle { ShadowToast.getTextOfLatestToast() == "请打开抽卡历史页面" }

        // The page's own requests, on the WebView's request thread.
        thread {
            // The first URL is built from the page address, e.g. a page ending in /cloud/ gives
            // /cloud/static/index.js; the second is the address that must be copied.
            for (url in listOf("${page}static/index.js", gachaLog)) {
                // A minimal GET request that is not the main frame, has no headers and differs
                // only by URL.
                web.webViewClient.shouldInterceptRequest(web, object : WebResourceRequest {
                    override fun getUrl() = Uri.parse(url)
                    override fun isForMainFrame() = false
                    override fun isRedirect() = false
                    override fun hasGesture() = false
                    override fun getMethod() = "GET"
                    override fun getRequestHeaders() = emptyMap<String, String>()
                })
            }
        }.join()
        compose.onNodeWithText(button).performClick()

        settle { ShadowToast.getTextOfLatestToast() == "抽卡链接已经为您复制完毕！" }
        // The clipboard's first item must equal the whole address, its encoded authkey included.
        assertEquals(gachaLog, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }

    /**
     * The two link tests differ only in screen, page, address and button label.
     */
    @Test
    fun genshinLinkCopiesTheGachaLogAddressThePageRequests() = gachaLink(
        ComposeActivity.SCREEN_YUANSHEN_LINK, "https://ys.mihoyo.com/cloud/",
        "https://public-operation-hk4e.mihoyo.com/gacha_info/api/getGachaLog?authkey_ver=1&sign_type=2&authkey=a%2Bb&lang=zh-cn&gacha_type=301&page=1&size=5&end_id=0",
        "复制链接"
    )

    @Test
    fun starRailLinkCopiesTheGachaLogAddressThePageRequests() = gachaLink(
        ComposeActivity.SCREEN_HONKAI_STARRAIL_LINK, "https://sr.mihoyo.com/cloud/",
        "https://public-operation-hkrpg.mihoyo.com/common/gacha_record/api/getGachaLog?authkey_ver=1&sign_type=2&authkey=a%2Bb&lang=zh-cn&gacha_type=11&page=1&size=5&end_id=0",
        "复制抽卡链接"
    )
}
