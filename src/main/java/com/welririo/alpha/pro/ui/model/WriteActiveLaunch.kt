/*
 * Runs an Int write on Dispatchers.IO through WriteActiveIoBlock, and suspends until the block has
 * finished.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WriteActiveLaunch(
    private val activity: Activity,
    private val key: String,
    private val value: Int,
    private val onSuccess: (Boolean) -> Unit
) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            WriteActiveIoBlock(activity, key, value, onSuccess).invoke()
        }
    }
}
