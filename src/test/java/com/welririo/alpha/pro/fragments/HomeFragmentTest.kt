/*
 * Drives the home game list of MainActivity against a BackendServer that serves a games.json
 * written for each test, with only the chosen packages installed through AppTestEnv. setUp copies
 * the served data into a temporary folder and overwrites games.json using the fn, entry and game
 * builders. It then starts the server and verifies the device, and tearDown stops the server.
 * start waits for the first card, dialogRows and row reach the rows of the latest select dialog,
 * and openFunction chains a card tap and a row tap into the started Intent, or null. Tests set the
 * operation mode and log in before start.
 */
package com.welririo.alpha.pro.fragments

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Environment
import android.provider.DocumentsContract
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.AppTestEnv.idleUntil
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.activities.LoginRegisterActivity
import com.welririo.alpha.pro.activities.MainActivity
import com.welririo.alpha.pro.activities.PubgFastModifyActivity
import com.welririo.alpha.pro.adapters.SimpleRecyclerViewAdapter
import com.welririo.alpha.pro.common.MinecraftGamePackageNames
import com.welririo.alpha.pro.databinding.ItemDialogSelectBinding
import com.welririo.alpha.pro.net.bean.SupportGameInfoBean
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.shell.OperationMode
import com.welririo.dev.utils.rex.file.RexFileConfig
import com.welririo.dev.utils.rex.file.peekShizukuService
import com.welririo.dev.utils.rex.file.requestShizukuPermission
import com.welririo.dev.utils.rex.file.hasShizukuPermission
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import stubs.saf.ExternalStorageDocuments
import stubs.shizuku.ShizukuServer
import java.io.File
import java.net.URI
import java.time.Duration

/** Issue 8, jobs 1-5: the game list, the version choice, the functions, launching a game, the Shizuku warning. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * Each test gets a fresh folder, so a games.json written in one test never reaches the next.
     */
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var server: BackendServer
    /**
     * A getter, so every use reads the application of the current Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val pubg = "com.tencent.tmgp.pubgmhd"
    private val pubgGlobal = "com.tencent.ig"
    private val pubgLite = "com.tencent.iglite"
    private val nfs = "com.tencent.nfsonline"

    /**
     * One function as JSON, whose single state carries needVip; the vip = true function is the one
     * that aFunctionOpensItsScreen expects to be refused.
     */
    private fun fn(id: String, vip: Boolean = false) =
        """{"id":"$id","isEnabled":true,"enabledVersionCode":0,"disabledVersionCode":[],"icon":0,"name":"$id","content":"",
           "states":[{"id":"$id","isEnabled":true,"needVip":$vip}]}"""

    /**
     * One version entry of a game. The disabled string goes verbatim into disabledVersionCode.
     * pubgLite is the only entry given a code there, and it is the one missing from the list in
     * gameListHolds.
     */
    private fun entry(pkg: String, type: String, disabled: String, vararg funs: String) =
        """{"isEnabled":true,"enabledVersionCode":0,"disabledVersionCode":[$disabled],"versionType":"$type","packageName":"$pkg",
           "functions":[${funs.joinToString(",")}]}"""

    /**
     * A game named g<id> with subtitle sub<id>, whose entries are joined into its list array.
     */
    private fun game(id: Int, vararg entries: String) =
        """{"id":$id,"isEnabled":true,"enabledVersionCode":0,"disabledVersionCode":[],"name":"g$id","subtitle":"sub$id","list":[${entries.joinToString(",")}]}"""

    @Before
    fun setUp() {
        // Starts from empty preferences so that a version, mode or login saved by an earlier test
        // does not carry over.
        AppTestEnv.clearPrefs()
        val data = tmp.newFolder("data")
        // Copies every file of stubs/backend/data, relative to the working directory, before
        // games.json is overwritten below; listFiles()!! throws if that folder is missing.
        File("stubs/backend/data").listFiles()!!.forEach { it.copyTo(File(data, it.name)) }
        // The same three functions go to all three entries, in order: they are rows 0, 1 and 2 of
        // the function dialog, and the last one is member-only.
        val pubgFuns = arrayOf(fn("pubg_modify"), fn("pubg_diy"), fn("pubg_white_clothes", vip = true))
        File(data, "games.json").writeText(
            "[" + listOf(
                game(
                    0, entry(pubg, "国服", "", *pubgFuns), entry(pubgGlobal, "国际服", "", *pubgFuns),
                    entry(pubgLite, "轻量版", "2408041", *pubgFuns)
                ),
                game(4, entry("com.miHoYo.Yuanshen", "国服", "", fn("ys_link"))),
                game(10, entry(nfs, "国服", "", fn("nfs_custom_editor"))),
                game(15, entry(MinecraftGamePackageNames.MINECRAFT_PE, "国际版", "", fn("mc_worlds")))
            ).joinToString(",") + "]"
        )
        // The server listens on the port of the url_api string, so the app's own backend calls
        // reach it without any change.
        server = BackendServer.start(URI(app.getString(R.string.url_api)).port, data.toPath())
        AppTestEnv.verifyDevice()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Installs the packages before the activity is built, so the list is filtered against them. It
     * then waits until the adapter has rows and the first card is laid out, and also returns the
     * activity for tests that need its result requests.
     */
    private fun start(vararg installed: String): Pair<Activity, RecyclerView> {
        installed.forEach { AppTestEnv.installGame(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_home_game)
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.layoutManager!!.findViewByPosition(0) != null })
        return activity to list
    }

    /**
     * The laid-out card view at position; the !! throws if that card is off screen or not laid out
     * yet.
     */
    private fun card(list: RecyclerView, position: Int = 0) = list.layoutManager!!.findViewByPosition(position)!!

    /**
     * Waits for the latest dialog to show, then for its rv_dialog to lay out a first row before
     * the rows are used.
     */
    private fun dialogRows(): RecyclerView {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_dialog)
        idleUntil { rows.layoutManager?.findViewByPosition(0) != null }
        return rows
    }

    /**
     * The row's dialogSelectPressLayout, which is the view the tests click to choose that row.
     */
    private fun row(rows: RecyclerView, position: Int) =
        ItemDialogSelectBinding.bind(rows.layoutManager!!.findViewByPosition(position)!!).dialogSelectPressLayout

    /** Taps the card, then the function at [position] of the list it opens; gives the screen started or null. */
    private fun openFunction(list: RecyclerView, position: Int, card: Int = 0): Intent? {
        // Clears toasts and pending started activities first, so that the wait below sees only
        // what this tap produced and a stale toast cannot end it early.
        ShadowToast.reset()
        shadowOf(app).clearNextStartedActivities()
        card(list, card).performClick()
        row(dialogRows(), position).performClick()
        // Either a started screen or a toast ends the wait; a refused function gives a toast and
        // leaves nextStartedActivity null.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun gameListHoldsTheServedGamesWithTheirInstalledEnabledPackages() {
        // pubgLite is installed too, but it does not appear among the entries checked below.
        val (_, list) = start(pubg, pubgGlobal, pubgLite)

        @Suppress("UNCHECKED_CAST")
        val games = (list.adapter as SimpleRecyclerViewAdapter<SupportGameInfoBean>).list
        // Only game 0 remains, because games 4, 10 and 15 have none of their packages installed.
        assertEquals(listOf(0L), games.map { it.id.toLong() })
        assertEquals(listOf(pubg, pubgGlobal), games[0].list.map { it.packageName })
        assertEquals(pubg, card(list).findViewById<TextView>(R.id.tv_home_game_title).text)
    }

    @Test
    fun anAppWithMinecraftsLauncherAmongItsOwnIsListedAsAnotherVersion() {
        val other = "com.example.mc"
        // Both apps are installed, each with its own launcher activity name.
        AppTestEnv.installGame(MinecraftGamePackageNames.MINECRAFT_PE, launcher = "com.mojang.minecraftpe.MainActivity")
        AppTestEnv.installGame(other, launcher = "$other.Splash")
        // An extra launcher ResolveInfo gives the other app an activity whose class name equals
        // the launcher of MINECRAFT_PE, which puts it into game 15's list.
        val second = ActivityInfo().apply { packageName = other; name = "com.mojang.minecraftpe.MainActivity"; applicationInfo = app.packageManager.getApplicationInfo(other, 0) }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ResolveInfo().apply { activityInfo = second })
        val (_, list) = start()

        @Suppress("UNCHECKED_CAST")
        val games = (list.adapter as SimpleRecyclerViewAdapter<SupportGameInfoBean>).list
        // The other app appears as a second entry after MINECRAFT_PE, although games.json has no
        // entry for it.
        assertEquals(listOf(MinecraftGamePackageNames.MINECRAFT_PE, other), games.single().list.map { it.packageName })
    }

    @Test
    fun choosingAVersionStoresItForTheGameAndShowsItAtOnce() {
        val (_, list) = start(pubg, pubgGlobal)

        // The version badge opens a select dialog of the installed entries in entry order, so row
        // 1 is pubgGlobal.
        card(list).findViewById<View>(R.id.cd_home_game_version_type).performClick()
        val rows = dialogRows()
        row(rows, 1).performClick()
        // The row tap picks the version, and the dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_dialog_right).performClick()

        // The choice is stored in ConfigUtil right away, and the card label changes to the entry's
        // versionType.
        assertEquals(pubgGlobal, ConfigUtil.pubgPackageName)
        assertTrue(idleUntil { card(list).findViewById<TextView>(R.id.tv_home_game_version_type).text == "国际服" })
    }

    @Test
    fun aFunctionOpensItsScreenOnlyForALoggedInUserTheServerAllows() {
        // Root mode, so in this test the login and membership checks decide the outcome, not the
        // file mode.
        ConfigUtil.operationMode = OperationMode.Root
        val (_, list) = start(pubg)

        // While logged out, the function opens LoginRegisterActivity instead of its own screen.
        assertEquals(LoginRegisterActivity::class.java.name, openFunction(list, 0)?.component?.className)

        // Registers and logs in on the same server, so the taps that follow pass the login check.
        AppTestEnv.login(server, "home@example.com")
        assertEquals(PubgFastModifyActivity::class.java.name, openFunction(list, 0)?.component?.className)
        // Row 1's screen is chosen by the screen-mode extra carried on its Intent.
        assertEquals("screen-pubg-diy-editor", openFunction(list, 1)?.getStringExtra("screen-mode"))

        // The member-only function starts nothing; its refusal is the toast asserted next.
        assertNull(openFunction(list, 2))
        assertEquals("该功能仅限会员使用，请开通会员后再试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun inSafModeTheCardFirstAsksForTheGameFolderAndRootOnlyEditorsStayClosed() {
        // In SAF mode the first card tap asks for folder access instead of listing functions.
        ConfigUtil.operationMode = OperationMode.SAF
        // Installs ExternalStorageDocuments so that the tree URI handed back below can be
        // resolved.
        ExternalStorageDocuments.install()
        // Creates the nfs folder under Android/data on shared storage before the card is tapped.
        File(Environment.getExternalStorageDirectory(), "Android/data/$nfs").mkdirs()
        AppTestEnv.login(server, "saf@example.com")
        val (activity, list) = start(nfs)

        card(list).performClick()
        // The card tap starts a request for a result, and its EXTRA_INITIAL_URI is a document URI
        // of the folder.
        val request = shadowOf(activity).nextStartedActivityForResult
        val folder = request.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri::class.java)!!
        // Turns that document URI into a tree URI with the same authority and document id, which
        // is the form a folder picker hands back.
        val tree = DocumentsContract.buildTreeDocumentUri(folder.authority, DocumentsContract.getDocumentId(folder))
        // Completes the request with RESULT_OK, as if the user had picked that folder, so the next
        // tap lists the functions.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))

        // Even with the folder granted, the editor row starts nothing in SAF mode, and the toast
        // asks for ROOT mode instead.
        assertNull(openFunction(list, 0))
        assertEquals("请将“文件操作模式”更改为ROOT后再试！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLongPressLaunchesTheGame() {
        val (_, list) = start(pubg)

        // A long click launches the package of the current entry instead of opening the function
        // list.
        card(list).performLongClick()

        assertEquals(pubg, shadowOf(app).nextStartedActivity.component?.packageName)

        // Held by touch for 400 ms, while the system hands the recycled down event to the next input.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        card(list).dispatchTouchEvent(down)
        down.recycle()
        MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1f, 1f, 0)
        // Idles past the 400 ms hold, so the touch's own long press fires and a second launch of
        // pubg is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(pubg, shadowOf(app).nextStartedActivity?.component?.packageName)
    }

    @Test
    fun inShizukuModeTheWarningShowsUntilTappingItBindsTheService() {
        ConfigUtil.operationMode = OperationMode.Shizuku
        // Clears any service left by an earlier test so that the warning starts out visible.
        RexFileConfig.instance.remoteFileService = null
        ShizukuServer.start(app.packageName)
        // Requests Shizuku permission with request code 0; the wait that follows asserts that it
        // was granted.
        requestShizukuPermission(0)
        assertTrue(idleUntil { hasShizukuPermission() })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val warning = activity.findViewById<View>(R.id.pl_home_app_shizuku_error)

        // With permission but no bound service the warning shows, and tapping it is expected to
        // bind the service and then hide the warning.
        assertTrue(idleUntil { warning.visibility == View.VISIBLE })
        warning.performClick()
        assertTrue(idleUntil { peekShizukuService() })
        assertTrue(idleUntil { warning.visibility == View.GONE })
        // Stops the server and clears the service again, so later tests start unbound.
        ShizukuServer.stop(app.packageName)
        RexFileConfig.instance.remoteFileService = null
    }
}
