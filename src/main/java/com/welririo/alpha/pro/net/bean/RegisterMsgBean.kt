/*
 * Wraps one msg string; as a data class it compares by value.
 */
package com.welririo.alpha.pro.net.bean

data class RegisterMsgBean(
    val msg: String // 注册信息返回值
)
