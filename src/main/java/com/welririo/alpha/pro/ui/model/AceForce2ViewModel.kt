/*
 * Runs two background file operations on a game package's NB2 data directory and reports progress
 * through loadState, tagged "repairFile" or "unLock". Each operation sets Loading, does its file
 * work on Dispatchers.IO, then sets Success. The second lambda passed to launch sets Fail.
 * repairFile renames NB2 and writes an empty qualitysettingbyscore file. unLock overwrites that
 * same path with bytes from the ace/unlock asset.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import android.content.Context
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.AssetReader
import com.welririo.alpha.pro.utils.IO
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AceForce2ViewModel : BaseViewModel() {
    /**
     * 重命名 NB2 目录并重新创建画质配置文件
     */
    fun repairFile(
        activity: Activity, packageName: String
    ) {
        launch({
            loadState.value = LoadState.Loading("repairFile")
            withContext(Dispatchers.IO) {
                val nb2Path = GamePaths.create(
                    packageName, "/files/UE4Game/NB2"
                )
                val io = IO(activity, nb2Path)
                // Appends _Apro to the current directory name, so NB2 becomes NB2_Apro. A false
                // result is turned into an IOException, so Success is never set after a failed
                // rename.
                val renamed = io.fileRename("${io.fileName()}_Apro")
                if (!renamed) throw IOException("fileRename is failed.")
                //创建文件
                val qualitySettingsPath = GamePaths.create(
                    packageName,
                    "/files/UE4Game/NB2/NB2/Saved/PlayerPrefs/qualitysettingbyscore"
                )
                // Runs only after a successful rename and writes the file with empty content.
                IO(activity, qualitySettingsPath).fileWrite("")
                renamed
            }
            // Reached only when the IO block finished without throwing.
            loadState.value = LoadState.Success("repairFile")
        }, { loadState.value = LoadState.Fail("repairFile") })
    }

    /**
     * 开始解锁
     */
    fun unLock(context: Context, packageName: String) {
        launch({
            loadState.value = LoadState.Loading("unLock")
            withContext(Dispatchers.IO) {
                val bytes = AssetReader.readAsset(
                    context as Activity,
                    "ace/unlock"
                )
                val qualitySettingsPath = GamePaths.create(
                    packageName,
                    "/files/UE4Game/NB2/NB2/Saved/PlayerPrefs/qualitysettingbyscore"
                )
                val success = IO(context, qualitySettingsPath).fileWriteBytes(bytes)
                // A false write result becomes an IOException, which keeps Success from being set.
                if (!success) throw IOException("fileWriteBytes is failed.")
                success
            }
            loadState.value = LoadState.Success("unLock")
        }, {
            loadState.value = LoadState.Fail("unLock")
        })
    }
}
