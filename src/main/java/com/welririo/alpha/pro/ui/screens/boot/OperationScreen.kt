/*
 * Lets the user choose one of three file operation modes (SAF, Shizuku or Root) and hands the
 * choice to the caller's callback. OperationScreen holds the pending choice in local Compose
 * state, seeded from ConfigUtil.operationMode. Each OperationSelectItem card writes its mode into
 * that state when tapped, and a check icon fades in on whichever card matches. Nothing is reported
 * or saved until the button is pressed, which passes the current state value to onClick.
 */
package com.welririo.alpha.pro.ui.screens.boot

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.ui.components.AproCard
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.shell.OperationMode

@Composable
fun OperationScreen(onClick: (OperationMode)->Unit) {
    // The vertical scroll keeps every card and the button reachable when the screen is too short
    // for the centered content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 18.dp, end = 18.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // remember reads ConfigUtil.operationMode only when this screen first enters composition.
        // If that config value changes later while the screen is showing, the selection does not
        // follow it. The state is the single source for both the check icons and the value sent by
        // the button.
        val mode = remember{ mutableStateOf(ConfigUtil.operationMode) }
        Text(
            text = "请选择文件操作模式",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 25.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(modifier = Modifier.height(25.dp))
        OperationSelectItem(
            text = "原生IO",
            hint = "使用原生SAF框架实现文件操作",
            trailingIcon = {
                AnimatedVisibility(
                    visible = mode.value == OperationMode.SAF,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The icon is shown only while the state equals SAF, so exactly one of the
                    // three cards shows a check at a time.
                    Icon(
                        painter = painterResource(R.drawable.ic_check_24),
                        contentDescription = "选中${mode.value.name}",
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        ) {
            // Tapping a card only updates the local state; the caller learns of it only through
            // the button below.
            mode.value = OperationMode.SAF
        }

        Spacer(modifier = Modifier.height(12.dp))

        OperationSelectItem(
            text = "Shizuku",
            hint = "使用Shizuku实现文件操作",
            trailingIcon = {
                AnimatedVisibility(
                    visible = mode.value == OperationMode.Shizuku,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_24),
                        contentDescription = "选中${mode.value.name}",
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        ) {
            mode.value = OperationMode.Shizuku
        }

        Spacer(modifier = Modifier.height(12.dp))

        OperationSelectItem(
            text = "Root",
            hint = "使用Root（超级管理员权限）实现文件操作",
            trailingIcon = {
                AnimatedVisibility(
                    visible = mode.value == OperationMode.Root,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check_24),
                        contentDescription = "选中${mode.value.name}",
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        ) {
            mode.value = OperationMode.Root
        }

        Spacer(modifier = Modifier.height(16.dp))


        Button(
            onClick = {
                onClick(mode.value)
            }
        ) {
            Text(text = "完成")
        }
    }
}

@Composable
fun OperationSelectItem(text: String, hint: String = "", trailingIcon: @Composable (() -> Unit)? = null, onClick: ()->Unit) {
    // The whole card is the tap target, so tapping anywhere on it runs onClick.
    AproCard(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick
    ) {
        Row(modifier = Modifier.padding(18.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the text column take the width left over after the trailing icon,
            // which keeps the icon at the row's end.
            Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
                Text(
                    text,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    hint,
                    fontSize = 13.sp
                )
            }
            // When trailingIcon is null, the row holds only the text column.
            trailingIcon?.invoke()
        }
    }
}
