package com.welririo.alpha.pro.net.bean

// 发送验证码实体
data class SendCodeMsgBean(
    val msg: String // 返回值消息
)
