/*
 * Carries update details as read-only fields; versionCode is a String, not a number.
 */
package com.welririo.alpha.pro.net.bean

data class UpdatePushInfoBean(
    val title: String,
    val content: String,
    val tips: String,
    val versionName: String,
    val versionCode: String,
    val link: String,
    val updateTime: String,
    val isForced: Boolean
)
