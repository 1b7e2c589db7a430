/*
 * Tests the tools screen's screen-resolution entry in each operation mode, launching
 * ComposeActivity through ActivityScenario with a "screen-mode" extra and checking the device
 * through the `wm` command. In SAF mode the entry only gives a toast. In Root mode it starts the
 * resolution screen, whose three fields are read, changed, applied through a confirming dialog and
 * reset, with `wm` output proving each step. In Shizuku mode, with the stub server running, the
 * values are only read. Root and Shizuku tests reset size and density first, so the fields show
 * the defaults.
 */
package com.welririo.alpha.pro.ui.screens.tools

import android.content.Intent
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.welririo.alpha.pro.activities.ComposeActivity
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.shell.OperationMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.shizuku.ShizukuServer

/** Issue 13 job 4: the tools screen and the screen resolution / DPI screen (Root or Shizuku only). */
@RunWith(RobolectricTestRunner::class)
class ToolsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A getter, so each use fetches the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(mode: String) {
        ActivityScenario.launch<ComposeActivity>(Intent(app, ComposeActivity::class.java).putExtra("screen-mode", mode))
        compose.waitForIdle()
    }

    /** What the device's `wm` answers now. */
    private fun wm(what: String) = ProcessBuilder("wm", what).start().inputStream.bufferedReader().readText()

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds plus idle time, waiting for
     * Compose idle before each check. It returns false rather than throwing, so the caller's
     * assertTrue reports the failure.
     */
    private fun await(condition: () -> Boolean): Boolean {
        repeat(250) {
            compose.waitForIdle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Editable nodes by position on the screen: 0 width, 1 height, 2 density, as the checks on
     * 1080, 2400 and 440 show.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    /**
     * The chosen apply button opens a dialog with its own apply button; only the one under a
     * dialog ancestor is pressed to confirm. Index 0 applies the resolution, 1 the density.
     */
    private fun applyInDialog(button: Int) {
        compose.onAllNodesWithText("应用")[button].performClick()
        compose.onNode(hasText("应用") and hasAnyAncestor(isDialog())).performClick()
    }

    @Test
    fun inSafModeTheToolSaysTheModeIsNeeded() {
        ConfigUtil.operationMode = OperationMode.SAF
        launch("screen-tools")

        compose.onNodeWithText("屏幕分辨率修改").performClick()

        assertTrue(await { ShadowToast.getTextOfLatestToast() == "在使用该功能前，请先将“文件操作模式”改为Shizuku/Root后再试！" })
    }

    @Test
    fun inRootModeTheResolutionAndDpiAreReadAppliedAndReset() {
        ConfigUtil.operationMode = OperationMode.Root
        ProcessBuilder("wm", "size", "reset").start().waitFor()
        ProcessBuilder("wm", "density", "reset").start().waitFor()
        launch("screen-tools")
        compose.onNodeWithText("屏幕分辨率修改").performClick()
        // In Root mode the entry starts a new ComposeActivity with screen-mode
        // "screen-resolution", which the test then launches itself.
        assertEquals("screen-resolution", shadowOf(app).nextStartedActivity.getStringExtra("screen-mode"))

        launch("screen-resolution")
        // Exactly one editable node showing 1080 means the width has been read from the device.
        assertTrue(await { compose.onAllNodes(hasText("1080") and hasSetTextAction()).fetchSemanticsNodes().size == 1 })
        field(1).assert(hasText("2400"))
        field(2).assert(hasText("440"))

        field(0).performTextReplacement("1000")
        field(1).performTextReplacement("2000")
        applyInDialog(0)
        assertTrue(await { wm("size").contains("Override size: 1000x2000") })
        field(2).performTextReplacement("400")
        applyInDialog(1)
        assertTrue(await { wm("density").contains("Override density: 400") })

        // Both reset buttons are pressed; afterwards neither `wm` answer may hold an Override
        // line, and the width field must show 1080 again.
        compose.onAllNodesWithText("恢复")[0].performClick()
        compose.onAllNodesWithText("恢复")[1].performClick()
        assertTrue(await { !wm("size").contains("Override") && !wm("density").contains("Override") })
        assertTrue(await { compose.onAllNodes(hasText("1080") and hasSetTextAction()).fetchSemanticsNodes().size == 1 })
    }

    @Test
    fun inShizukuModeTheResolutionAndDpiAreRead() {
        ConfigUtil.operationMode = OperationMode.Shizuku
        ShizukuServer.start(app.packageName)
        ProcessBuilder("wm", "size", "reset").start().waitFor()
        ProcessBuilder("wm", "density", "reset").start().waitFor()
        launch("screen-resolution")
        assertTrue(await { compose.onAllNodes(hasText("1080") and hasSetTextAction()).fetchSemanticsNodes().size == 1 })
        field(1).assert(hasText("2400"))
        field(2).assert(hasText("440"))
        ShizukuServer.stop(app.packageName)
    }
}
