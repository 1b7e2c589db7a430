/*
 * Fetches a user's favorites and posts the parsed beans into list, reporting Loading, then Success
 * or Fail, under the tag "getFavoriteList". The signed JSON request goes to Repository, and its
 * response is decoded twice before Gson parses it.
 */
package com.welririo.alpha.pro.ui.model

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.net.bean.PubgFavoriteInfoBean
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.InterfaceUtil
import org.json.JSONObject

class PubgFavoritesViewModel : BaseViewModel() {
    /**
     * Starts empty so observers see a non-null list before the first load.
     */
    val list = MutableLiveData(arrayListOf<PubgFavoriteInfoBean>())
    fun getFavoriteList(uid: String) {
        launch({
            loadState.value = LoadState.Loading("getFavoriteList")
            JSONObject().apply {
                put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
                put("uid", uid)
            }.run {
                // Key for the first decode is taken before the request is sent
                val key = CacheUtil.appTempUserKey
                Repository.getPubgFavoriteList(toString()).run {
                    // The inner decode reads CacheUtil.appTempUserKey again, so both passes use
                    // the same key only if it is unchanged after the request.
                    InterfaceUtil.decode(key, this).run {
                        Gson().fromJson<ArrayList<PubgFavoriteInfoBean>>(
                            InterfaceUtil.decode(CacheUtil.appTempUserKey, this),
                            object : TypeToken<ArrayList<PubgFavoriteInfoBean>>() {}.type
                        ).apply {
                            list.value = this
                        }
                    }
                }
            }
            // Reached only if the request, both decodes and the parsing did not throw.
            loadState.value = LoadState.Success("getFavoriteList")
        }, {
            loadState.value = LoadState.Fail("getFavoriteList")
        })
    }
}
