/*
 * Checks permission probing for the root and Shizuku modes. Permission results arrive through
 * callbacks, so check() polls the main looper for them. The Shizuku test starts the server for
 * this app's package and asserts that the file service is bound only after a successful check. It
 * then expects file writes, reads and shell commands to work in that mode.
 */
package com.welririo.alpha.pro.utils.shell

import android.app.Activity
import android.os.Looper
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.IO
import com.welririo.dev.utils.rex.file.peekShizukuService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.shizuku.ShizukuServer

@RunWith(RobolectricTestRunner::class)
class OperationTest {

    /**
     * The result is polled up to 100 times, idling the main looper each time and sleeping 20 ms,
     * so it waits about two seconds at most. The second callback resets the result to null. A
     * failure through that path therefore returns the same as a timeout, while a denial returns
     * false.
     */
    private fun check(mode: OperationMode): Boolean? {
        var result: Boolean? = null
        Operation.checkPermission(mode, { result = it }, { result = null })
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result != null) return result
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun rootIsGrantedWhenSuRuns() {
        assertEquals(true, check(OperationMode.Root))
    }

    @Test
    fun shizukuModeBindsTheFileServiceThatThenReachesTheGameFiles() {
        val packageName = RuntimeEnvironment.getApplication().packageName
        ShizukuServer.start(packageName)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(peekShizukuService())

        assertEquals(true, check(OperationMode.Shizuku))
        assertTrue(peekShizukuService())

        ConfigUtil.operationMode = OperationMode.Shizuku
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val io = IO(activity, GamePaths.create("com.tencent.ig", "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav"))
        assertTrue(io.fileWriteBytes(byteArrayOf(1, 2, 3)))
        assertEquals(listOf<Byte>(1, 2, 3), io.fileReadBytes().toList())
        // The pair is the exit status and the captured output, including echo's trailing newline.
        assertEquals(0 to "wm\n", ShizukuUtil.executeCommand("echo wm"))
        ShizukuServer.stop(packageName)
    }
}
