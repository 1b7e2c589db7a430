/*
 * One notice: integer id, title, content, and add and edit times stored as strings.
 */
package com.welririo.alpha.pro.net.bean

data class AppNoticeInfoBean(
        val id : Int,
        val title : String,
        val content : String,
        val addTime : String,
        val editTime : String,
)
