/*
 * Overwrites the game's UserCustom.ini with a bundled asset on the IO dispatcher, targeting the
 * package named by the "package-name" intent extra or a fixed default.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import com.welririo.alpha.pro.utils.PUBGUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun writeUcIo(activity: Activity, fileType: String) {
    withContext(Dispatchers.IO) {
        val packageName = activity.intent?.getStringExtra("package-name") ?: "com.tencent.tmgp.pubgmhd"
        PUBGUtil(
            activity,
            packageName,
            "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini"
        ).run {
            // The asset name comes from fileType, so "A" gives "UserCustomA.txt"; a null read
            // passes an empty string.
            fileWrite(toIO().fileReadFromAssets("UserCustom$fileType.txt") ?: "")
        }
    }
}
