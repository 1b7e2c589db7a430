/*
 * Holds a single non-null msg string; data class supplies equals and copy.
 */
package com.welririo.alpha.pro.net.bean

data class SetUserPasswordMsgBean(
    val msg: String // 服务器消息反馈
)
