/*
 * Immutable holder whose only field is a msg string.
 */
package com.welririo.alpha.pro.net.bean

data class AddPubgFavoriteMsgBean(
    val msg : String
)
