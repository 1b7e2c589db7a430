/*
 * Shows one card whose tap asks AceForce2ViewModel to unLock the package named by ConfigUtil, then
 * reports the result as a toast. A tap goes from the card through onUnlockClick to model.unLock.
 * The result comes back through the view model's loadState LiveData, which is read as Compose
 * state and turned into a flow inside a LaunchedEffect.
 */
package com.welririo.alpha.pro.ui.screens.aceforce

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welririo.alpha.pro.common.isFail
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproCardItem
import com.welririo.alpha.pro.ui.model.AceForce2ViewModel
import com.welririo.alpha.pro.utils.ConfigUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun AceForce2FastModifyScreen() {
    val context = LocalContext.current
    // viewModel() returns the instance scoped to the current owner, so the model and its loadState
    // outlive recompositions.
    val model: AceForce2ViewModel = viewModel()
    val packageName = ConfigUtil.aceForce2PackageName
    val loadState = model.loadState.observeAsState()
    val onUnlockClick = {
        model.unLock(context, packageName)
    }

    // Show a toast once the unlock finishes
    LaunchedEffect(Unit) {
        // snapshotFlow emits each change of the observed state and skips equal consecutive values;
        // the effect is keyed on Unit, so it collects while this screen stays composed.
        snapshotFlow { loadState.value }
            .onEach {
                // Only the unLock message is handled; null states, other messages and states
                // passing neither check show nothing.
                when (it?.msg) {
                    "unLock" -> {
                        when {
                            it.isSuccess(it.msg) -> {
                                showToast("保存成功！")
                            }

                            it.isFail(it.msg) -> {
                                showToast("保存失败！")
                            }
                        }
                    }
                }
            }
            .launchIn(this)
    }


    Column(
        modifier = Modifier
            .padding(horizontal = 18.dp)
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AproCardItem(
            title = "画质解锁",
            subtitle = "一键解锁游戏画质",
            leftSubtitleContent = {
                Icon(imageVector = Icons.Rounded.Lock, contentDescription = null)
            },
            onClick = onUnlockClick
        )
    }
}
