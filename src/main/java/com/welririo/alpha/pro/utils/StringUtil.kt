/*
 * Copies text to the system clipboard as a plain-text clip labelled with the app's package name.
 * The top-level function supplies the application context, so it can be called where no Context is
 * at hand.
 */
package com.welririo.alpha.pro.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.welririo.alpha.pro.AlphaProApplication

object StringUtil {
    fun copyToClipboard(context: Context, text: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(context.packageName, text))
    }
}

/**
 * 复制文本到剪贴板（应用的 Context）。
 */
fun copyToClipBoard(text: String) = StringUtil.copyToClipboard(AlphaProApplication.context, text)
