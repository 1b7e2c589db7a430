/*
 * Holds the editor state for a game config file and moves its text between disk and the UI.
 * switchFileName maps the selected index in mCurrentItem to a relative config path, which callers
 * pass to readCode or writeCode. Both launch on the IO dispatcher inside viewModelScope and hand
 * the file work to PUBGUtil. They then switch to Main to publish results and run onSuccess, while
 * any thrown exception goes to onError instead.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.utils.PUBGUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PubgNormalCustomEditorViewModel : BaseViewModel() {

    val code = MutableLiveData<String>()

    val mCurrentItem = MutableLiveData(0)


    /**
     * Must hold a non-null value by the time a read completes, because readCode dereferences it
     * with !!.
     */
    val isEncrypt = MutableLiveData(false)

    fun switchFileName(): String {
        // A null or unknown index, for example 5, falls back to UserCustom.ini, the same path as
        // index 0.
        return when (mCurrentItem.value) {
            0 -> {
                "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini"
            }
            1 -> {
                "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini"
            }
            2 -> {
                "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini"
            }
            else -> {
                "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini"
            }
        }
    }

    fun readCode(
        activity: Activity,
        packageName: String,
        fileName: String,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ): Job {
        return viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            onError(exception)
        }) {
            var data = PUBGUtil(
                activity,
                packageName,
                fileName
            ).fileRead()
            // The raw file text passes through getUC, then through processData with the isEncrypt
            // flag, before it reaches code.
            data = PUBGUtil.getUC(data)
            // LiveData.value may only be set on the main thread, so publishing and the callback
            // happen after this switch.
            withContext(Dispatchers.Main) {
                code.value = PUBGUtil.processData(data, isEncrypt.value!!)
                onSuccess()
            }
        }
    }

    fun writeCode(
        activity: Activity,
        packageName: String,
        fileName: String,
        code: String,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
    ): Job {
        return viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            onError(exception)
        }) {
            // The code parameter shadows the code LiveData, so the caller's string is what gets
            // written.
            PUBGUtil(activity, packageName, fileName).fileWrite(code)
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }
}
