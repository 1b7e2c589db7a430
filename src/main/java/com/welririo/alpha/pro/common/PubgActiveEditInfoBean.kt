/*
 * Editable key/value entry; value, hint and isEdited can change after it is created.
 */
package com.welririo.alpha.pro.common

data class PubgActiveEditInfoBean(
    val key:String,
    var value:String,
    val valueType:String,
    var hint:String = "未知效果",
    var isEdited:Boolean = false
)
