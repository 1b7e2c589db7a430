/*
 * Shared singleton, so every lazy-list item gets the same null content type and composition slots
 * may be reused between any of them.
 */
package com.welririo.alpha.pro.ui.screens.gnyx

/**
 * Content-type function that ignores its argument and returns null for every item.
 */
object GnyxDiyEditorNullContentType : (Any) -> Nothing? {
    @Suppress("UNUSED_PARAMETER")
    override fun invoke(item: Any): Nothing? = null
}
