/*
 * Wraps FileHelper operations in viewModelScope coroutines, so each runs for as long as the view
 * model lives and returns a Job that callers can cancel. Each launch is given an exception handler
 * built around the caller's onError. Only removePicQuality has its own logic: it deletes the
 * listed files one by one on the IO dispatcher, reports each index to onNext on the main thread,
 * then sends one overall result to onSuccess.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.welririo.alpha.pro.ui.base.BaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PubgFastModifyViewModel : BaseViewModel() {

    fun unLockPicQuality(
        activity: Activity,
        onError: (Throwable) -> Unit = UnLockPicQualityErrorCallback,
    ) = viewModelScope.launch(UnLockPicQualityExceptionHandler(CoroutineExceptionHandler, onError)) {
        FileHelper.unLockPicQuality(activity)
    }

    fun removePicQuality(
        activity: Activity,
        files: ArrayList<String>,
        onNext: (Int) -> Unit = {},
        onSuccess: (Boolean,ArrayList<String>) -> Unit,
        onError: (Throwable) -> Unit = {}
    ) = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
        onError(throwable)
    }) {
        // Deletions run one after another; the loop suspends on each switch to the main thread, so
        // onNext for one file finishes before the next deletion starts.
        withContext(Dispatchers.IO) {
            // Starts true and can only flip to false, so one failed deletion makes the result
            // false; an empty list yields true with an empty error list.
            var deleteState = true
            val deleteErrorList = ArrayList<String>()
            // position is zero-based, so for three files onNext receives 0, 1 and 2 whether or not
            // each deletion succeeded.
            files.forEachIndexed { position, file ->
                if (!FileHelper.deleteFile(activity, file)) {
                    deleteState = false
                    deleteErrorList.add(file)
                }
                // Progress and result callbacks run on the main thread
                withContext(Dispatchers.Main) {
                    onNext(position)
                }
            }
            withContext(Dispatchers.Main) {
                // Reached only after the loop ends; an exception thrown during deletion skips this
                // call and goes to onError through the launch handler.
                onSuccess(deleteState, deleteErrorList)
            }
        }
    }

    fun setToneQuality(
        activity: Activity,
        num: Int,
        onSuccess: (Boolean) -> Unit = SetToneQualityNoOpCallback,
        onError: (Throwable) -> Unit = SetToneQualityErrorCallback
    ) = viewModelScope.launch(SetToneQualityExceptionHandler(CoroutineExceptionHandler, onError)) {
        FileHelper.setToneQuality(activity, num, onSuccess)
    }

    fun writeEC(
        activity: Activity,
        fileType: String,
        onError: (Throwable) -> Unit = WriteEcErrorHandler
    ) = viewModelScope.launch(WriteEcExceptionHandler(onError)) {
        FileHelper.writeEc(activity, fileType)
    }

    fun writeUC(
        activity: Activity,
        fileType: String,
        onError: (Throwable) -> Unit = WriteUcErrorIgnore
    ) = viewModelScope.launch(WriteUcExceptionHandler(CoroutineExceptionHandler, onError)) {
        FileHelper.writeUc(activity, fileType)
    }

    /**
     * This overload passes the whole map to a single FileHelper call, and onSuccess has no
     * default.
     */
    fun writeActive(
        activity: Activity,
        keyvalues: Map<String,String>,
        onSuccess: (Boolean) -> Unit,
        onError: (Throwable) -> Unit = WriteActiveErrorHandler
    ) = viewModelScope.launch(WriteActiveEditExceptionHandler(CoroutineExceptionHandler, onError)) {
        FileHelper.writeActive(activity, keyvalues, onSuccess)
    }

    /**
     * The Int and Float overloads differ only in value type and exception handler, and both
     * default onError to an empty lambda.
     */
    fun writeActive(
        activity: Activity,
        key: String,
        value: Int,
        onSuccess: (Boolean) -> Unit,
        onError: (Throwable) -> Unit = {}
    ) = viewModelScope.launch(WriteActiveIntExceptionHandler(CoroutineExceptionHandler, onError)) {
        FileHelper.writeActive(activity, key, value, onSuccess)

    }
    fun writeActive(
        activity: Activity,
        key: String,
        value: Float,
        onSuccess: (Boolean) -> Unit,
        onError: (Throwable) -> Unit = {}
    ) = viewModelScope.launch(WriteActiveFloatExceptionHandler(CoroutineExceptionHandler, onError)) {
        FileHelper.writeActive(activity, key, value, onSuccess)
    }
}
