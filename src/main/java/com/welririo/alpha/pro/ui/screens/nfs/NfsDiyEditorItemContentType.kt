/*
 * Adapts a per-item content-type function to an index-based lookup in the given list.
 */
package com.welririo.alpha.pro.ui.screens.nfs

import com.welririo.alpha.pro.ui.model.NfsDiyEditorItem

class NfsDiyEditorItemContentType(
    private val contentType: (NfsDiyEditorItem) -> Any?,
    private val items: List<NfsDiyEditorItem>,
): (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
