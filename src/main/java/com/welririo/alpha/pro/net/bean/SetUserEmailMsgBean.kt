/*
 * Wraps the single msg string in a data class compared by content.
 */
package com.welririo.alpha.pro.net.bean

data class SetUserEmailMsgBean(
    val msg: String // 服务器消息反馈
)
