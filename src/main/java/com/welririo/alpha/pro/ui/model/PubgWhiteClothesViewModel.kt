package com.welririo.alpha.pro.ui.model

import android.app.Activity
import android.content.Context

import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.common.split
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.IO
import com.welririo.alpha.pro.utils.shell.OperationMode
import com.welririo.dev.utils.rex.file.copy
import com.welririo.dev.utils.rex.file.file
import com.welririo.dev.utils.rex.file.useBug

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class PubgWhiteClothesViewModel : BaseViewModel() {
    private val _loadingProgress = MutableStateFlow(0f)
    val loadingProgress: StateFlow<Float> = _loadingProgress

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val whiteList = listOf("sign.bin")

    fun repairAvatarpaks(packageName: String) {
        launch({
            loadState.value = LoadState.Loading("repairAvatarpaks")
            val folderPath = GamePaths.create(packageName, "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/avatarpaks")
            val folderFile = file(if (ConfigUtil.operationMode == OperationMode.SAF) useBug(folderPath) else folderPath)

            if (folderFile.exists()) {
                folderFile.renameTo("${folderFile.parent}/${folderFile.name}_fix")
            }
            folderFile.mkdirs()

            loadState.value = LoadState.Success("repairAvatarpaks")
        }, { loadState.value = LoadState.Fail("repairAvatarpaks") })
    }

    fun startBlocking(context: Context, packageName: String, isClearBak: Boolean = false) {
        launch({
            loadState.value = LoadState.Loading("startBlocking")
            _isLoading.value = true

            val sourcePath = GamePaths.create(packageName, "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/avatarpaks")

            val contentPath = if (ConfigUtil.operationMode == OperationMode.SAF) useBug(sourcePath) else sourcePath

            val targetPath = "${file(contentPath).parent}/avatarpaks_apro"

            if (!file(contentPath).exists()) {
                showToast("服饰资源文件夹不存在，请在游戏内下载资源后再试！")
                _isLoading.value = false
                loadState.value = LoadState.Fail("startBlocking")
                return@launch
            }

            val startTime = System.currentTimeMillis()
            withContext(Dispatchers.IO) {
                val deferredDeleteResults = mutableListOf<Deferred<Unit>>()
                if (file(targetPath).exists()) {
                    if (isClearBak) {
                        deferredDeleteResults.addAll(
                            IO(
                                context as Activity,
                                targetPath
                            ).fileList().split(12).map { folderList ->
                                async(Dispatchers.IO) {
                                    for (fileString in folderList) {
                                        val file = file(fileString)
                                        if (file.exists()) {
                                            file.delete()
                                        }
                                    }
                                }
                            }
                        )

                    }
                } else {
                    file(targetPath).mkdirs()
                }

                deferredDeleteResults.awaitAll()

                deferredDeleteResults.clear()

                deferredDeleteResults.addAll(IO(context as Activity, contentPath)
                    .fileList()
                    .split(12)
                    .map { folderList ->
                        async(Dispatchers.IO) {
                            for (fileString in folderList) {
                                val file = file(fileString)
                                val fileName = file.name

                                val sourceFile = file("$contentPath/$fileName")

                                if (!sourceFile.isDirectory()) {
                                    sourceFile.copy("$targetPath/$fileName", sourceFile.length() != file("$targetPath/$fileName").length())
                                    // Back up the file, then replace it with an empty directory so the game cannot load it
                                    if (!whiteList.contains(fileName)) {
                                        sourceFile.deleteAnd()
                                        sourceFile.mkdirs()
                                    }
                                }
                            }
                        }
                    }
                )
                deferredDeleteResults.awaitAll()
            }
            val endTime = System.currentTimeMillis()

            _isLoading.value = false
            loadState.value = LoadState.Success("startBlocking")
        }, {
            _isLoading.value = false
            loadState.value = LoadState.Fail("startBlocking")
        })
    }

    fun startRecover(context: Context, packageName: String) {
        launch({
            loadState.value = LoadState.Loading("startRecover")
            _isLoading.value = true

            val sourcePath = GamePaths.create(packageName, "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/avatarpaks")

            val contentPath = if (ConfigUtil.operationMode == OperationMode.SAF) useBug(sourcePath) else sourcePath

            val targetPath = "${file(contentPath).parent}/avatarpaks_apro"

            if (!file(targetPath).exists()) {
                showToast("你还没有进行过屏蔽操作，无法还原！")
                _isLoading.value = false
                loadState.value = LoadState.Fail("startRecover")
                return@launch
            }

            val startTime = System.currentTimeMillis()
            withContext(Dispatchers.IO) {
                val deferredDeleteResults = mutableListOf<Deferred<Unit>>()
                deferredDeleteResults.addAll(
                    IO(context as Activity, contentPath).fileList().split(12).map { folderList ->
                        async(Dispatchers.IO) {
                            for (fileString in folderList) {
                                val file = file(fileString)
                                val name = file.name

                                if (file.isDirectory()) {
                                    if (!whiteList.contains(name)) {
                                        file.deleteAnd()
                                    }
                                }
                            }
                        }
                    }
                )
                deferredDeleteResults.awaitAll()

                deferredDeleteResults.clear()

                deferredDeleteResults.addAll(IO(context, targetPath)
                    .fileList()
                    .split(12)
                    .map { folderList ->
                        async(Dispatchers.IO) {
                            for (fileString in folderList) {
                                val name = file(fileString).name
                                file(fileString).copy("$contentPath/$name")
                            }
                        }
                    }
                )
                deferredDeleteResults.awaitAll()
            }
            val endTime = System.currentTimeMillis()

            _isLoading.value = false
            loadState.value = LoadState.Success("startRecover")
        }, {
            _isLoading.value = false
            loadState.value = LoadState.Fail("startRecover")
        })
    }

}
