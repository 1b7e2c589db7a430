/*
 * A screen that shows the cloud game web page in an embedded WebView and lets the user copy a
 * captured gacha record link. The WebView client watches every resource request the page makes and
 * stores the latest one aimed at the hkrpg public-operation host in a Compose state string. The
 * button below reads that shared string and either copies it to the clipboard or asks the user to
 * open the history page first.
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.utils.copyToClipBoard

/**
 * The lint suppression covers the JavaScript setting below, which the cloud page needs to run.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun HonkaiStarRailLinkScreen() {
    // Empty until a matching request is seen, so a button press before then falls to the prompt
    // branch.
    var gachaLogUrl by remember { mutableStateOf("") }
    Column(
        modifier = Modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The factory runs once when the view is first composed, so the page is loaded and the
        // client attached only one time.
        AndroidView(
            factory = {
                WebView(it).apply {
                    this.loadUrl("https://sr.mihoyo.com/cloud/")
                    this.settings.javaScriptEnabled = true
                    this.settings.domStorageEnabled = true
                    this.webViewClient = object : WebViewClient() {
                        // Remember the gacha record request URL as the page loads it
                        override fun shouldInterceptRequest(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): WebResourceResponse? {
                            // A null request turns into the text "null", which never matches, so
                            // nothing is stored for it.
                            if (request?.url.toString()
                                    .contains("public-operation-hkrpg.mihoyo.com")
                            ) {
                                // Each matching request overwrites the previous one, so the stored
                                // link is always the most recent.
                                gachaLogUrl = request?.url.toString()
                            }
                            // Deferring to the base class lets every request load normally; the
                            // capture only watches traffic.
                            return super.shouldInterceptRequest(view, request)
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
        )
        Divider(thickness = 0.5.dp)
        // The host check repeats the capture filter, so the empty starting value always shows the
        // prompt toast.
        AproButton(
            onClick = {
                if (gachaLogUrl.contains("public-operation-hkrpg.mihoyo.com")) {
                    showToast("抽卡链接已经为您复制完毕！")
                    copyToClipBoard(gachaLogUrl)
                } else {
                    showToast("请打开抽卡历史页面")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            content = {
                Text(
                    text = "复制抽卡链接",
                    fontSize = 16.sp
                )
            }
        )
    }
}
