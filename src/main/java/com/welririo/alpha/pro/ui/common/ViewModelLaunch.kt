/*
 * Lets a view model start work with one error handler instead of a try block in every caller.
 */
package com.welririo.alpha.pro.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Runs block in viewModelScope on the main thread, after the caller's current work (it is
 * dispatched, not run at once); whatever it or a coroutine it started throws goes to error. A
 * cancelled scope (the ViewModel cleared) ends it without calling error.
 */
fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.(Throwable) -> Unit
): Job = viewModelScope.launch(Dispatchers.Main) {
    try {
        // coroutineScope waits for the children that block starts, so their failures are caught
        // here too.
        coroutineScope(block)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error(e)
    }
}
