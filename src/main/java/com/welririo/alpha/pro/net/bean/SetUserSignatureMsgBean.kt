/*
 * Wraps one msg string in a data class that compares by value.
 */
package com.welririo.alpha.pro.net.bean

data class SetUserSignatureMsgBean(
    val msg: String // status
)
