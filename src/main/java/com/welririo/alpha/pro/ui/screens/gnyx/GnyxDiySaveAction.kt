/*
 * Wraps the view model's saveDiy call, with a fixed context and package name, as a no-argument
 * action.
 */
package com.welririo.alpha.pro.ui.screens.gnyx

import android.content.Context

import com.welririo.alpha.pro.ui.model.GnyxViewModel

internal class GnyxDiySaveAction(
    private val viewModel: GnyxViewModel,
    private val context: Context,
    private val packageName: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.saveDiy(context, packageName)
    }
}
