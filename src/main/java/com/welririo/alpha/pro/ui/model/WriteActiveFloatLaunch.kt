/*
 * Runs a float write on Dispatchers.IO by invoking WriteActiveFloatIoBlock there, and suspends
 * until it returns. An IOException from the read passes out of invoke.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WriteActiveFloatLaunch(
    private val activity: Activity,
    private val key: String,
    private val value: Float,
    private val onSuccess: (Boolean) -> Unit
) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            WriteActiveFloatIoBlock(activity, key, value, onSuccess).invoke()
        }
    }
}
