/*
 * A coroutine exception handler that passes each exception it receives to onError, for example
 * WriteEcErrorHandler, which drops it. Its key is CoroutineExceptionHandler, so it can be added to
 * a coroutine context.
 */
package com.welririo.alpha.pro.ui.model

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class WriteEcExceptionHandler(private val onError: (Throwable) -> Unit) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onError(exception)
    }
}
