package com.welririo.alpha.pro.ui.model

import android.app.Activity
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.utils.IO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removePicQualityTask(
    activity: Activity,
    files: ArrayList<String>,
    onNext: (index: Int) -> Unit,
    onSuccess: (result: Boolean, lostPaths: ArrayList<String>) -> Unit
) {
    withContext(Dispatchers.IO) {
        val packageName = if (activity.intent?.getStringExtra("package-name") != null) {
            activity.intent?.getStringExtra("package-name")
        } else {
            "com.tencent.tmgp.pubgmhd"
        }

        // Starts false, so an empty file list reports false with no lost paths.
        var result = false
        val lostPaths = arrayListOf<String>()
        files.indices.forEach {
            val itemPath = GamePaths.create(packageName!!, files[it])

            // A file that does not exist counts as removed
            val deleted = IO(activity, itemPath).let {
                if (it.fileExist()) {
                    it.fileDelete()
                } else {
                    true
                }
            }

            // Overwritten on every pass with this file's result; lostPaths keeps every failure,
            // and the reported result is true only when none failed.
            result = deleted

            // Progress is reported on the main thread after each file, with its index.
            withContext(Dispatchers.Main) {
                onNext(it)
            }

            // Keep only the file name of entries that could not be deleted
            if (!result) {
                // Keeps the part after the last slash, e.g. "a/b/c.dat" gives "c.dat"; a path
                // without a slash is kept whole.
                lostPaths.add(itemPath.substring(itemPath.lastIndexOf("/")+1))
            }
        }

        withContext(Dispatchers.Main) {
            onSuccess(result && lostPaths.isEmpty(), lostPaths)
        }
    }
}
