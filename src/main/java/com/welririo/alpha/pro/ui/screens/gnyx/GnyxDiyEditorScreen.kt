/*
 * Builds a Compose screen that lists GnyxViewModel's editor items and saves them with a button. On
 * first composition it asks the view model to read the game's config. It then watches loadState
 * and turns the results of reading and saving into toasts. List keys, content types and rows come
 * from helper classes built around the same items list. The save button hands the view model,
 * context and package name to a save action.
 */
package com.welririo.alpha.pro.ui.screens.gnyx

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welririo.alpha.pro.common.isFail
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.model.GnyxDiyEditorItem
import com.welririo.alpha.pro.ui.model.GnyxViewModel
import com.welririo.alpha.pro.utils.ConfigUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Gnyx 可视化编辑器：每项选择一个选项，保存时替换 UserCustom.ini 中对应的键行。
 */
@Composable
fun GnyxDiyEditorScreen() {
    val context = LocalContext.current
    val viewModel: GnyxViewModel = viewModel()
    val packageName = ConfigUtil.gnyxPackageName
    val loadState = viewModel.loadState.observeAsState()
    val items = viewModel.list
    // Keyed on items, so recompositions reuse the row content and only a new list object rebuilds
    // it.
    val itemContent = remember(items) { GnyxDiyEditorItemContent(items) }

    // Keyed on Unit, so the read and the watcher start once while the screen stays in composition
    // and are not restarted on recomposition.
    LaunchedEffect(Unit) {
        // saveDiy merges into the text read here.
        viewModel.readCode(context, packageName)
        // snapshotFlow emits each new observed loadState. launchIn ties the collector to the
        // effect's scope, so it stops when the screen leaves composition.
        snapshotFlow { loadState.value }.onEach {
            // The observed state is null until the LiveData holds a value, so those emissions are
            // skipped.
            it ?: return@onEach
            // Tags are matched against the view model's function names, which works only while the
            // view model labels its states with those same names. A successful read shows no
            // toast.
            if (it.msg == GnyxViewModel::readCode.name) {
                if (it.isFail(it.msg)) showToast("读取失败，文件不存在或无法访问该文件！")
            } else if (it.msg == GnyxViewModel::saveDiy.name) {
                if (it.isSuccess(it.msg)) {
                    showToast("保存成功！")
                } else if (it.isFail(it.msg)) {
                    showToast("保存失败！")
                }
            }
        }.launchIn(this)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        // weight(1f) gives the list all the height the button leaves, so the button stays at the
        // bottom.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Keys come from each item's title, so titles must be unique because the lazy list
            // rejects duplicate keys. The cast assumes every item is a GnyxDiyEditorItem.
            items(
                items.size,
                GnyxDiyEditorItemKey({ (it as GnyxDiyEditorItem).title }, items),
                GnyxDiyEditorItemContentType({ it?.let(GnyxDiyEditorNullContentType) }, items),
            ) { index ->
                itemContent(this, index)
            }
        }
        // Saving goes through the same view model, so its outcome comes back to the watcher above
        // as a saveDiy state.
        AproButton(
            onClick = GnyxDiySaveAction(viewModel, context, packageName),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 10.dp)
        ) {
            Text(text = "保存")
        }
    }
}
