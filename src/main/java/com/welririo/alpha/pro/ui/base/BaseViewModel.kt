/*
 * Gives every view model one observable loadState that subclasses set and screens observe.
 */
package com.welririo.alpha.pro.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welririo.alpha.pro.common.LoadState

/**
 * loadState carries the state of the latest operation, its msg naming the operation.
 */
open class BaseViewModel : ViewModel() {
    val loadState = MutableLiveData<LoadState>()
}
