/*
 * Pairs a msg string with a mutable java.util.ArrayList of AppNoticeInfoBean entries.
 */
package com.welririo.alpha.pro.net.bean

import java.util.ArrayList

data class AppNoticeListBean(
        val msg : String,
        val list : ArrayList<AppNoticeInfoBean>
)
