/*
 * Holds a msg string and a uid, which is kept as a String.
 */
package com.welririo.alpha.pro.net.bean

data class LoginMsgBean(
    val msg : String,
    val uid : String
)
