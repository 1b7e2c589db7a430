/*
 * Click handler that opens an item's dropdown by setting its shared expanded flag.
 */
package com.welririo.alpha.pro.ui.screens.nfs

import androidx.compose.runtime.MutableState

internal class NfsDiyEditorExpandMenu(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
