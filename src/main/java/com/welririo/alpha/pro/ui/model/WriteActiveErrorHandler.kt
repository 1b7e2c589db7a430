/*
 * Receives any Throwable and does nothing with it, so the error is dropped.
 */
package com.welririo.alpha.pro.ui.model

internal object WriteActiveErrorHandler : (Throwable) -> Unit {
    // Errors are ignored.
    override fun invoke(it: Throwable) {
    }
}
