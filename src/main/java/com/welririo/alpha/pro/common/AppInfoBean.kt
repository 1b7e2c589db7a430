/*
 * Holds an app's display name, package name and launcher activity name.
 */
package com.welririo.alpha.pro.common

data class AppInfoBean(
    val  name :String,
    val  packageName :String,
    val  launcherActivity :String,
)
