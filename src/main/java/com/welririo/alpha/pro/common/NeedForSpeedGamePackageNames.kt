/*
 * Holds one package-name constant; packages() wraps it in a one-element array.
 */
package com.welririo.alpha.pro.common

object NeedForSpeedGamePackageNames {
    const val NFS_MOBILE = "com.tencent.nfsonline"

    fun packages(): Array<String> =
        arrayOf(NFS_MOBILE)
}
