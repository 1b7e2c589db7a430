// Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.core.PopupInfo

object XPopup {
    /**
     * The popup keeps this builder's settings, so a setter called after asCustom still applies to
     * the popup, even while it shows.
     */
    class Builder(context: Context) {
        private val popupInfo = PopupInfo()

        fun dismissOnBackPressed(dismiss: Boolean): Builder {
            popupInfo.dismissOnBackPressed = dismiss
            return this
        }

        fun dismissOnTouchOutside(dismiss: Boolean): Builder {
            popupInfo.dismissOnTouchOutside = dismiss
            return this
        }

        fun hasShadowBg(hasShadowBg: Boolean): Builder {
            popupInfo.hasShadowBg = hasShadowBg
            return this
        }

        fun asCustom(popupView: CenterPopupView): CenterPopupView {
            popupView.popupInfo = popupInfo
            return popupView
        }
    }
}
