/*
 * Adapts a plain error callback into a coroutine exception handler, registered under the standard
 * handler key so coroutines find it.
 */
package com.welririo.alpha.pro.ui.model

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UnLockPicQualityExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val onError: (Throwable) -> Unit
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The context is ignored; only the throwable reaches onError.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onError(exception)
    }
}
