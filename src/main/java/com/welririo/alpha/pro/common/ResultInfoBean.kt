/*
 * A data class, so equality, hashing and copy cover both the state code and the info text.
 */
package com.welririo.alpha.pro.common

/**
 * 操作结果：state 为 RESULT_SUCCESS 或 RESULT_FAIL，info 为服务器或错误给出的说明。
 */
data class ResultInfoBean(val state: Int, val info: String) {
    companion object {
        const val RESULT_SUCCESS = 0
        const val RESULT_FAIL = 1
    }
}
