/*
 * Editable key/value setting; value, hint and the default map can be reassigned.
 */
package com.welririo.alpha.pro.common

data class TarislandActiveEditInfoBean(
    val key:String,
    var value:String,
    val valueType:String,
    var hint:String = "未知效果",
    var default:Map<String,String> = emptyMap()
)
