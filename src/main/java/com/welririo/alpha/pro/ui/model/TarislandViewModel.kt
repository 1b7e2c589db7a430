/*
 * Reads a game's SettingSave.sav, turns it into JSON through YoJni and flattens every entry under
 * root.properties into an editable list, with hints and defaults from a server response attached
 * by key. The edited list is then written back into the same file. readFile fills both list and
 * analysisList and must run before save, because save rebuilds the properties object only from
 * list. updateList changes one value between those two calls. Each method reports progress through
 * loadState, tagged with its own name: Loading first, then Success or Fail.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.common.TarislandActiveEditInfoBean
import com.welririo.alpha.pro.common.update
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.net.bean.TarislandCodeAnalysisInfoBean
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.IO
import com.welririo.alpha.pro.utils.InterfaceUtil

import io.lumstudio.jni.YoJni

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

class TarislandViewModel:BaseViewModel() {
    /**
     * Holds one item per type key inside each property, so a property with two type keys gives two
     * items that share the same key.
     */
    val list = mutableStateListOf<TarislandActiveEditInfoBean>()
    /**
     * Set before the save file is read, so it keeps the server data even when reading the file
     * later fails.
     */
    val analysisList = MutableLiveData<ArrayList<TarislandCodeAnalysisInfoBean>>()

    fun readFile(context: Context,packageName:String){
        launch({
            loadState.value= LoadState.Loading(this@TarislandViewModel::readFile.name)
            // The request carries only a sign computed from the cached user key.
            val request = JSONObject().put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey)).toString()
            val response = Repository.getTarislandCodeAnalysis(request)
            val beans: ArrayList<TarislandCodeAnalysisInfoBean> =
                Gson().fromJson(response,object: TypeToken<ArrayList<TarislandCodeAnalysisInfoBean>>(){}.type)
            analysisList.value= beans

            withContext(Dispatchers.IO){
                val path=GamePaths.create(packageName,"/files/UE4Game/Demo/Demo/Saved/SaveGames/SettingSave.sav",isPrivate = true)
                val byteArray =IO(context as Activity,path).fileReadBytes()
                val json = YoJni.toJson(byteArray)
                // When the conversion returns null, list keeps its earlier contents and the call
                // still ends in Success.
                if (json != null) {
                    list.clear()
                    // Expected shape is root.properties.name.type.value; for example
                    // {"Res":{"IntProperty":{"value":3}}} gives one item with key Res, valueType
                    // IntProperty and value "3", since getString turns the number into text.
                    JSONObject(json).getJSONObject("root").getJSONObject("properties").run {
                        for (key in keys()) {
                            val data = this.getJSONObject(key)
                            for (keyChild in data.keys()) {
                                list.add(
                                    TarislandActiveEditInfoBean(
                                        key = key,
                                        value = data.getJSONObject(keyChild).getString("value"),
                                        valueType = keyChild,
                                    ).apply {
                                        // The first server bean with a matching key supplies hint
                                        // and default; with no match, both keep the values the
                                        // constructor gave them.
                                        for (item in beans){
                                            if (this.key==item.key){
                                                hint=item.hint
                                                default=item.default
                                                break
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
            loadState.value= LoadState.Success(this@TarislandViewModel::readFile.name)
        },{
            Log.d("TAG", it.toString())
            loadState.value= LoadState.Fail(this@TarislandViewModel::readFile.name)
        })
    }

    fun save(context: Context,packageName:String){
        launch({
            loadState.value= LoadState.Loading(this@TarislandViewModel::save.name)
            withContext(Dispatchers.IO){
                val path=GamePaths.create(packageName,"/files/UE4Game/Demo/Demo/Saved/SaveGames/SettingSave.sav",isPrivate = true)
                val byteArray =IO(context as Activity,path).fileReadBytes()
                val properties=JSONObject()
                list.forEach {
                    // valueType becomes the inner key again, so each value is written back under
                    // the same type it was read with.
                    properties.put(it.key, JSONObject().put(it.valueType, JSONObject().put("value", it.value)))
                }
                val old_obj= YoJni.toJson(byteArray)
                // The whole properties object is rebuilt from the list, so each written entry
                // carries only its value field. Everything outside properties is kept from the
                // current file; a file that does not convert fails the save and stays as it is.
                val new_obj = if (old_obj != null) JSONObject(old_obj)
                    .put(
                        "root",
                        JSONObject(old_obj).getJSONObject("root")
                            .put("properties", properties)
                    ) else throw IOException("SettingSave.sav does not convert to JSON.")

                if (!IO(context ,path).fileWriteBytes(YoJni.toSav(new_obj.toString()))) {
                    throw IOException("fileWriteBytes is failed.")
                }
            }
            loadState.value= LoadState.Success(this@TarislandViewModel::save.name)
        },{
            loadState.value= LoadState.Fail(this@TarislandViewModel::save.name)
        })
    }

    fun updateList(key:String,value:String){
        launch({
            loadState.value= LoadState.Loading(this@TarislandViewModel::updateList.name)
            // toList copies only the list, so the items in tempList are the same objects as those
            // in list, and changing one item changes both.
            val tempList = list.toList()
            for (item in tempList) {
                // Only the first item with this key changes, so a second type entry under the same
                // property keeps its old value. A key with no match changes nothing and still
                // reports Success.
                if (item.key==key) {
                    item.value=value
                    break
                }
            }
            list.update(tempList)
            loadState.value= LoadState.Success(this@TarislandViewModel::updateList.name)
        },{
            loadState.value= LoadState.Fail(this@TarislandViewModel::updateList.name)
        })
    }

}
