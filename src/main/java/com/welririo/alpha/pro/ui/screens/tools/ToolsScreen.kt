/*
 * Renders a tools screen as a padded column of clickable cards. ToolsItem builds each card with an
 * optional tinted leading icon and a fixed trailing arrow icon. ToolsScreen supplies a single
 * entry, which opens the screen-resolution page only when ConfigUtil.operationMode is Shizuku or
 * Root and otherwise shows a toast asking the user to switch modes.
 */
package com.welririo.alpha.pro.ui.screens.tools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.activities.ComposeActivity
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproCardItem
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.shell.OperationMode

@Composable
fun ToolsItem(
    label: String,
    text: String? = null,
    leadingIconSrc: Int? = null,
    onClick: () -> Unit = {}
) {
    AproCardItem(title = label, subtitle = text, leftSubtitleContent = {
        if (leadingIconSrc != null) {
            Icon(
                imageVector = ImageVector.vectorResource(id = leadingIconSrc),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }, rightContent = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_next_24),
            contentDescription = label,
            modifier = Modifier.size(15.dp),
            tint = MaterialTheme.colorScheme.secondary
        )
    }, onClick = onClick
    )
}

/**
 * 工具箱界面
 */
@Composable
fun ToolsScreen() {
    // The click lambda runs outside composition, where LocalContext cannot be read, so the context
    // is captured here.
    val context = LocalContext.current

    // navigationBarsPadding keeps the cards clear of the system navigation bar, and spacedBy adds
    // 12.dp only between items, not at the edges.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        ToolsItem(
            label = "屏幕分辨率修改",
            text = "修改屏幕的分辨率及DPI",
            leadingIconSrc = R.drawable.ic_phone_24,
            onClick = {
                when (ConfigUtil.operationMode) {
                    // Only these two modes open the resolution page; any other mode falls through
                    // to the toast.
                    OperationMode.Shizuku, OperationMode.Root -> {
                        ComposeActivity.actionStart(context, ComposeActivity.SCREEN_RESOLUTION)
                    }

                    else -> {
                        showToast("在使用该功能前，请先将“文件操作模式”改为Shizuku/Root后再试！")
                    }
                }
            }
        )
    }
}
