// Stand-in for the XPopup library (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.core

internal class PopupInfo {
    var dismissOnBackPressed = true
    var dismissOnTouchOutside = true
    var hasShadowBg = true
}
