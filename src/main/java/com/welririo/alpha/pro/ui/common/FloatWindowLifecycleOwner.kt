/*
 * Lets a Compose view in a floating window find the owners it needs through this one object. It is
 * resumed as soon as it is constructed. onDestroy moves it straight to destroyed and clears its
 * view models, so the window's holder must call it when the window goes away.
 */
package com.welririo.alpha.pro.ui.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Lifecycle, saved state and view models for a Compose view shown in a floating window, which has
 * no activity to take them from. It is resumed from creation until onDestroy.
 */
class FloatWindowLifecycleOwner : LifecycleOwner, SavedStateRegistryOwner, ViewModelStoreOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val savedStateRegistryController = SavedStateRegistryController.create(this)

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val savedStateRegistry: SavedStateRegistry get() = savedStateRegistryController.savedStateRegistry
    override val viewModelStore = ViewModelStore()

    init {
        // Restored while the lifecycle is still initializing, before it is set to RESUMED. Null
        // means there is no earlier state to bring back.
        savedStateRegistryController.performRestore(null)
        // LifecycleRegistry steps through CREATED and STARTED on the way, dispatching those events
        // to observers.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    fun onDestroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // Calls onCleared on every view model kept in this store.
        viewModelStore.clear()
    }
}
