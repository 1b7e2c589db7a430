/*
 * Opens each game editor screen of ComposeActivity in root mode, with a game file written where
 * the screen reads it. It then edits through the Compose tree and checks the bytes or text saved
 * back. settle pumps Compose and the main looper until a condition holds, and editInDialog edits
 * one item through its dialog. rawEditorSaves and diyEditorSaves hold the shared steps of two
 * kinds of editor, and both end in failedSave, which swaps the file for a folder and expects
 * LoadState.Fail. The companion builds a binary save, field by field, for the property editor
 * test.
 */
package com.welririo.alpha.pro.ui.screens

import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.activities.ComposeActivity
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.model.DeltaOpsViewModel
import com.welririo.alpha.pro.ui.model.GnyxViewModel
import com.welririo.alpha.pro.ui.model.NfsViewModel
import com.welririo.alpha.pro.ui.model.TeamfightTacticsViewModel
import com.welririo.alpha.pro.ui.screens.GameScreens.made
import com.welririo.alpha.pro.ui.screens.GameScreens.retype
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.shell.OperationMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The game editors, each opened as Home opens it, on a game file made where the game keeps it (root mode). */
@RunWith(RobolectricTestRunner::class)
class GameEditorsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        AppTestEnv.clearPrefs()
        server = AppTestEnv.startBackend()
        AppTestEnv.verifyDevice()
        // Root mode is set before any screen opens, for every test here.
        ConfigUtil.operationMode = OperationMode.Root
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Waits for Compose to go idle on each poll before checking the condition, and fails the test
     * if idleUntil gives up.
     */
    private fun settle(condition: () -> Boolean) = assertTrue(AppTestEnv.idleUntil { compose.waitForIdle(); condition() })

    /** The icon buttons (no text) that switch an editor between code and list. */
    private fun modeButton(index: Int) =
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))[index]

    /**
     * Opens the item's dialog, checks that its explanation contains the hint, replaces the field's
     * content and confirms.
     */
    private fun editInDialog(item: String, hint: String, value: String) {
        compose.onNodeWithText(item).performClick()
        compose.onNodeWithText("说明：$hint", substring = true).assertExists()
        // onNode needs exactly one text field on screen, so the dialog's field must be the only
        // one.
        compose.onNode(hasSetTextAction()).performTextReplacement(value)
        compose.onNodeWithText("确定").performClick()
    }

    @Test
    fun mingChaoListsTheKeysWithTheServersHintsAndSavesAnEditIntoLocalStorageDb() {
        ConfigUtil.mingChaoPackageName = "com.kurogame.mingchao"
        // The LocalStorage table and its two rows are written before the screen opens, so the
        // first load reads them.
        val db = GameScreens.external("com.kurogame.mingchao", GamePaths.MingChao.LOCALSTORAGE).made()
        SQLiteDatabase.openOrCreateDatabase(db, null).use {
            it.execSQL("CREATE TABLE LocalStorage (key TEXT PRIMARY KEY, value TEXT)")
            it.execSQL("INSERT INTO LocalStorage VALUES ('FrameRate', '30'), ('ImageQuality', '2')")
        }
        val editor = GameScreens.editor(GameScreens.open(ComposeActivity.SCREEN_MINGCHAO_CUSTOM_EDITOR).get())
        // The code view shows the rows as key=value lines, one per row.
        settle { editor.text.toString() == "FrameRate=30\nImageQuality=2" }
        // Opens the database read-only on every poll, so the check sees what the save committed.
        fun frameRateIs(value: String) = settle {
            SQLiteDatabase.openDatabase(db.path, null, SQLiteDatabase.OPEN_READONLY).use { d ->
                d.rawQuery("SELECT value FROM LocalStorage WHERE key = 'FrameRate'", null).use { it.moveToNext() && it.getString(0) == value }
            }
        }
        // A code save keeps the typed text, which the list then shows.
        editor.retype("FrameRate=45\nImageQuality=2")
        compose.onNodeWithText("保存").performClick()
        frameRateIs("45")

        // In this editor modeButton(0), the first icon button without text, opens the list view,
        // where keys are shown with their hints.
        modeButton(0).performClick()
        settle { compose.onAllNodes(hasText("帧率上限")).fetchSemanticsNodes().isNotEmpty() }
        // The list shows 45, the value saved from code mode.
        settle { compose.onAllNodes(hasText("45")).fetchSemanticsNodes().isNotEmpty() }
        // A letter in a range item's field leaves its slider at the range's low end.
        compose.onNodeWithText("ImageQuality").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("a")
        // The dialog is cancelled, so the letter takes no part in the save below.
        compose.onNodeWithText("取消").performClick()
        editInDialog("FrameRate", "帧率上限", "60")
        compose.onNodeWithText("保存").performClick()
        // Only FrameRate is checked, and it must now read 60 in the table.
        frameRateIs("60")
    }

    @Test
    fun tarislandEditsAPropertyOfSettingSaveAndWritesEachBackInItsOwnType() {
        ConfigUtil.trssjPackageName = "com.tencent.tmgp.trssj"
        // The save sits in the game's private storage and holds an int property and a float
        // property.
        val sav = GameScreens.private("com.tencent.tmgp.trssj", GamePaths.Tarisland.SETTING_SAVE).made()
        sav.writeBytes(gvas(intProperty("FrameRate", 60), floatProperty("Quality", 1.5f)))
        GameScreens.open(ComposeActivity.SCREEN_TRSSJ_DIY_EDITOR)
        // An int property is listed as its name, a full-width colon and its value.
        settle { compose.onAllNodes(hasText("FrameRate：60")).fetchSemanticsNodes().isNotEmpty() }
        // The presets opened in the dialog stay open while a value is typed.
        compose.onNodeWithText("FrameRate：60").performClick()
        compose.onNodeWithText("预设数值").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("75")
        compose.onNodeWithText("30帧: 30").assertExists()
        compose.onNodeWithText("取消").performClick()

        editInDialog("FrameRate：60", "帧率上限", "90")
        compose.onNodeWithText("保存").performClick()

        // Rebuilt with only FrameRate changed. A byte-equal file means the float of Quality and
        // every surrounding field were written back unchanged.
        val expected = gvas(intProperty("FrameRate", 90), floatProperty("Quality", 1.5f))
        settle { sav.readBytes().contentEquals(expected) }

        // A save that no longer converts is left as it is, and the save fails.
        sav.writeText("not a save")
        compose.onNodeWithText("保存").performClick()
        // ShadowToast.showedToast checks every toast shown so far, not just the latest one.
        settle { ShadowToast.showedToast("加载/创建json文件失败") }
        // The file keeps its text, so a save that fails to convert writes nothing.
        assertEquals("not a save", sav.readText())
    }

    @Test
    fun teamfightTacticsSavesAListEditAndThenTheRawText() {
        ConfigUtil.teamfightTacticsPackageName = "com.tencent.jkchess"
        val config = GameScreens.external("com.tencent.jkchess", GamePaths.TeamfightTactics.GAME_CONFIG).made()
        config.writeText("[Graphics]\nFrameRateLimit = 30\nShadow = 1")
        val activity = GameScreens.open(ComposeActivity.SCREEN_TEAMFIGHT_TACTICS_CUSTOM_EDITOR).get()
        settle { GameScreens.editor(activity).text.toString() == "[Graphics]\nFrameRateLimit = 30\nShadow = 1" }

        // In this editor modeButton(1) opens the list view, and modeButton(0) goes back to code.
        modeButton(1).performClick()
        settle { compose.onAllNodes(hasText("FrameRateLimit")).fetchSemanticsNodes().isNotEmpty() }
        editInDialog("FrameRateLimit", "帧率上限", "60")
        compose.onNodeWithText("保存").performClick()
        // The list save rewrites only the value, and keeps the section header, the spaces around =
        // and the Shadow line.
        settle { config.readText() == "[Graphics]\nFrameRateLimit = 60\nShadow = 1" }

        modeButton(0).performClick()
        settle { GameScreens.editor(activity).text.toString() == "[Graphics]\nFrameRateLimit = 60\nShadow = 1" }
        // A code save writes text exactly as typed, including the removed spaces and a comment
        // line.
        GameScreens.editor(activity).retype("[Graphics]\nFrameRateLimit=120\n; kept as typed")
        compose.onNodeWithText("保存").performClick()
        settle { config.readText() == "[Graphics]\nFrameRateLimit=120\n; kept as typed" }
        compose.waitForIdle()
        // After the save, the editor still shows the typed text.
        assertEquals("[Graphics]\nFrameRateLimit=120\n; kept as typed", GameScreens.editor(activity).text.toString())

        failedSave(activity, config, "保存", TeamfightTacticsViewModel::class.java)
    }

    /** Saves again with a folder where the file was, so that the write fails: the screen's model reports Fail. */
    private fun failedSave(activity: ComposeActivity, file: File, saveText: String, model: Class<out BaseViewModel>) {
        // Delete and then mkdir leave a directory under the same name, so writing the file fails
        // while the path still exists.
        file.delete()
        file.mkdir()
        compose.onNodeWithText(saveText).performClick()
        // The model is taken from the activity's store, so it is the instance the screen itself
        // uses.
        settle { ViewModelProvider(activity)[model].loadState.value is LoadState.Fail }
    }

    /** A raw editor: the file's text in the code editor, typed over and saved back. */
    private fun rawEditorSaves(screen: String, file: File, saveText: String, model: Class<out BaseViewModel>) {
        // The file is written before the screen opens, so the screen's first load reads this text.
        file.made().writeText("[Core.System]\nPaths=../../../Engine/Content\nr.Shadow=0")
        val activity = GameScreens.open(screen).get()
        val editor = GameScreens.editor(activity)
        settle { editor.text.toString() == "[Core.System]\nPaths=../../../Engine/Content\nr.Shadow=0" }
        // Only r.Shadow changes, and the saved file must equal the typed text exactly.
        editor.retype("[Core.System]\nPaths=../../../Engine/Content\nr.Shadow=1")
        compose.onNodeWithText(saveText).performClick()
        settle { file.readText() == "[Core.System]\nPaths=../../../Engine/Content\nr.Shadow=1" }
        failedSave(activity, file, saveText, model)
    }

    @Test
    fun gnyxRawEditorSavesWhatWasTyped() {
        ConfigUtil.gnyxPackageName = "com.tencent.tmgp.gnyx"
        rawEditorSaves(ComposeActivity.SCREEN_GNYX_CUSTOM_EDITOR, GameScreens.private("com.tencent.tmgp.gnyx", GNYX_INI), "保存", GnyxViewModel::class.java)
        // Because showedToast looks over all toasts, the success toast from the earlier save still
        // counts after failedSave.
        settle { ShadowToast.showedToast("保存成功！") }
    }

    @Test
    fun nfsRawEditorSavesWhatWasTyped() {
        ConfigUtil.needForSpeedPackageName = "com.tencent.nfsonline"
        rawEditorSaves(ComposeActivity.SCREEN_NFS_MOBILE_CUSTOM_EDITOR, GameScreens.private("com.tencent.nfsonline", GamePaths.NeedForSpeed.SG_SYSTEM_SETTING), "保存", NfsViewModel::class.java)
    }

    @Test
    fun deltaOpsRawEditorSavesWhatWasTyped() {
        ConfigUtil.deltaOpsPackageName = "com.tencent.tmgp.dfm"
        rawEditorSaves(ComposeActivity.SCREEN_DELTA_OPS_CUSTOM_EDITOR, GameScreens.private("com.tencent.tmgp.dfm", GamePaths.DeltaOps.ENGINE), "保存", DeltaOpsViewModel::class.java)
    }

    /** A DIY editor: one option picked from an item's menu; saving replaces the key lines of every item's choice. */
    private fun diyEditorSaves(screen: String, file: File, item: String, option: String, before: String, after: String, model: Class<out BaseViewModel>) {
        file.made().writeText(before)
        val activity = GameScreens.open(screen).get()
        // The item may lie outside the visible area, so the scrollable container is scrolled to it
        // before the click.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(item))
        compose.onNodeWithText(item).performClick()
        // Picks the option from the item's menu; the save then rewrites that option's key lines.
        compose.onNodeWithText(option).performClick()
        compose.onNodeWithText("保存").performClick()
        // after must equal the whole file, so the lines of items left alone stay exactly as they
        // were.
        settle { file.readText() == after }
        settle { ShadowToast.showedToast("保存成功！") }
        failedSave(activity, file, "保存", model)
    }

    @Test
    fun gnyxDiyEditorReplacesTheChosenOptionsKeyLines() {
        ConfigUtil.gnyxPackageName = "com.tencent.tmgp.gnyx"
        // Option 高 sets both shadow quality keys to 2, while MobileFXAA and Foliage stay as they
        // were.
        diyEditorSaves(
            ComposeActivity.SCREEN_GNYX_DIY_EDITOR, GameScreens.private("com.tencent.tmgp.gnyx", GNYX_INI), "动态阴影", "高",
            "ShadowQuality=0\nShadowQualityValue=0\nMobileFXAA=0\nFoliage=1",
            "ShadowQuality=2\nShadowQualityValue=2\nMobileFXAA=0\nFoliage=1", GnyxViewModel::class.java
        )
    }

    @Test
    fun nfsDiyEditorReplacesTheChosenOptionsKeyLines() {
        ConfigUtil.needForSpeedPackageName = "com.tencent.nfsonline"
        // Option 开启 sets fOpenShadow to 1.0 and also moves fImageValue and fLastImageValue from 3
        // to 6, so one option can own several keys.
        diyEditorSaves(
            ComposeActivity.SCREEN_NFS_MOBILE_DIY_EDITOR, GameScreens.private("com.tencent.nfsonline", GamePaths.NeedForSpeed.SG_SYSTEM_SETTING), "动态阴影", "开启",
            "[SGSystemSetting]\nfImageValue=3\nfLastImageValue=3\nfOpenShadow=0.0",
            "[SGSystemSetting]\nfImageValue=6\nfLastImageValue=6\nfOpenShadow=1.0", NfsViewModel::class.java
        )
    }

    private companion object {
        /**
         * The single zero byte that fString appends as a terminator and that property writes
         * between its fields.
         */
        const val ZERO: Byte = 0
        /**
         * Path of the GNYX ini in the game's private folder, shared by its raw editor test and its
         * DIY editor test.
         */
        const val GNYX_INI = "/files/UE4Game/AClient/AClient/Saved/Config/Android/UserCustom.ini"

        /**
         * Four bytes, low byte first: le(2) gives 02 00 00 00.
         */
        fun le(value: Int): ByteArray = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()

        /**
         * A length-prefixed string whose count is the number of characters plus the terminator.
         * fString("None") is le(5), the four UTF-8 bytes and a zero, 9 bytes in all.
         */
        fun fString(text: String) = le(text.length + 1) + text.toByteArray() + ZERO

        /**
         * Name, type, the value's size, a four-byte zero, a one-byte zero, then the value.
         * intProperty("FrameRate", 60) is 14 + 16 + 4 + 4 + 1 + 4 = 43 bytes.
         */
        fun property(name: String, type: String, value: ByteArray) =
            fString(name) + fString(type) + le(value.size) + le(0) + ZERO + value

        fun intProperty(name: String, value: Int) = property(name, "IntProperty", le(value))

        /**
         * The float is stored as its IEEE 754 bits, so 1.5f goes in as le(0x3FC00000).
         */
        fun floatProperty(name: String, value: Float) = property(name, "FloatProperty", le(value.toRawBits()))

        /** A UE4 save: header (versions 4.27, no custom versions), the save class, the properties, None. */
        fun gvas(vararg properties: ByteArray): ByteArray = ByteArrayOutputStream().apply {
            // The header opens with three little-endian ints.
            write(le(0x53415647) + le(2) + le(522))
            // Three shorts and an int, filling exactly the 10 bytes allocated (2 + 2 + 2 + 4).
            write(ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN).putShort(4).putShort(27).putShort(2).putInt(0).array())
            // A length-prefixed string followed by two more ints.
            write(fString("++UE4+Release-4.27") + le(3) + le(0))
            // The save class path, followed by the properties in the order given.
            write(fString("/Game/SaveGame/SysSettingSaveGame.SysSettingSaveGame_C"))
            properties.forEach { write(it) }
            // A None name and a closing zero int end the property list; the result is a new array
            // that the save test compares byte for byte.
            write(fString("None") + le(0))
        }.toByteArray()
    }
}
