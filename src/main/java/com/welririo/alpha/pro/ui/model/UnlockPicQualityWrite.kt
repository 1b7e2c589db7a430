/*
 * Copies the bundled EnjoyCJZC.txt asset over the target app's EnjoyCJZC.ini config file, then
 * reports the result with a toast on the main thread.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity

import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.utils.IO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun unlockPicQualityWrite(activity: Activity) {
    // The package comes from the launching intent's extra and falls back to a fixed default when
    // the intent or the extra is missing.
    val packageName = activity.intent?.getStringExtra("package-name") ?: "com.tencent.tmgp.pubgmhd"
    val io = IO(
        activity,
        GamePaths.create(
            packageName,
            "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini"
        )
    )
    val configIniAssetText = io.fileReadFromAssets("EnjoyCJZC.txt")
    // A missing asset becomes an empty string, so fileWrite still runs, with empty content.
    val writeState = io.fileWrite(configIniAssetText ?: "")
    // Toasts need the main thread, and unlockPicQualityIo enters this function on the IO
    // dispatcher.
    withContext(Dispatchers.Main) {
        unlockPicQualityToast(writeState)
    }
}
