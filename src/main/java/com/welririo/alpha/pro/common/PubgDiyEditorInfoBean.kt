/*
 * Immutable pair of display text and its value, compared by both fields.
 */
package com.welririo.alpha.pro.common

data class PubgDiyEditorInfoBean(
   val text:String,
   val value:String
)
