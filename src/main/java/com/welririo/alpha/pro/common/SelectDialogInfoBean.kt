/*
 * One option for SelectCenterDialog; its state starts at Default and can be changed in place.
 */
package com.welririo.alpha.pro.common

import com.welririo.alpha.pro.dialogs.SelectCenterDialog

data class SelectDialogInfoBean(
    val title:String,
    val content:String? = null,
    val value:String,
    var state : SelectCenterDialog.State = SelectCenterDialog.State.Default
)
