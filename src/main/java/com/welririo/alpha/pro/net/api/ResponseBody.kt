/*
 * Generic reply envelope: a status code, a message and a typed payload.
 */
package com.welririo.alpha.pro.net.api

data class ResponseBody<T>(
    val code: Int,
    val msg: String,
    val data: T
)
