/*
 * Accepts a Throwable and drops it.
 */
package com.welririo.alpha.pro.ui.model

internal object WriteEcErrorHandler : (Throwable) -> Unit {
    // Errors are ignored.
    override fun invoke(it: Throwable) {
    }
}
