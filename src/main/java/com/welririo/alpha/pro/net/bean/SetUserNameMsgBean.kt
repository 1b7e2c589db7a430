/*
 * Carries one msg string; two instances with equal text count as equal.
 */
package com.welririo.alpha.pro.net.bean

data class SetUserNameMsgBean(
    val msg: String // 服务器消息反馈
)
