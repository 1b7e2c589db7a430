/*
 * Supplies the CreationExtras used when the activity's ViewModel is created.
 */
package com.welririo.alpha.pro.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 优先使用外部提供的 extras，为空时回退到默认值。
 */
class ViewModelExtrasProvider3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * The activity's default extras are used both when no producer is given and when it returns
     * null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
