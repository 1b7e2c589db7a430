/*
 * Shows a success or a failure toast, depending on the outcome of the config write.
 */
package com.welririo.alpha.pro.ui.model

import com.welririo.alpha.pro.ui.common.showToast

internal fun unlockPicQualityToast(writeState: Boolean) {
    if (writeState) {
        showToast("解锁成功！")
    } else {
        showToast("解锁失败！")
    }
}
