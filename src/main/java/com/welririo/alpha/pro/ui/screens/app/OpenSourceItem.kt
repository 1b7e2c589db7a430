/*
 * Holds the display fields of one open-source library entry.
 */
package com.welririo.alpha.pro.ui.screens.app

data class OpenSourceItem (
    val name : String,
    val content : String,
    val license : String,
    val author : String,
    val url : String
)
