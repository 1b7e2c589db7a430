/*
 * Shows an agreement page in a WebView above a fixed two-button bar and reports the user's choice
 * through callbacks. The page address comes from the mode's url. The refuse button and the system
 * back gesture both call onRefuseClick, and the agree button calls onAgreeClick. The screen keeps
 * no state of its own, so what happens after either choice is up to the caller.
 */
package com.welririo.alpha.pro.ui.screens.app

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.components.AproOutlinedButton

@Composable
fun AppAgreementScreen(
    mode: AppAgreementMode,
    onAgreeClick: () -> Unit,
    onRefuseClick: () -> Unit,
) {
    val context = LocalContext.current
    // Back presses are intercepted and handled the same as tapping refuse.
    BackHandler(onBack = { onRefuseClick() })
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The factory runs only when the view is first created, so the page loads once and a later
        // mode change in the same composition does not reload it; weight(1f) gives it the height
        // left after the divider and button row.
        AndroidView(
            factory = {
                WebView(it).apply {
                    loadUrl(mode.url)
                }
            },
            modifier = Modifier.fillMaxSize()
                .weight(1f)
        )
        // A thin rule that separates the page from the buttons.
        Divider(
            modifier = Modifier.fillMaxWidth()
                .height(0.5.dp)
            )
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons take weight 1f, so they split the row width equally around the 12 dp
            // gap.
            AproOutlinedButton(
                { onRefuseClick() }, modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) { modifier ->
                Icon(
                    modifier = modifier,
                    imageVector = Icons.Outlined.Depress24,
                    contentDescription = null
                )
            }

            AproButton(
                { onAgreeClick() }, modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) { modifier ->
                Icon(
                    modifier = modifier,
                    imageVector = Icons.Filled.AgreeSegment24,
                    contentDescription = null
                )
            }
        }
    }
}
