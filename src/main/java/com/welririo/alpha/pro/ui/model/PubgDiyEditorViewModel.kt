/*
 * Keeps the editor's two lists of config items and writes them into another package's saved config
 * files through PUBGUtil. The UI fills ueList and activeList through the update methods; save then
 * either writes header-plus-lines text to one of two .ini files, or reads Active.sav, patches
 * entries through PUBGUtil.ActiveEdit and writes the bytes back. Methods launched through launch()
 * report their progress on loadState as Loading, then Success or Fail, tagged with the operation
 * name. writeActive and writeCode are one-off writes that report through callbacks instead of
 * loadState.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.common.isDecimal
import com.welririo.alpha.pro.common.isInteger
import com.welririo.alpha.pro.common.update
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.screens.pubg.PubgDiyEditorItem
import com.welririo.alpha.pro.ui.screens.pubg.PubgDiyEditorSaveMode
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.PUBGUtil
import java.io.IOException
import java.util.StringJoiner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PubgDiyEditorViewModel : BaseViewModel() {

    /**
     * Integer mode shared with the UI; it starts at 0, so the !! in getSaveMode only fails if null
     * is assigned later.
     */
    val saveMode = MutableLiveData(0)
    /**
     * Items whose values become lines of the .ini file in the UC and EC save modes.
     */
    val ueList = mutableStateListOf<PubgDiyEditorItem>()
    /**
     * Items applied to Active.sav in ACTIVE mode; an item's map decides whether its value is one
     * number or key=value lines.
     */
    val activeList = mutableStateListOf<PubgDiyEditorItem>()

    /**
     * Only UC, EC and ACTIVE write anything; any other mode still runs through to Success. Any
     * exception inside, including the IOExceptions below, ends in Fail("save").
     */
    fun save(context: Context, saveMode: PubgDiyEditorSaveMode) {
        launch(block = {
            loadState.value = LoadState.Loading("save")
            val pubgPackage = ConfigUtil.pubgPackageName
            val sb = StringJoiner("\n");
            when (saveMode) {
                // The header string goes on the first line, so the file reads header, then one
                // item value per line.
                PubgDiyEditorSaveMode.EC -> {
                    sb.add(context.getString(R.string.pubg_code_head_ec))
                }
                PubgDiyEditorSaveMode.UC -> {
                    sb.add(context.getString(R.string.pubg_code_head_uc))
                }

                else -> {}
            }
            withContext(Dispatchers.IO) {
                // The file work runs on the IO dispatcher; the loadState updates before and after
                // it stay on the coroutine's original context.
                when (saveMode) {
                    PubgDiyEditorSaveMode.UC -> {
                        ueList.forEach {
                            sb.add(it.value)
                        }

                        // UC and EC differ only in header and target file, and each rewrites the
                        // whole file from ueList.
                        val pubgUtil = PUBGUtil(
                            activity = context as Activity,
                            packageName = pubgPackage,
                            fileName = "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini"
                        )

                        pubgUtil.fileWrite(sb.toString(), false)
                    }

                    PubgDiyEditorSaveMode.EC -> {
                        ueList.forEach {
                            sb.add(it.value)
                        }

                        val pubgUtil = PUBGUtil(
                            activity = context as Activity,
                            packageName = pubgPackage,
                            fileName = "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini"
                        )

                        pubgUtil.fileWrite(sb.toString(), false)
                    }

                    // ACTIVE ignores the joined text and edits the existing binary save in place,
                    // so entries not listed keep their bytes.
                    PubgDiyEditorSaveMode.ACTIVE -> {
                        val pubgUtil = PUBGUtil(
                            activity = context as Activity,
                            packageName = pubgPackage,
                            fileName = "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav"
                        )

                        // A null read aborts before any write, so the save file is left untouched.
                        val bytes = pubgUtil.toIO().fileReadBytes()
                            ?: throw IOException("bytes is null.")
                        val edit = PUBGUtil.ActiveEdit(bytes)

                        activeList.forEach {
                            // Items with an empty value are skipped, leaving their entries
                            // unchanged.
                            if (it.value.isNotEmpty()) {
                                if (it.map.containsKey("key")) {
                                    // One value can target several entries: a key of "a\nb" writes
                                    // the same number to both a and b.
                                    val keys = it.map["key"]!!.split("\n");
                                    val type = it.map["type"]!!
                                    keys.forEach { keyItem ->
                                        if (type == "int") {
                                            edit.write(keyItem, it.value.toInt())
                                        } else {
                                            // Non-int types are stored as hundredths, so a value
                                            // of "150" is written as 1.5f.
                                            edit.write(keyItem, it.value.toFloat() / 100)
                                        }
                                    }
                                } else {
                                    // Items without a "key" entry hold "key=value" lines; empty
                                    // lines are skipped.
                                    it.value.split("\n").filter { line -> line.isNotEmpty() }.forEach {line ->
                                        val key = line.split("=")[0]
                                        // Only the first two parts count, so "A=1=2" writes 1 to
                                        // A.
                                        val value = line.split("=")[1]
                                        // Integers are tested first: "Fps=60" writes 60 as an int,
                                        // "Scale=125.5" writes 1.255f, and a value that is neither
                                        // is skipped.
                                        if (value.isInteger()) {
                                            edit.write(key, value.toInt())
                                        } else if (value.isDecimal()) {
                                            edit.write(key, value.toFloat() / 100)
                                        }
                                    }
                                }
                            }
                        }

                        // A failed write shows a toast and ends the save as Fail.
                        val written = pubgUtil.toIO().fileWriteBytes(edit.getBytes());
                        if (written) {
                            showToast("保存成功！")
                        } else {
                            showToast("保存失败！")
                            throw IOException("fileWriteBytes is failed.")
                        }
                    }
                }
            }
            loadState.value = LoadState.Success("save")
        }, error = {
            loadState.value = LoadState.Fail("save")
        })
    }

    /**
     * Reads the LiveData's current value directly.
     */
    fun getSaveMode(): Int {
        return saveMode.value!!
    }

    /**
     * Assigns the current value back to itself, which makes LiveData deliver it to observers
     * again.
     */
    fun loadSaveMode() {
        saveMode.value = getSaveMode()
    }

    fun setSaveMode(value: Int) {
        saveMode.value = value
    }

    /**
     * Every item whose key equals title gets both value and text set, so the shown text follows
     * the new value; the mutated snapshot is then passed to update.
     */
    fun updateActiveList(title: String, value: String) {
        launch(block = {
            loadState.value = LoadState.Loading("updateActiveList")
            val tempList = activeList.toList()
            for (item in tempList) {
                if (item.key == title) {
                    item.value = value;
                    item.text = item.value;
                }
            }
            activeList.update(tempList)
            loadState.value = LoadState.Success("updateActiveList")
        }, error = {
            loadState.value = LoadState.Fail("updateActiveList")
        })
    }

    /**
     * Replaces the whole list, so callers must pass every item they want to keep.
     */
    fun updateActiveList(list: List<PubgDiyEditorItem>) {
        launch(block = {
            loadState.value = LoadState.Loading("updateActiveList")
            activeList.clear()
            activeList.addAll(list)
            loadState.value = LoadState.Success("updateActiveList")
        }, error = {
            loadState.value = LoadState.Fail("updateActiveList")
        })
    }

    /**
     * Same replace-all behaviour as updateActiveList(list), for the .ini items.
     */
    fun updateUeList(list: List<PubgDiyEditorItem>) {
        launch(block = {
            loadState.value = LoadState.Loading("updateUeList")
            ueList.clear()
            ueList.addAll(list)
            loadState.value = LoadState.Success("updateUeList")
        }, error = {
            loadState.value = LoadState.Fail("updateUeList")
        })
    }

    /**
     * Writes one int entry to Active.sav without touching loadState. onSuccess receives
     * fileWriteBytes's result, so a false write arrives there rather than at onError; thrown
     * errors, such as a null read, reach onError.
     */
    fun writeActive(
        activity: Activity, key: String, value: Int,
        onSuccess: (Boolean) -> Unit,
        onError: (Throwable) -> Unit = {},
    ): Job {
        return viewModelScope.launch(CoroutineExceptionHandler { _, exception ->
            onError(exception)
        }) {
            withContext(Dispatchers.IO) {
                // The target package comes from the launching intent's "package-name" extra, with
                // a fixed fallback.
                val packName =
                    activity.intent?.getStringExtra("package-name") ?: "com.tencent.tmgp.pubgmhd"
                val pubgUtil = PUBGUtil(
                    activity = activity,
                    packageName = packName,
                    fileName = "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav"
                )

                val bytes = pubgUtil.toIO().fileReadBytes()
                    ?: throw IOException("bytes is null.")
                val edit = PUBGUtil.ActiveEdit(bytes)
                edit.write(key, value)
                val result = pubgUtil.toIO().fileWriteBytes(edit.getBytes())
                // The callback runs on the main thread so it can touch UI state.
                withContext(Dispatchers.Main) {
                    onSuccess(result)
                }
            }
        }
    }

    /**
     * Writes code to the given path under the target package's directory on the IO dispatcher;
     * failures go to onError and success to onSuccess on the main thread.
     */
    fun writeCode(
        activity: Activity, fileName: String, code: String,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
    ): Job {
        return viewModelScope.launch(
            Dispatchers.IO +
                    CoroutineExceptionHandler { _, exception ->
                        onError(exception)
                    }
        ) {
            val packName =
                activity.intent?.getStringExtra("package-name") ?: "com.tencent.tmgp.pubgmhd"
            val pubgUtil = PUBGUtil(
                activity = activity,
                packageName = packName,
                fileName = fileName
            )
            // The second fileWrite argument is left at its default, unlike save, which passes
            // false.
            pubgUtil.fileWrite(code)
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

}
