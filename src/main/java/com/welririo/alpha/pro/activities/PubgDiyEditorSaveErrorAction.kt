/*
 * Shows a fixed save-failed toast for any error, without reading the throwable.
 */
package com.welririo.alpha.pro.activities

import com.welririo.alpha.pro.ui.common.showToast

internal object PubgDiyEditorSaveErrorAction : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        showToast("发生错误，保存失败！")
    }
}
