/*
 * Describes a game as nested read-only records: the game holds entries keyed by version type and
 * package name, each entry holds functions, and each function holds states flagged for VIP need.
 */
package com.welririo.alpha.pro.net.bean

import java.util.ArrayList

/**
 * Enabled flags and version-code fields repeat at the game, entry and function levels, while
 * states carry only the two flags.
 */
data class SupportGameInfoBean(
    val id: Int,
    val isEnabled: Boolean,
    val enabledVersionCode: Long,
    val disabledVersionCode: ArrayList<Long>,  //同版本号不兼容
    val name: String,
    val subtitle: String,
    val list: ArrayList<ListInfoBean>
) {
    data class ListInfoBean(
        val isEnabled: Boolean,
        val enabledVersionCode: Long,
        val disabledVersionCode: ArrayList<Long>,  //同版本号不兼容
        val versionType: String,
        val packageName: String,
        val functions: ArrayList<FunctionInfoBean>
    )

    data class FunctionInfoBean(
        val id: String,
        val isEnabled: Boolean,
        val enabledVersionCode: Long,
        val disabledVersionCode: ArrayList<Long>,  //同版本号不兼容
        val icon: Int,
        val name: String,
        val content: String,
        val states: ArrayList<StateInfoBean>
    )

    data class StateInfoBean(
        val id: String,
        val isEnabled: Boolean,
        val needVip: Boolean
    )
}
