package com.welririo.alpha.pro.net.bean

// 邮箱验证消息
data class VerifyEmailMsgBean(
    val msg: String // 服务器消息反馈
)
