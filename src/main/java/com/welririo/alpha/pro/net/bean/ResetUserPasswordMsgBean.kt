/*
 * Carries a single msg string, with generated equals, hashCode and copy.
 */
package com.welririo.alpha.pro.net.bean

data class ResetUserPasswordMsgBean(
    val msg: String // 服务器消息反馈
)
