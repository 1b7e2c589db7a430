/*
 * A Throwable callback that discards the error, usable as onError for WriteUcExceptionHandler.
 */
package com.welririo.alpha.pro.ui.model

object WriteUcErrorIgnore : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
