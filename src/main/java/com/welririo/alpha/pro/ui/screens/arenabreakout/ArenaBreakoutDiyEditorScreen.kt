/*
 * Builds a settings screen where the user picks one option for each of three graphics settings
 * from dropdowns, then saves the combined choice through a view model. The selected option keys
 * live in one list indexed like the settings list. Each row reads its shown label from that list,
 * and its dropdown writes back to it. A launched effect seeds the selection and watches the view
 * model's load state to toast the outcome of a save. Saving goes through the user view model's
 * action call, which receives the save as a callback.
 */
package com.welririo.alpha.pro.ui.screens.arenabreakout

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.isFail
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.model.ArenaBreakoutViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The lint suppression covers curOptions, a state holder wrapping a mutable ArrayList that is
 * edited in place.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
fun ArenaBreakoutDiyEditorScreen(
) {
    val context = LocalContext.current
    val viewModel = viewModel<ArenaBreakoutViewModel>()
    val userSelfViewModel = viewModel<UserSelfViewModel>()

    // Each entry pairs a label and hint with a map from stored key to shown text; map order is
    // insertion order, so the first key is the default and the dropdown lists options in
    // declaration order.
    val itemOptions = arrayListOf(
        ArenaBreakoutDiyEditorItem(
            "游戏画质",
            "游戏画面图形质量",
            mapOf<String, String>(
                "low" to "流畅",
                "mid" to "均衡",
                "hd" to "高清",
                "hdr" to "HDR高清",
                "shd" to "超高清"
            )
        ),
        ArenaBreakoutDiyEditorItem(
            "游戏帧率",
            "游戏显示帧率上限",
            mapOf<String, String>(
                "60" to "60FPS",
                "90" to "90FPS",
                "120" to "120FPS"
            )
        ),
        ArenaBreakoutDiyEditorItem(
            "抗锯齿",
            "游戏抗锯齿开关",
            mapOf<String, String>(
                "" to "关闭",
                "anti" to "开启"
            )
        )
    )
    // Holds one selected key per entry of itemOptions, matched by index; its size must equal the
    // number of entries or the row lookups go out of range.
    val curOptions = remember {
        mutableStateOf(arrayListOf("low", "60", ""))
    }

    val loadState = viewModel.loadState.observeAsState()
    // Keyed on Unit, so the effect runs once while the screen stays in composition; the flow
    // collector is launched in the effect's scope and stops when the screen leaves.
    LaunchedEffect(Unit) {
        // Start every item on its first option
        for (i in curOptions.value.indices) {
            curOptions.value[i] = itemOptions[i].options.keys.first()
        }

        snapshotFlow { loadState.value }.onEach {
            // Only states whose msg is "save" are handled; null states and other messages are
            // skipped.
            if (it == null || it.msg != "save") return@onEach

            // A save state that passes neither the success nor the fail check shows no toast.
            if (it.isSuccess(it.msg)) {
                showToast("保存成功！")
            } else if (it.isFail(it.msg)) {
                showToast("保存失败，请尝试修复文件后再试！")
            }
        }.launchIn(this)
    }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp).navigationBarsPadding(),
    ) {
        // weight(1f) gives the list the space left after the save button, keeping the button at
        // the bottom.
        LazyColumn(
            modifier = Modifier.fillMaxSize().weight(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(itemOptions.size) { index ->
                val item = itemOptions[index]
                // Each row keeps its own open flag, so opening one dropdown does not open the
                // others.
                var expanded by remember { mutableStateOf(false) }
                Column {
                    Text(item.label)
                    Text(item.hint)
                    Box {
                        // Shows empty text if the stored key is not found in this entry's map.
                        Text(
                            item.options[curOptions.value[index]] ?: "",
                            modifier = Modifier.clickable { expanded = true }
                        )
                        DropdownMenu(
                            expanded = expanded,
                            onDismissRequest = { expanded = false }
                        ) {
                            item.options.forEach { (key, label) ->
                                DropdownMenuItem(
                                    text = { Text(label) },
                                    onClick = {
                                        curOptions.value[index] = key
                                        expanded = false
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }

        // The save is passed as the last argument to useAction, together with the user ID and the
        // action ID string, so whether and when it runs depends on useAction.
        AproButton(
            onClick = {
                userSelfViewModel.useAction(
                    context,
                    CacheUtil.uID,
                    context.getString(R.string.action_id_arean_breakout_diy_editor_save),
                    { viewModel.save(context as Activity, ConfigUtil.arenaBreakoutPackageName, curOptions.value.joinToString("")) }
                )
            },
            modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)
        ) {
            Text("保存")
        }
    }
}
