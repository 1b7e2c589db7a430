/*
 * Writes a sound-quality setting into a package's UserSettings.ini on the IO dispatcher, then
 * reports whether PUBGUtil's write succeeded on the main thread.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import com.welririo.alpha.pro.utils.PUBGUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * num goes into the SoundQualityType line as given, with no range check here.
 */
suspend fun setToneQualityTask(
    activity: Activity,
    num: Int,
    onSuccess: (result: Boolean) -> Unit
) {
    withContext(Dispatchers.IO) {
        // Uses the intent's package-name extra when present, otherwise a fixed default package.
        val packageName = if (activity.intent?.getStringExtra("package-name") != null) {
            activity.intent?.getStringExtra("package-name")
        } else {
            "com.tencent.tmgp.pubgmhd"
        }

        val settingPath =
            "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini"
        // trimIndent strips the shared leading spaces, so each ini line starts at column zero;
        // with num 2 the second line reads +CVars=SoundQualityType=2.
        val result = PUBGUtil(
            activity,
            packageName!!,
            settingPath
        ).fileWrite("""
                            [SoundQuality]
                            +CVars=SoundQualityType=$num
                            
                            [ArtQuality]
                            +CVars=WaterReflectionSetting=
                            
                            
                            """.trimIndent())

        // The result is delivered on the main thread so onSuccess can update UI directly.
        withContext(Dispatchers.Main) {
            onSuccess(result)
        }
    }
}
