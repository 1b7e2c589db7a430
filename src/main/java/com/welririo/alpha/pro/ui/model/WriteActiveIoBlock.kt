/*
 * Same read, edit and write path as the float version, but stores an Int value. Read and write
 * happen on the caller's dispatcher, and only the callback is switched to Dispatchers.Main.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity

import com.welririo.alpha.pro.utils.PUBGUtil

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WriteActiveIoBlock(
    private val activity: Activity,
    private val key: String,
    private val value: Int,
    private val onSuccess: (Boolean) -> Unit
) {
    suspend fun invoke() {
        val packageName = activity.intent?.getStringExtra("package-name") ?: "com.tencent.tmgp.pubgmhd"
        val pubgUtil = PUBGUtil(activity, packageName, "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav")
        // A null read throws here, so the file is left unchanged and onSuccess is not called.
        val bytes = pubgUtil.toIO().fileReadBytes() ?: throw IOException("bytes is null.")
        val active = PUBGUtil.ActiveEdit(bytes)
        active.write(key, value)
        val writeState = pubgUtil.toIO().fileWriteBytes(active.bytes)
        withContext(Dispatchers.Main) {
            WriteActiveMainSuccess(onSuccess, writeState).invoke()
        }
    }
}
