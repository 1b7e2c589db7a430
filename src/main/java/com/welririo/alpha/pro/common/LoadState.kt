/*
 * Represents the Loading, Success and Fail states, each of which carries a message string.
 */
package com.welririo.alpha.pro.common

/**
 * 加载状态类
 */
sealed class LoadState(val msg: String) {
    class Loading(msg: String = "") : LoadState(msg)
    class Success(msg: String = "") : LoadState(msg)
    class Fail(msg: String = "") : LoadState(msg)
}

/**
 * 判断当前加载状态是否为 成功
 *
 */
fun LoadState.isSuccess(msg: String = ""): Boolean {
    // Both conditions must hold, so Success("x").isSuccess() is false because the default argument
    // compares against an empty message.
    return this.msg == msg && this is LoadState.Success
}

/**
 * 判断当前加载状态是否为 失败
 *
 */
fun LoadState.isFail(msg: String = ""): Boolean {
    return this.msg == msg && this is LoadState.Fail

}
