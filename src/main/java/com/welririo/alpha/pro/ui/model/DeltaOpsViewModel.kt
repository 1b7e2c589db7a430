/*
 * Loads and saves the text of a fixed Engine.ini path inside the given package's game data. The
 * text is exposed through code, and progress is reported through loadState tagged "readCode" or
 * "saveCode". Each method runs a launch block that sets Loading, builds the path and does file
 * access on Dispatchers.IO, then sets Success. The error lambda sets Fail with the same tag. The
 * code flow changes only on a read; saving does not update it.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import android.content.Context
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.IO
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class DeltaOpsViewModel : BaseViewModel() {
    /**
     * Starts empty, so collectors see "" until the first readCode finishes.
     */
    private val _code = MutableStateFlow("")
    val code: StateFlow<String> = _code

    fun readCode(context: Context, packageName: String) {
        launch(
            block = {
                loadState.value = LoadState.Loading("readCode")
                withContext(Dispatchers.IO) {
                    val path = GamePaths.create(
                        packageName,
                        "/files/UE4Game/DeltaForce/DeltaForce/Saved/Config/Android/Engine.ini",
                        true
                    )
                    // This cast throws ClassCastException when context is not an Activity, for
                    // example an application context.
                    val io = IO(context as Activity, path)
                    // A null read replaces any previously loaded text with "" rather than keeping
                    // it.
                    _code.value = io.fileRead() ?: ""
                }
                loadState.value = LoadState.Success("readCode")
            },
            error = { loadState.value = LoadState.Fail("readCode") }
        )
    }

    /**
     * The code argument is passed whole to fileWrite; the code flow is left unchanged after
     * saving.
     */
    fun saveCode(context: Context, packageName: String, code: String) {
        launch(
            block = {
                loadState.value = LoadState.Loading("saveCode")
                withContext(Dispatchers.IO) {
                    val path = GamePaths.create(
                        packageName,
                        "/files/UE4Game/DeltaForce/DeltaForce/Saved/Config/Android/Engine.ini",
                        true
                    )
                    val io = IO(context as Activity, path)
                    // Success is set only after this write succeeds on the IO dispatcher.
                    if (!io.fileWrite(code)) {
                        throw IOException("fileWrite is failed.")
                    }
                }
                loadState.value = LoadState.Success("saveCode")
            },
            error = { loadState.value = LoadState.Fail("saveCode") }
        )
    }
}
