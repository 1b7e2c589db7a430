/*
 * Read-only record pairing a key and hint with a string-to-string default map.
 */
package com.welririo.alpha.pro.net.bean

data class TarislandCodeAnalysisInfoBean(
    val key: String,
    val hint: String,   //提示
    val default: Map<String,String>)
