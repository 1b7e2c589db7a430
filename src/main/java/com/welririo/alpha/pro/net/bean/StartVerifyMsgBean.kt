/*
 * Read-only holder for a single message string, compared by value as a data class.
 */
package com.welririo.alpha.pro.net.bean

data class StartVerifyMsgBean(
    val msg: String,
)
