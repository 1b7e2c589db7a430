/*
 * Holds user and privacy agreement version numbers, both as Long values.
 */
package com.welririo.alpha.pro.net.bean

data class AppAgreementVersionsBean(
    val userAgreementVersion: Long,
    val privacyAgreementVersion: Long,
)
