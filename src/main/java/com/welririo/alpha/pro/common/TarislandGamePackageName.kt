/*
 * Holds two package-name constants; packages() returns both, in declared order, on each call.
 */
package com.welririo.alpha.pro.common

object TarislandGamePackageName {
    const val TRSSJ   = "com.tencent.tmgp.trssj"
    const val TARISLAND = "com.ld.trssjhw"

    fun packages(): Array<String> =
        arrayOf(TRSSJ,TARISLAND)
}
