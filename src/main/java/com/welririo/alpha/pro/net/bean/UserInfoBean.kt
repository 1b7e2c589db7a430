/*
 * User record where only name, sex, signature and updateChannel are mutable; the rest stay fixed.
 */
package com.welririo.alpha.pro.net.bean

data class UserInfoBean(
    val uid: Long,
    val avatar: String,
    var name: String,
    var sex: String,
    var signature: String,
    val isAdmin: Boolean,
    val isVip: Boolean,
    val registerTime: String,
    val loginTime: String,
    val vipTime: String,
    val vipType: Int,
    var updateChannel: String
)
