package com.welririo.alpha.pro.ui.screens.nfs

// Default content type for list items: always null.
object NfsDiyEditorNullItemLambda : (Any?) -> Nothing? {
    /**
     * Returning null places every item in one shared content type.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
