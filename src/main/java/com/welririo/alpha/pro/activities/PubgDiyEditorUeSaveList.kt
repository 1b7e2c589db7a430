/*
 * Supplies a new mutable list of seven empty strings on each call.
 */
package com.welririo.alpha.pro.activities

/**
 * 生成 7 个空字符串组成的初始列表。
 */
internal object PubgDiyEditorUeSaveList : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> = ArrayList(List(7) { "" })
}
