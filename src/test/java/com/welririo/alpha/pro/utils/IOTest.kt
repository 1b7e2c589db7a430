/*
 * Runs one write, read, copy, list and delete sequence under two access modes, chosen through the
 * process-wide ConfigUtil.operationMode, and checks the outcome against the real files under
 * external storage. In SAF mode a write must fail until a document tree is granted. The test
 * therefore registers the permission callback, starts the activity and answers the folder picker
 * with a tree URI. Root mode needs only a passing su check, plus a round trip on a second path
 * built with the extra flag.
 */
package com.welririo.alpha.pro.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import androidx.activity.ComponentActivity
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.utils.shell.KeepShellPublic
import com.welririo.alpha.pro.utils.shell.OperationMode
import com.welririo.dev.utils.rex.file.registerDocPermission
import com.welririo.dev.utils.rex.file.requestDocPermission
import com.welririo.dev.utils.rex.file.useBug
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.saf.ExternalStorageDocuments
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IOTest {
    private val pkg = "com.tencent.tmgp.pubgmhd"
    /**
     * On disk this folder is external storage's Android/data/<pkg> followed by the suffix, which
     * is where writeReadCopyListDelete looks for the files.
     */
    private val dir = GamePaths.create(pkg, "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android")

    @Test
    fun safModeWorksThroughTheDocumentTreeTheUserGrants() {
        ConfigUtil.operationMode = OperationMode.SAF
        ExternalStorageDocuments.install()
        File(Environment.getExternalStorageDirectory(), "Android/data/$pkg").mkdirs() // the installed game's folder
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        var granted = false
        // Registered after create() and before start(). Only the first callback sets granted, and
        // that is asserted once the result comes back.
        val docPermission = activity.registerDocPermission({ granted = true }, {})
        controller.start().resume()

        assertFalse(IO(activity, "$dir/UserSettings.ini").fileWrite("no tree granted yet"))

        // As HomeFragment asks; the user accepts the folder the picker opens at.
        docPermission.requestDocPermission("/Android/data/$pkg/".useBug())
        // The request is taken from Robolectric's record of started activities. Its
        // EXTRA_INITIAL_URI, the folder the picker opens at, is rebuilt as a tree URI with the
        // same authority and document id. That URI is returned with RESULT_OK to stand for the
        // user's choice.
        val request = shadowOf(activity).nextStartedActivityForResult
        val folder = request.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri::class.java)!!
        val tree = DocumentsContract.buildTreeDocumentUri(folder.authority, DocumentsContract.getDocumentId(folder))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))
        assertTrue(granted)

        writeReadCopyListDelete(activity)
    }

    @Test
    fun rootModeWorksThroughTheSuShell() {
        ConfigUtil.operationMode = OperationMode.Root
        assertTrue(KeepShellPublic.checkRoot())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        writeReadCopyListDelete(activity)

        val private = IO(activity, GamePaths.create(pkg, "/files/gameConfig", true))
        assertTrue(private.fileWrite("a = b"))
        assertEquals("a = b", private.fileRead())
    }

    private fun writeReadCopyListDelete(activity: Activity) {
        val io = IO(activity, "$dir/UserSettings.ini")
        assertTrue(io.fileWrite("[SoundQuality]\n+CVars=SoundQualityType=1"))
        assertEquals("[SoundQuality]\n+CVars=SoundQualityType=1", io.fileRead())
        assertTrue(io.fileCopy("$dir/UserSettings.ini.bak", true))
        // The .bak already exists from the copy above, so a second copy to the same target, passed
        // false this time, is expected to fail.
        assertFalse(io.fileCopy("$dir/UserSettings.ini.bak", false))

        val list = IO(activity, dir).fileList()
        // Entries are compared by their last path segment, so the set must hold exactly the file
        // and its copy. The next line feeds each entry back in as a path.
        assertEquals(setOf("UserSettings.ini", "UserSettings.ini.bak"), list.map { it.substringAfterLast('/') }.toSet())
        assertTrue(list.all { IO(activity, it).fileExist() })

        assertTrue(io.fileDelete())
        assertFalse(io.fileExist())
        val onDisk = File(Environment.getExternalStorageDirectory(), "Android/data/$pkg/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android")
        // After the delete the folder holds only the copy, with the original text. A missing
        // folder makes list() return null, and !! then throws.
        assertEquals(listOf("UserSettings.ini.bak"), onDisk.list()!!.toList())
        assertEquals("[SoundQuality]\n+CVars=SoundQualityType=1", File(onDisk, "UserSettings.ini.bak").readText())
    }
}
