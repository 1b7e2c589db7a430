package com.welririo.alpha.pro.ui.screens.nfs

// Default content type for list items: always null.
object NfsDiyEditorNullContentType : (Any?) -> Nothing? {
    /**
     * Returning null places every item in one shared content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
