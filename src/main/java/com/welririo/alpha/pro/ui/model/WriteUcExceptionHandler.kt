/*
 * A coroutine exception handler that passes each uncaught exception to the supplied onError
 * callback, registered under the key given at construction.
 */
package com.welririo.alpha.pro.ui.model

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class WriteUcExceptionHandler(key: CoroutineExceptionHandler.Key, private val onError: (Throwable) -> Unit) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onError(exception)
    }
}
