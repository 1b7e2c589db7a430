/*
 * Maps a list index to the content type computed from the item at that index.
 */
package com.welririo.alpha.pro.ui.screens.gnyx

class GnyxDiyEditorItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
