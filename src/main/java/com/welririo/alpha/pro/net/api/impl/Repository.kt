package com.welririo.alpha.pro.net.api.impl

import com.welririo.alpha.pro.net.api.ResponseBody
import com.welririo.alpha.pro.net.base.BaseException

/**
 * Code 0 throws a BaseException carrying the server msg; any other code returns data unchanged.
 */
fun <T> ResponseBody<T>.preprocessingData(): T =
    if (this.code == 0) {
        throw BaseException(code = this.code, msg = this.msg)
    } else {
        this.data
    }
