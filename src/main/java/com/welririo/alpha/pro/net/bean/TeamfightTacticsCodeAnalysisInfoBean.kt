/*
 * Bundles a key and hint with a map of string defaults.
 */
package com.welririo.alpha.pro.net.bean

data class TeamfightTacticsCodeAnalysisInfoBean(
    val key: String,
    val hint: String,
    val default: Map<String, String>
)
