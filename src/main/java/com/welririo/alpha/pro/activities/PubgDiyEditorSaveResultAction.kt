/*
 * Turns a save result into a toast, showing success for true and failure for false.
 */
package com.welririo.alpha.pro.activities

import com.welririo.alpha.pro.ui.common.showToast

internal object PubgDiyEditorSaveResultAction : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            showToast("保存成功！")
        } else {
            showToast("保存失败！")
        }
    }
}
