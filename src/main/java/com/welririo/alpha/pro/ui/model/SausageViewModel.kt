/*
 * Keeps a game's graphics settings file overwritten with a bundled asset copy: startRunner sets a
 * shared running flag and rewrites the file each second until closeRunner clears it, both
 * reporting progress through loadState.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import android.content.Context
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.AssetReader
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.IO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class SausageViewModel : BaseViewModel() {

    private val _isRunning = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = _isRunning

    //关闭
    fun closeRunner() {
        launch({
            loadState.value = LoadState.Loading("closeRunner")
            // Success here only means the flag was cleared; the writing loop in startRunner stops
            // on its next check.
            _isRunning.value = false
            loadState.value = LoadState.Success("closeRunner")
        }, {
            loadState.value = LoadState.Fail("closeRunner")
        })
    }

    //开启
    fun startRunner(context: Context) {
        launch({
            loadState.value = LoadState.Loading("startRunner")
            // Set before the loop so its first check passes; closeRunner clearing it is what ends
            // the loop.
            _isRunning.value = true
            withContext(Dispatchers.IO) {
                // The context must be an Activity; the asset is read once and reused on every
                // pass.
                val bytes = AssetReader.readAsset(
                    context as Activity,
                    "sausage/GraphicSetting.txt"
                )
                val io = IO(
                    context,
                    GamePaths.create(ConfigUtil.sausagePartyPackageName, "/files/Txt/GraphicSetting.txt")
                )
                // Rewrite the settings file once a second until the runner is stopped
                while (_isRunning.value) {
                    io.fileWriteBytes(bytes)
                    // A stop request is seen only after this pause, so Success may come up to a
                    // second later.
                    delay(1000)
                }
            }
            loadState.value = LoadState.Success("startRunner")
        }, {
            loadState.value = LoadState.Fail("startRunner")
        })
    }
}
