/*
 * Loads, edits and saves a game's config file at the gameConfig path under a package, and shows it
 * as rows in a Compose state list. getGameConfig fetches per-key analysis from the server, keeps
 * it in analysisList, reads the file and rebuilds the rows with each key's hint and default merged
 * in. strToList repeats that merge for text the caller supplies, so it only fills in hints and
 * defaults after getGameConfig has stored analysis. updateList changes one row's value, and the
 * two save overloads write either the serialized rows or raw text back to the same file. Each
 * operation sets loadState to Loading, then to Success, or to Fail if its block throws, tagged
 * with the operation's own name.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.common.update
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.net.bean.TeamfightTacticsCodeAnalysisInfoBean
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.IO
import com.welririo.alpha.pro.utils.InterfaceUtil
import com.welririo.alpha.pro.utils.TeamfightTacticsUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException

/**
 * Holds the editable game config rows for Compose in _list and the last fetched analysis entries
 * in analysisList, which supply each row's hint and default.
 */
class TeamfightTacticsViewModel : BaseViewModel() {
    private val _list = mutableStateListOf<TeamfightTacticsUtil.GameConfigItem>()
    val list: SnapshotStateList<TeamfightTacticsUtil.GameConfigItem>
        get() = _list

    private val analysisList = MutableLiveData<ArrayList<TeamfightTacticsCodeAnalysisInfoBean>>()

    fun getGameConfig(activity: Activity, packageName: String) {
        launch({
            loadState.value = LoadState.Loading("getGameConfig")
            // The request body is a JSON object whose only field, sign, is derived from the cached
            // appTempUserKey.
            val response = Repository.getTeamfightTacticsCodeAnalysis(
                JSONObject().put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey)).toString()
            )
            // Gson returns null for an empty or "null" body, so analysis can be null and the rows then
            // keep their own hint and default.
            val analysis = Gson().fromJson<ArrayList<TeamfightTacticsCodeAnalysisInfoBean>>(
                response, object: TypeToken<ArrayList<TeamfightTacticsCodeAnalysisInfoBean>>() {}.type
            )
            // Stored so that later strToList calls can merge without fetching again; a null parse
            // result is stored too, which turns that merge off.
            analysisList.value = analysis
            withContext(Dispatchers.IO) {
                // A null read skips the rebuild, so _list keeps its old rows and Success is still
                // reported.
                IO(activity, GamePaths.create(packageName, "/files/gameConfig")).fileRead()?.let { str ->
                    withContext(Dispatchers.Main) {
                        _list.clear()
                        TeamfightTacticsUtil.strToList(str).let { list ->
                            // Fill each item's hint and default from the matching analysis entry
                            if (analysis != null) {
                                for (item in list) {
                                    for (entry in analysis) {
                                        // Keys must be exactly equal and the first matching entry
                                        // wins, so later entries with the same key are ignored;
                                        // rows with no match keep the hint and default that
                                        // strToList parsed.
                                        if (item.key == entry.key) {
                                            item.hint = entry.hint
                                            item.default = entry.default
                                            break
                                        }
                                    }
                                }
                            }

                            _list.update(list)
                        }
                    }
                }
            }
            loadState.value = LoadState.Success("getGameConfig")
        }, {
            loadState.value = LoadState.Fail("getGameConfig")
        })
    }

    /**
     * Serializes the rows with listToStr and overwrites the same file that getGameConfig reads.
     */
    fun save(activity: Activity, packageName: String, list: List<TeamfightTacticsUtil.GameConfigItem>) {
        launch({
            loadState.value = LoadState.Loading("save")
            withContext(Dispatchers.IO) {
                val written = IO(activity, GamePaths.create(packageName, "/files/gameConfig"))
                    .fileWrite(TeamfightTacticsUtil.listToStr(list))
                // Throwing turns a false write result into the error callback, so the caller sees
                // Fail instead of Success.
                if (!written) {
                    throw IOException("fileWrite is failed.")
                }
                // The caller does not use the block's result.
                written
            }
            loadState.value = LoadState.Success("save")
        }, {
            loadState.value = LoadState.Fail("save")
        })
    }

    /**
     * Parses caller-supplied text into rows without reading or writing the file, using the
     * analysis from the last getGameConfig; before any fetch that value is null and the rows keep
     * their parsed hint and default.
     */
    fun strToList(str: String) {
        launch({
            loadState.value = LoadState.Loading("strToList")
            val analysis = analysisList.value
            _list.clear()
            TeamfightTacticsUtil.strToList(str).let { list ->
                if (analysis != null) {
                    for (item in list) {
                        for (entry in analysis) {
                            if (item.key == entry.key) {
                                item.hint = entry.hint
                                item.default = entry.default
                                break
                            }
                        }
                    }
                }

                _list.update(list)
            }
            loadState.value = LoadState.Success("strToList")
        }, {
            loadState.value = LoadState.Fail("strToList")
        })
    }

    fun updateList(key: String, value: String) {
        launch({
            loadState.value = LoadState.Loading("updateList")
            // toList copies only the list, so the item whose value is set here is the same object
            // held in _list. Only the first row with the key changes; an unknown key changes
            // nothing, yet the list is still passed to update and Success is reported.
            val list = _list.toList().apply {
                for (item in this) {
                    if (item.key == key) {
                        item.value = value
                        break
                    }
                }
            }
            _list.update(list)
            loadState.value = LoadState.Success("updateList")
        }, {
            loadState.value = LoadState.Fail("updateList")
        })
    }

    /**
     * Writes the text as given, without parsing it, and leaves _list untouched, so the rows shown
     * can differ from the file until they are rebuilt.
     */
    fun save(activity: Activity, packageName: String, content: String) {
        launch({
            loadState.value = LoadState.Loading("save")
            withContext(Dispatchers.IO) {
                // A false write result fails the save, as in the list save.
                if (!IO(activity, GamePaths.create(packageName, "/files/gameConfig")).fileWrite(content)) {
                    throw IOException("fileWrite is failed.")
                }
            }
            loadState.value = LoadState.Success("save")
        }, {
            loadState.value = LoadState.Fail("save")
        })
    }
}
