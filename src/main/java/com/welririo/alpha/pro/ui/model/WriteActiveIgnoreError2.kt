/*
 * Error handler that discards the Throwable it receives without acting.
 */
package com.welririo.alpha.pro.ui.model

private object WriteActiveIgnoreError2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
