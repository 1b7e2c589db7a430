/*
 * Runs writeActiveEdit on the IO dispatcher. Its exceptions, such as a failed save read, reach the
 * caller.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun writeActiveIo(
    activity: Activity,
    keyvalues: Map<String, String>,
    onSuccess: (Boolean) -> Unit
) = withContext(Dispatchers.IO) {
    writeActiveEdit(activity, keyvalues, onSuccess)
}
