/*
 * Throwable carrying an integer code, with msg also serving as its message.
 */
package com.welririo.alpha.pro.net.base

data class BaseException(val code:Int, val msg:String) : Throwable(msg) {
}
