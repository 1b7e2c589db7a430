package com.welririo.alpha.pro.common

/**
 * 加载状态类
 */
sealed class LoadState(val msg: String) {
    /**
     * msg defaults to empty, which is also what isSuccess and isFail match by default.
     */
    class Loading(msg: String = "") : LoadState(msg)
    class Success(msg: String = "") : LoadState(msg)
    class Fail(msg: String = "") : LoadState(msg)
}
