package com.welririo.alpha.pro.net.bean

// 设置用户性别消息
data class SetUserSexMsgBean(
    val msg: String // 服务器返回信息
)
