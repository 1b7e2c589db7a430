package com.welririo.alpha.pro.ui.screens.gnyx

/**
 * Key function that ignores its argument and returns null for every item.
 */
object GnyxDiyEditorItemKeyNull : (Any) -> Nothing? {
    @Suppress("UNUSED_PARAMETER")
    override fun invoke(item: Any): Nothing? = null
}
