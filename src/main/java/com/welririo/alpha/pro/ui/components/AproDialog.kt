/*
 * Dialog wrappers whose visibility is a plain Boolean held by the caller. When the Boolean is
 * false they emit nothing, so showing or hiding is a recomposition with a new value. The alert
 * dialog puts its content in a scrolling column; the loading dialog shows a spinner on a rounded
 * surface.
 */
package com.welririo.alpha.pro.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * Shown only while isShowed. The dismiss button appears only when dismissText is given. Neither
 * button hides the dialog by itself: the caller's callbacks do.
 */
@Composable
fun AproAlertDialog(
    onDismissRequest: () -> Unit,
    title: String,
    content: @Composable () -> Unit,
    isShowed: Boolean,
    confirmText: String = "确定",
    dismissText: String? = null,
    onConfirmClick: () -> Unit,
    onDismissClick: () -> Unit = onDismissRequest,
) {
    if (isShowed) {
        // The content is wrapped in a vertical scroll so that long text stays reachable within the
        // dialog's height.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(onConfirmClick) { Text(confirmText) }
            },
            dismissButton = dismissText?.let {
                { TextButton(onDismissClick) { Text(it) } }
            },
            title = { Text(title) },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) { content() }
            },
            shape = MaterialTheme.shapes.large,
        )
    }
}

@Composable
fun AproLoadingDialog(
    onDismiss: () -> Unit,
    isLoading: Boolean,
) {
    if (isLoading) {
        // A back press or an outside tap calls onDismiss, but the spinner stays until the caller
        // sets isLoading to false.
        Dialog(onDismiss) {
            Surface(shape = MaterialTheme.shapes.medium) {
                CircularProgressIndicator(Modifier.padding(24.dp))
            }
        }
    }
}
