/*
 * Holds one immutable msg string, which data-class equality and copy use.
 */
package com.welririo.alpha.pro.net.bean

data class UseCdkMsgBean(val msg: String)
