/*
 * Runs two background file operations on a game's data directory, each reporting through loadState
 * as Loading, then Success or Fail, tagged with its action name. repair renames the UE4Game folder
 * with an _Apro suffix and blanks the user config file. save overwrites that same config file with
 * bytes from a bundled asset under arena/. Both do their file work on Dispatchers.IO and update
 * loadState on the launching context.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import android.util.Log
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.AssetReader
import com.welririo.alpha.pro.utils.IO
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArenaBreakoutViewModel : BaseViewModel() {

    fun repair(activity: Activity, packageName: String) {
        launch({
            loadState.value = LoadState.Loading("repair")
            withContext(Dispatchers.IO) {
                val io = IO(activity, GamePaths.create(packageName, "/files/UE4Game"))
                // The new name is the current name plus _Apro, so a folder named UE4Game becomes
                // UE4Game_Apro.
                val renamed = io.fileRename(io.fileName() + "_Apro")
                if (!renamed) {
                    // Throwing here skips the Success update and the config write, so the second
                    // block reports Fail.
                    throw IOException("fileRename is failed.")
                }
                val file =
                    IO(
                        activity,
                        GamePaths.create(
                            packageName,
                            "/files/UE4Game/UAGame/UAGame/Saved/Config/Android/UserDefineConfig.ini"
                        )
                    )
                // Writing an empty string leaves the config file with no content, and the result
                // is not checked.
                file.fileWrite("")
                renamed
            }
            loadState.value = LoadState.Success("repair")
        }, {
            loadState.value = LoadState.Fail("repair")
        })
    }

    fun save(activity: Activity, packageName: String, assetsName: String) {
        launch({
            loadState.value = LoadState.Loading("save")
            withContext(Dispatchers.IO) {
                // The path is relative to the app's assets, so an assetsName of hd.ini reads
                // arena/hd.ini.
                val bytes = AssetReader.readAsset(activity, "arena/${assetsName}")
                val file = IO(
                    activity,
                    GamePaths.create(
                        packageName,
                        "/files/UE4Game/UAGame/UAGame/Saved/Config/Android/UserDefineConfig.ini"
                    )
                )
                val written = file.fileWriteBytes(bytes)
                if (!written) {
                    throw IOException("fileWriteBytes is failed.")
                }
                // The block's boolean value is discarded, and only a throw changes the outcome.
                written
            }
            loadState.value = LoadState.Success("save")
        }, {
            Log.d("TAG", "no!")
            loadState.value = LoadState.Fail("save")
        })
    }
}
