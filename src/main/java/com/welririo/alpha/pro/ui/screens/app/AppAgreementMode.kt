/*
 * Pairs each agreement kind with the web page address that the agreement screen loads.
 */
package com.welririo.alpha.pro.ui.screens.app

enum class AppAgreementMode(val url: String) {
    USER("https://www.vendor.example/helps/apro/19ismms7/"),
    PRIVACY("https://www.vendor.example/helps/apro/7q82lqzd/"),
}
