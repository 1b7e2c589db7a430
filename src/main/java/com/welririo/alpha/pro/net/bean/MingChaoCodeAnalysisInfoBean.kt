/*
 * Holds key and hint strings plus a string-to-string map named default.
 */
package com.welririo.alpha.pro.net.bean

data class MingChaoCodeAnalysisInfoBean(
    val key:String,
    val hint:String,
    val default: Map<String,String>
)
