package com.welririo.alpha.pro.net.bean

// 修改更新类型实体
data class SetUserUpdateChannelMsgBean(
    val msg: String // 提示
)
