/*
 * Holds one package-name constant; packages() returns it in a one-element array.
 */
package com.welririo.alpha.pro.common

object SausagePartyGamePackageNames {
    const val SAUSAGE_PARTY = "com.sofunny.Sausage"

    fun packages(): Array<String> =
        arrayOf(SAUSAGE_PARTY)
}
