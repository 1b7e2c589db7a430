/*
 * Holds one package name; packages() wraps it in a new one-element array on each call.
 */
package com.welririo.alpha.pro.common

object GnyxGamePackageNames {
    const val GNYX = "com.tencent.tmgp.gnyx"
    fun packages() = arrayOf(GNYX, )
}
