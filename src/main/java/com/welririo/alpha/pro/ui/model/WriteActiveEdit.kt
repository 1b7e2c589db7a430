/*
 * Reads the target package's Active.sav as bytes, sets each given key to its value, and writes the
 * bytes back. A key is added when the save's hex lacks the complete key for that value's type, and
 * overwritten otherwise. The write outcome reaches onSuccess on the main thread through
 * writeActiveResult.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity

import com.welririo.alpha.pro.common.isDecimal
import com.welririo.alpha.pro.common.isInteger
import com.welririo.alpha.pro.utils.PUBGUtil

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun writeActiveEdit(
    activity: Activity,
    keyvalues: Map<String, String>,
    onSuccess: (Boolean) -> Unit
) {
    val packageName = activity.intent?.getStringExtra("package-name") ?: "com.tencent.tmgp.pubgmhd"
    val pubgutil =
        PUBGUtil(activity, packageName, "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav")
    // A null read throws before anything is written, so onSuccess is never called.
    val bytes = pubgutil.toIO().fileReadBytes() ?: throw IOException("bytes is null.")
    val edit = PUBGUtil.ActiveEdit(bytes)
    keyvalues.forEach { (name, value) ->
        val hex = edit.hex!!
        // A value such as "60" takes this branch and is stored as an int, because return@forEach
        // skips the decimal check.
        if (value.isInteger()) {
            if (!hex.contains(
                    PUBGUtil.ActiveEdit.createCompleteKey(
                        name,
                        "000c000000496e7450726f7065727479"
                    )
                )
            ) edit.add(
                name,
                value.toInt()
            ) else edit.write(name, value.toInt())
            return@forEach
        }
        // A value such as "1.5" lands here. Text matching neither check, such as "abc", leaves
        // that key untouched.
        if (value.isDecimal()) {
            if (!hex.contains(
                    PUBGUtil.ActiveEdit.createCompleteKey(
                        name,
                        "000e000000466c6f617450726f7065727479"
                    )
                )
            ) edit.add(
                name,
                value.toFloat()
            ) else edit.write(name, value.toFloat())
        }
    }
    val writeState = pubgutil.toIO().fileWriteBytes(edit.bytes)
    withContext(Dispatchers.Main) { writeActiveResult(onSuccess, writeState) }
}
