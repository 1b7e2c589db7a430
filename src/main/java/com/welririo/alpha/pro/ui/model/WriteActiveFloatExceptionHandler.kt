/*
 * A coroutine context element that passes uncaught coroutine exceptions to a callback. Once placed
 * in a coroutine's context, it lets a failure reach the caller's onError instead of the default
 * uncaught-exception handling.
 */
package com.welririo.alpha.pro.ui.model

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Pass CoroutineExceptionHandler.Key so that the context finds this as its handler; every
 * exception goes to onError.
 */
class WriteActiveFloatExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val onError: (Throwable) -> Unit
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * The context argument is unused, so onError cannot tell which coroutine failed, only what was
     * thrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        onError(exception)
    }
}
