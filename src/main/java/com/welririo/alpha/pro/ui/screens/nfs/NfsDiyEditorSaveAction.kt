/*
 * Save callback that passes the stored context and package name to the view model's saveDiy each
 * time it is invoked.
 */
package com.welririo.alpha.pro.ui.screens.nfs

import android.content.Context
import com.welririo.alpha.pro.ui.model.NfsViewModel

internal class NfsDiyEditorSaveAction(
    private val viewModel: NfsViewModel,
    private val context: Context,
    private val packageName: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.saveDiy(context, packageName)
    }
}
