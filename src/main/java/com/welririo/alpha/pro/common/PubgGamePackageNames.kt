/*
 * Collects nine package-name constants so callers can match one directly or check against the
 * whole set.
 */
package com.welririo.alpha.pro.common

object PubgGamePackageNames {
    const val HPJY    = "com.tencent.tmgp.pubgmhd"
    const val HPJY_TEST  = "com.tencent.tmgp.projectg"
    const val PUBGM   = "com.tencent.ig"
    const val PUBGM_TEST = "com.tencent.igce"
    const val PUBGM_LITE = "com.tencent.iglite"
    const val PUBGM_TAIWAN  = "com.rekoo.pubgm"
    const val PUBGM_VIETNAM  = "com.vng.pubgmobile"
    const val PUBGM_INDIA = "com.pubg.imobile"
    const val PUBGM_KOREA = "com.pubg.krmobile"

    /**
     * Builds a new array on each call in declared order, so a caller that changes it does not
     * affect later calls.
     */
    fun packages(): Array<String> =
        arrayOf(HPJY,HPJY_TEST,PUBGM,PUBGM_TEST,PUBGM_LITE,PUBGM_TAIWAN,PUBGM_VIETNAM,PUBGM_INDIA,PUBGM_KOREA)
}
