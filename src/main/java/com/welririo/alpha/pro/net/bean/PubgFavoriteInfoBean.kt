package com.welririo.alpha.pro.net.bean

// 吃鸡收藏数据数据
data class PubgFavoriteInfoBean(
    val title: String, // 标题
    val content: String, // 文案
    val tips: String, // 注意事项
    val type: String, // 攻略类型
    val from: String, // 来源
    val fromId: String, //来源 id
    val addTime: String, // 添加时间
)
