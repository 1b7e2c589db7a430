/*
 * Adapts a per-item key function to an index-based lookup in the given list.
 */
package com.welririo.alpha.pro.ui.screens.nfs

import com.welririo.alpha.pro.ui.model.NfsDiyEditorItem

class NfsDiyEditorItemKey(
    private val key: (NfsDiyEditorItem) -> Any,
    private val items: List<NfsDiyEditorItem>,
): (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
