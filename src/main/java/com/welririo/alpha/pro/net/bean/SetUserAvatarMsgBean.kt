/*
 * Holds one non-null msg string in a data class with value equality.
 */
package com.welririo.alpha.pro.net.bean

data class SetUserAvatarMsgBean(
    val msg: String // 服务器消息反馈
)
