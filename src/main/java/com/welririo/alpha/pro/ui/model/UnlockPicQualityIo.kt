/*
 * Runs unlockPicQualityWrite on the IO dispatcher, which keeps its file reads and writes off the
 * caller's thread.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun unlockPicQualityIo(activity: Activity) = withContext(Dispatchers.IO) {
    unlockPicQualityWrite(activity)
}
