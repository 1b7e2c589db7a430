/*
 * Holds settings-screen state and the file repair job. The two LiveData fields are filled from
 * ConfigUtil only on request, so observers see values only after getPubgBudCode or
 * getOperationMode has run. repairFile renames each path in turn on the IO dispatcher and reports
 * through callbacks. Meanwhile loadState moves to Loading and then to Success or Fail, all tagged
 * "repairFile".
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.IO
import com.welririo.alpha.pro.utils.shell.OperationMode
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsViewModel : BaseViewModel() {
    val pubgBudCode = MutableLiveData<String>()

    val operationMode = MutableLiveData<OperationMode>()

    /**
     * Setting LiveData.value must happen on the main thread; the value is a snapshot of ConfigUtil
     * at call time.
     */
    fun getPubgBudCode() {
        pubgBudCode.value = ConfigUtil.pubgBudCode
    }

    fun getOperationMode() {
        operationMode.value = ConfigUtil.operationMode
    }

    /**
     * 修复文件：每个文件（完整路径）改名为 <文件名>_Apro 移到一旁，游戏下次启动重新生成；
     * progress 报告已处理文件的序号，complete 报告是否全部改名成功，文件不存在时走 fail。
     */
    fun repairFile(
        activity: Activity,
        paths: List<String>,
        progress: (Int) -> Unit,
        complete: (Boolean) -> Unit,
        fail: (Throwable) -> Unit
    ) {
        // Everything inside runs in order in one coroutine, and any exception thrown here goes to
        // the second lambda instead of complete.
        launch({
            loadState.value = LoadState.Loading("repairFile")
            var result = true
            paths.forEachIndexed { index, path ->
                val renamed = withContext(Dispatchers.IO) {
                    val io = IO(activity, path)
                    // A missing file aborts the whole loop, so later paths are not renamed and
                    // complete is never called; fail gets the FileNotFoundException.
                    if (!io.fileExist()) throw FileNotFoundException(path)
                    io.fileRename("${io.fileName()}_Apro")
                }
                // renamed is computed before the &&, so a failed rename does not stop later ones.
                // Example: three paths where the second rename returns false still rename all
                // three and end in complete(false).
                result = result && renamed
                // index is zero-based and is reported after that file is handled, so the last call
                // is paths.size - 1.
                progress(index)
            }
            complete(result)
            loadState.value = LoadState.Success("repairFile")
        }, {
            fail(it)
            loadState.value = LoadState.Fail("repairFile")
        })
    }
}
