@file:JvmName("LoadStateKt")

package com.welririo.alpha.pro.common

/**
 * 判断当前加载状态是否为 成功
 *
 */
fun LoadState.isSuccess(msg: String = ""): Boolean {
    // Both message and type must match, so Success("x").isSuccess() is false.
    return this.msg == msg && this is LoadState.Success
}

/**
 * 判断当前加载状态是否为 失败
 *
 */
fun LoadState.isFail(msg: String = ""): Boolean {
    return this.msg == msg && this is LoadState.Fail

}
