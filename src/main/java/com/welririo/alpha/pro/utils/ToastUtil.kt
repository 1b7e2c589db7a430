/*
 * Shows a short-length toast with the given text, using the Context the caller supplies.
 */
package com.welririo.alpha.pro.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun showToastShort(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
