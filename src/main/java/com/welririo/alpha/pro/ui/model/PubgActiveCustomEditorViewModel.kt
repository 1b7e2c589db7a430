/*
 * Loads a game save file from another package's data directory, parses it with ActiveEdit into
 * editable entries, and writes it back after edits. getActiveList reads the bytes on IO, fetches
 * analysis records from Repository, decodes them with the cached user key, copies matching hints
 * onto entries and publishes the edit, list and records on Main. saveActiveList works on the same
 * ActiveEdit held in activeEdit: it deletes queued removals, rewrites edited values, appends
 * missing keys and writes the bytes back. activeEdit must be loaded first, since saving
 * dereferences it with !!, and a null value throws and reaches onError.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welririo.alpha.pro.common.PubgActiveEditInfoBean
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.net.bean.PubgActiveAnalysisInfoBean
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.InterfaceUtil
import com.welririo.alpha.pro.utils.PUBGUtil
import com.welririo.alpha.pro.utils.PUBGUtil.ActiveEdit
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PubgActiveCustomEditorViewModel : BaseViewModel() {

    /**
     * Entries queued for deletion; starts as an empty list and is consumed and cleared by
     * saveActiveList.
     */
    val removeList = MutableLiveData<ArrayList<PubgActiveEditInfoBean>>(arrayListOf())

    /**
     * Parsed save data shared by both methods; set by getActiveList and mutated in place by
     * saveActiveList.
     */
    val activeEdit = MutableLiveData<ActiveEdit>()

    val activeList = MutableLiveData<ArrayList<PubgActiveEditInfoBean>>()

    val analysisList = MutableLiveData<ArrayList<PubgActiveAnalysisInfoBean>>()


    fun saveActiveList(
        activity: Activity,
        packageName: String,
        adapterList: ArrayList<PubgActiveEditInfoBean>,
        onSuccess: (Boolean) -> Unit = {},
        onError: (Throwable) -> Unit
    ) = viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> onError(throwable) }) {
        // Drop the entries queued for removal from the save data
        removeList.value?.run {
            // Only entries whose complete key (key plus value type) appears in the current hex are
            // deleted, so a queued entry that is not in the save data is skipped.
            forEach {
                if (activeEdit.value?.hex!!.contains(
                        ActiveEdit.createCompleteKey(it.key, it.valueType)
                    )
                ) {
                    activeEdit.value!!.delete(it.key, it.valueType)
                }
            }
        }

        // Cleared after use so a later save does not try to delete the same keys again.
        removeList.value?.clear()

        for (i in adapterList.indices) {

            val bean = adapterList[i]

            if (bean.isEdited) {
                // Value text is parsed with toInt for this type string and with toFloat for the
                // next one; an entry of any other type is neither written nor added. Text that
                // does not parse throws and goes to onError.
                if (bean.valueType == "000c000000496e7450726f7065727479") {
                    activeEdit.value?.write(bean.key, bean.value.toInt())
                } else if (bean.valueType == "000e000000466c6f617450726f7065727479") {
                    activeEdit.value?.write(bean.key, bean.value.toFloat())
                }
            }

            // Entries not yet present in the save data are appended
            if (!activeEdit.value?.hex!!.contains(
                    ActiveEdit.createCompleteKey(bean.key, bean.valueType)
                )
            ) {
                if (bean.valueType == "000c000000496e7450726f7065727479") {
                    activeEdit.value!!.add(bean.key, bean.value.toInt())
                } else if (bean.valueType == "000e000000466c6f617450726f7065727479") {
                    activeEdit.value!!.add(bean.key, bean.value.toFloat())
                }
            }
        }

        // The Boolean returned by fileWriteBytes is handed to onSuccess on Main, so callers get
        // the write result through onSuccess rather than onError.
        withContext(Dispatchers.IO) {
            PUBGUtil(
                activity,
                packageName,
                "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav"
            ).toIO().fileWriteBytes(activeEdit.value?.bytes)
                .apply { withContext(Dispatchers.Main) { onSuccess(this@apply) } }

        }

    }


    fun getActiveList(
        activity: Activity,
        packageName: String,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {},
    ) = viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
        // The handler runs on the IO thread that failed; onError may update views, so it runs on Main.
        viewModelScope.launch(Dispatchers.Main) { onError(throwable) }
    }) {
        (PUBGUtil(
            activity,
            packageName,
            "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav"
        ).toIO().fileReadBytes() ?: throw IOException("bytes is null.")).let {

            // A null read has already been turned into an IOException, so ActiveEdit is only built
            // from real bytes.
            val edit = ActiveEdit(it)

            // Hints are attached below only when toList returns a list.
            val list = edit.toList()

            Repository.getActiveAnalysis(
                JSONObject()
                    .put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
                    .toString()
            ).run {

                // The response is decoded with the same cached user key used to build the sign,
                // then parsed as a list of analysis records.
                val beans = Gson().fromJson(
                    InterfaceUtil.decode(CacheUtil.appTempUserKey, this),
                    object : TypeToken<ArrayList<PubgActiveAnalysisInfoBean>>() {}
                )

                // Attach the hint of the first matching analysis entry to each item
                if (list != null) {
                    // Each entry takes the hint of the first record whose name equals its key, and
                    // entries with no match keep their hint. For example, if records A and B are
                    // both named X, entry X gets A's hint.
                    for (i in list.indices) {
                        for (bean in beans) {
                            if (list[i].key == bean.name) {
                                list[i].hint = bean.hint
                                break
                            }
                        }
                    }
                }

                // All three LiveData values are set together on Main before onSuccess, so the
                // callback sees them filled.
                withContext(Dispatchers.Main) {
                    activeEdit.value = edit

                    activeList.value = list!!

                    analysisList.value = beans

                    // onSuccess runs only after a further 100 ms pause.
                    delay(100)

                    onSuccess()
                }

            }
        }
    }


}
