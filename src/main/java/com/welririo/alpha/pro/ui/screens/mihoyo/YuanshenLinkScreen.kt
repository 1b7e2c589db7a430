/*
 * Shows the cloud game page in a web view and watches each resource request it makes, keeping the
 * latest URL that contains the public-operation-hk4e host in remembered state. The button below
 * copies that URL to the clipboard, or shows a hint toast if no such request has been seen. The
 * web view only writes the state and the button only reads it.
 */
package com.welririo.alpha.pro.ui.screens.mihoyo

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.utils.copyToClipBoard

/**
 * JavaScript is switched on in the web view below, so this suppresses the lint warning for that
 * setting.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun YuanshenLinkScreen() {
    // Starts empty; each matching request overwrites it, so it keeps only the most recent match
    // across recompositions.
    var gachaLogUrl by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    loadUrl("https://ys.mihoyo.com/cloud/")
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = object : WebViewClient() {
                        // Remember the gacha history request URL as the page loads it
                        override fun shouldInterceptRequest(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): WebResourceResponse? {
                            // If request is null, the tested string is "null", which never
                            // contains the host, so nothing is stored.
                            if ("public-operation-hk4e.mihoyo.com" in request?.url.toString()) {
                                gachaLogUrl = request?.url.toString()
                            }
                            // Returning the default result lets the page load normally; the
                            // request is only observed, never altered.
                            return super.shouldInterceptRequest(view, request)
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxSize().weight(1f)
        )
        Divider(thickness = 0.5.dp)
        // Repeats the host check, so the empty starting value leads to the hint toast instead of a
        // copy.
        AproButton(
            onClick = {
                if ("public-operation-hk4e.mihoyo.com" in gachaLogUrl) {
                    showToast("抽卡链接已经为您复制完毕！")
                    copyToClipBoard(gachaLogUrl)
                } else {
                    showToast("请打开抽卡历史页面")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 18.dp,
                    vertical = 12.dp
                )
        ) {
            Text("复制链接")
        }
    }
}
