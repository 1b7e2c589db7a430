/*
 * Immutable pair of strings: a name and a hint.
 */
package com.welririo.alpha.pro.net.bean

data class PubgActiveAnalysisInfoBean(
    val name : String,
    val hint : String
)
