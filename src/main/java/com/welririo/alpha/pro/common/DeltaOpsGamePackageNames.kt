/*
 * Wraps a single package name; packages() returns a new one-element array on each call.
 */
package com.welririo.alpha.pro.common

object DeltaOpsGamePackageNames {
    const val DELTA_OPS = "com.tencent.tmgp.dfm"
    fun packages() = arrayOf(DELTA_OPS, )
}
