/*
 * Groups the game-file operations behind one object of suspend functions, each passing the
 * activity through to a top-level function or a launch class. Callers must run them inside a
 * coroutine. Results come back either as the returned value or through an onSuccess callback,
 * depending on the operation. The three writeActive overloads are chosen by argument type: a whole
 * map of key-values, one Int, or one Float.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity

/**
 * The game-file work of PubgFastModifyViewModel, run inside its coroutines: each method hands over
 * to the functions and classes beside it, and their errors reach the view model's handlers.
 */
object FileHelper {

    suspend fun unLockPicQuality(activity: Activity) = unlockPicQualityIo(activity)

    /**
     * Deletes one file, given relative to the game's package folder; a missing file counts as
     * deleted.
     */
    suspend fun deleteFile(activity: Activity, file: String): Boolean {
        // Stays false unless removePicQualityTask calls its result callback before it returns,
        // because the value is read right after the call.
        var deleted = false
        removePicQualityTask(activity, arrayListOf(file), {}) { result, _ -> deleted = result }
        return deleted
    }

    suspend fun setToneQuality(activity: Activity, num: Int, onSuccess: (Boolean) -> Unit) =
        setToneQualityTask(activity, num, onSuccess)

    suspend fun writeEc(activity: Activity, fileType: String) = writeEcIo(activity, fileType)

    suspend fun writeUc(activity: Activity, fileType: String) = writeUcIo(activity, fileType)

    suspend fun writeActive(activity: Activity, keyvalues: Map<String, String>, onSuccess: (Boolean) -> Unit) =
        writeActiveIo(activity, keyvalues, onSuccess)

    suspend fun writeActive(activity: Activity, key: String, value: Int, onSuccess: (Boolean) -> Unit) =
        WriteActiveLaunch(activity, key, value, onSuccess).invoke()

    suspend fun writeActive(activity: Activity, key: String, value: Float, onSuccess: (Boolean) -> Unit) =
        WriteActiveFloatLaunch(activity, key, value, onSuccess).invoke()
}
