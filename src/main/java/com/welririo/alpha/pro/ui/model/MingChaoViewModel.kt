/*
 * Holds the editable list of MingChaoUtil storage items for a Compose screen and tracks each
 * operation through loadState. Every method sets loadState to Loading and then Success, or to Fail
 * in its error handler, each tagged with the method's name. getList fetches per-key hints and
 * defaults from Repository, keeps them in analysisList, and merges them into the items
 * MingChaoUtil loads. strToList reuses that cached analysis, so hints only appear after getList
 * has succeeded. The two update overloads hand a string or an item list to MingChaoUtil.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import android.util.Log

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.common.update
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.net.bean.MingChaoCodeAnalysisInfoBean
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.InterfaceUtil
import com.welririo.alpha.pro.utils.MingChaoUtil

import org.json.JSONObject

class MingChaoViewModel : BaseViewModel() {

    /**
     * The screen reads this list directly; methods replace it through update, or clear and refill
     * it in getList.
     */
    val list: SnapshotStateList<MingChaoUtil.LocalStorageItem> = mutableStateListOf()

    /**
     * This holds the last analysis fetched by getList and is null until then; strToList skips the
     * hint merge while it is null.
     */
    private val analysisList = MutableLiveData<ArrayList<MingChaoCodeAnalysisInfoBean>>()

    fun strToList(str: String) {
        launch(
            block = {
                loadState.value = LoadState.Loading("strToList")

                val cache = analysisList.value
                val tempList = MingChaoUtil.strToList(str)
                if (cache != null) {
                    // For each parsed item, the first analysis entry with the same key overwrites
                    // its hint and default. For example, if the items are keyed a and b and the
                    // analysis holds only b, item a is left untouched and item b takes b's hint.
                    tempList.forEach {
                        for (c in cache) {
                            if (it.key == c.key) {
                                it.hint = c.hint
                                it.default = c.default
                                break
                            }
                        }
                    }
                }
                list.update(tempList)

                loadState.value = LoadState.Success("strToList")
            },
            error = {
                loadState.value = LoadState.Fail("strToList")
            }
        )
    }

    /**
     * Passes the raw string to MingChaoUtil; the error is only logged, and callers learn of
     * failure through loadState.
     */
    fun update(activity: Activity, str: String) {
        launch(
            block = {
                loadState.value = LoadState.Loading("update")

                MingChaoUtil(activity).update(str)

                loadState.value = LoadState.Success("update")
            },
            error = {
                Log.d("TAG update", it.toString())
                loadState.value = LoadState.Fail("update")
            }
        )
    }

    fun updateList(key: String, value: String) {
        launch(
            block = {
                loadState.value = LoadState.Loading("updateList")

                val tempList = list.toList()
                for (item in tempList) {
                    // toList copies the list but shares its items, so the first item with a
                    // matching key has its value changed in place. An unknown key changes nothing,
                    // yet the list is still passed to update.
                    if (item.key == key) {
                        item.value = value
                        break
                    }
                }
                list.update(tempList)

                loadState.value = LoadState.Success("updateList")
            },
            error = {
                loadState.value = LoadState.Fail("updateList")
            }
        )
    }

    /**
     * Signs the request with the cached temp user key, parses the response as a list of analysis
     * beans, and stores it before rebuilding list.
     */
    fun getList(activity: Activity) {
        launch(
            block = {
                loadState.value = LoadState.Loading("getList")

                val jsonObj = JSONObject()
                jsonObj.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
                val response = Repository.getMingChaoCodeAnalysis(jsonObj.toString())
                val cache =
                    Gson().fromJson<ArrayList<MingChaoCodeAnalysisInfoBean>>(
                        response,
                        object :
                            TypeToken<ArrayList<MingChaoCodeAnalysisInfoBean>>() {}.type
                    )
                analysisList.value = cache

                list.clear()
                MingChaoUtil(activity).let { mingUtil ->
                    mingUtil.init()
                    // init runs before mingUtil.list is read; each loaded item takes its hint and
                    // default from the first analysis entry with the same key.
                    mingUtil.list.forEach {
                        for (c in cache) {
                            if (it.key == c.key) {
                                it.hint = c.hint
                                it.default = c.default
                                break
                            }
                        }
                    }
                    // list was cleared above, so it ends up holding exactly MingChaoUtil's items
                    // in their loaded order.
                    list.addAll(mingUtil.list)
                }

                loadState.value = LoadState.Success("getList")
            },
            error = {
                Log.d("TAG", it.toString())
                loadState.value = LoadState.Fail("getList")
            }
        )
    }

    /**
     * Writes a whole item list back through MingChaoUtil; unlike the string overload, it reports
     * failure only through loadState, without logging.
     */
    fun update(activity: Activity, list: List<MingChaoUtil.LocalStorageItem>) {
        launch(
            block = {
                loadState.value = LoadState.Loading("update")

                MingChaoUtil(activity).update(list)

                loadState.value = LoadState.Success("update")
            },
            error = {
                loadState.value = LoadState.Fail("update")
            }
        )
    }

}
