package com.welririo.alpha.pro.ui.screens.pubg

/**
 * PUBG DIY 编辑器保存模式
 */
enum class PubgDiyEditorSaveMode {
    /**
     * Constant order fixes ordinals; reordering changes any ordinal-based comparison.
     */
    UC,
    EC,
    ACTIVE
}
