/*
 * Reads the activity's ViewModelStore anew whenever invoked and returns it.
 */
package com.welririo.alpha.pro.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider5(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
