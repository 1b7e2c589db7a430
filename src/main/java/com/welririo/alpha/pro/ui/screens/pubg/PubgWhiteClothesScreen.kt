package com.welririo.alpha.pro.ui.screens.pubg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.isFail
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproCardItem
import com.welririo.alpha.pro.ui.components.AproLoadingDialog
import com.welririo.alpha.pro.ui.components.AproSwitch
import com.welririo.alpha.pro.ui.model.PubgWhiteClothesViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun PubgWhiteClothesScreen() {
    val context = LocalContext.current;
    val whiteSettingModel = viewModel<PubgWhiteClothesViewModel>();
    val userSelfModel = viewModel<UserSelfViewModel>();
    val packageName = ConfigUtil.pubgPackageName
    val loadState = whiteSettingModel.loadState.observeAsState()
    val isLoadingState = whiteSettingModel.isLoading.collectAsState()
    var isClearBak by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        snapshotFlow {
            loadState.value
        }.onEach {
            when (it?.msg) {
                "startBlocking" -> {
                    if (it.isSuccess(it.msg)) {
                        showToast("屏蔽完成，快谢谢我！")
                    } else if (it.isFail(it.msg)) {
                        showToast("屏蔽失败，中间发生了错误，都怪你！")
                    }
                }

                "startRecover" -> {
                    if (it.isSuccess(it.msg)) {
                        showToast("还原完成，快谢谢我！")
                    } else if (it.isFail(it.msg)) {
                        showToast("还原失败，中间发生了错误，都怪你！")
                    }
                }
            }
        }.launchIn(this)
    }
    AproLoadingDialog(onDismiss = { }, isLoading = isLoadingState.value)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AproCardItem(
            title = "开始屏蔽",
            modifier = Modifier.fillMaxWidth(),
            subtitle = "屏蔽服饰文件资源",
            leftSubtitleContent = { Icon(Icons.Default.Lock, "") },
            onClick = {
                val uid = CacheUtil.uID
                userSelfModel.useAction(
                    context,
                    uid,
                    context.getString(R.string.action_id_pubg_white_clothes),
                    {
                        whiteSettingModel.startBlocking(context, packageName, isClearBak)
                    }
                )
            },
            enabled = !isLoadingState.value,
        )
        Spacer(modifier = Modifier.height(12.dp))
        AproCardItem(
            title = "还原服饰",
            modifier = Modifier.fillMaxWidth(),
            subtitle = "还原服饰文件资源",
            leftSubtitleContent = { Icon(Icons.Default.Edit, "") },
            onClick = {
                val uid = CacheUtil.uID
                userSelfModel.useAction(
                    context,
                    uid,
                    context.getString(R.string.action_id_pubg_white_clothes),
                    {
                        whiteSettingModel.startRecover(context, packageName)
                    }
                )
            },
            enabled = !isLoadingState.value,
        )
        Spacer(modifier = Modifier.height(16.dp))
        AproCardItem(
            title = "屏蔽服饰时清空备份",
            modifier = Modifier.fillMaxWidth(),
            subtitle = "屏蔽服饰资源的时候先清空备份\n" +
                    "注意：这会增加处理耗时，没有特殊情况请勿开启",
            rightContent = { AproSwitch(
                checked = isClearBak,
                onCheckedChange = { isClearBak = it },
            ) },
        )
    }
}
