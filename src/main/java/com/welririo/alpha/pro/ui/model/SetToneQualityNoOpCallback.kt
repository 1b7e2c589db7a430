/*
 * Holds a Boolean result callback that does nothing with the result.
 */
package com.welririo.alpha.pro.ui.model

val SetToneQualityNoOpCallback: (Boolean) -> Unit = {}
