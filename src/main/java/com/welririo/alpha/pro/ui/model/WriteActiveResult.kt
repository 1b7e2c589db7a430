/*
 * Passes the write outcome unchanged to the caller's onSuccess callback.
 */
package com.welririo.alpha.pro.ui.model

internal suspend fun writeActiveResult(
    onSuccess: (Boolean) -> Unit,
    writeState: Boolean
) {
    onSuccess(writeState)
}
