/*
 * Passes the write result to onSuccess without changing it.
 */
package com.welririo.alpha.pro.ui.model

internal class WriteActiveMainSuccess(
    private val onSuccess: (Boolean) -> Unit,
    private val writeState: Boolean
) {
    fun invoke() {
        onSuccess(writeState)
    }
}
