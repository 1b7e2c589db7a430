/*
 * Holds an error callback that ignores every throwable passed to it.
 */
package com.welririo.alpha.pro.ui.model

val SetToneQualityErrorCallback: (Throwable) -> Unit = {}
