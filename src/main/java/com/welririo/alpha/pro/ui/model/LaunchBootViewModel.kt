/*
 * Builds an app key from two strings fetched on a worker thread, caches it with a device
 * identifier and a user key, and then posts those values to a verify call. getServiceKey fills
 * CacheUtil.appKey, appTempUser and appTempUserKey, and startVerify reads them, so startVerify
 * depends on getServiceKey having succeeded first. Both methods report progress through the
 * inherited loadState, tagged with their own name, and startVerify also sets verifyState to true
 * or false.
 */
package com.welririo.alpha.pro.ui.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.DeviceUtil
import com.welririo.alpha.pro.utils.InterfaceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LaunchBootViewModel : BaseViewModel() {
    /**
     * Stays unset until startVerify finishes; it becomes true after Repository.startVerify
     * returns, and false when the error branch runs.
     */
    val verifyState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * onSuccess runs before loadState changes to Success, so a callback that reads loadState still
     * sees Loading.
     */
    fun getServiceKey(onSuccess: () -> Unit, onError: (Throwable) -> Unit = { }) {
        launch(
            block = {
                loadState.value = LoadState.Loading("getServiceKey")
                var start: String? = null
                var end: String? = null
                // The key halves are fetched on a separate thread; wait for it to finish off the
                // main thread.
                val thread = Thread {
                    try {
                        // Keeps the first 8 characters; with a 32-character result, the key begins
                        // with characters 0 to 7.
                        start = AlphaProApplication().getUrlMD5(
                            "${AlphaProApplication.context.getString(R.string.url_api)}key/app/key"
                        ).substring(0, 8)
                        end = AlphaProApplication().getUrlMD5(
                            "${AlphaProApplication.context.getString(R.string.url_api)}key/app/yek"
                        ).let {
                            // Keeps the last 8 characters, for example characters 24 to 31 of a
                            // 32-character result, so the joined key is 16 characters long. A
                            // result shorter than 8 characters throws here, which leaves this half
                            // null.
                            it.substring(it.length - 8, it.length)
                        }
                    } catch (e: Exception) {
                        // Missing halves are reported below.
                    }
                }
                thread.start()
                withContext(Dispatchers.IO) { thread.join() }
                if (start.isNullOrEmpty() || end.isNullOrEmpty()) throw Exception("startValue or endValue is null.")
                CacheUtil.appKey = "$start$end"
                CacheUtil.appTempUser = DeviceUtil.getAndroidID()
                CacheUtil.appTempUserKey = InterfaceUtil.getUserKey()
                onSuccess()
                loadState.value = LoadState.Success("getServiceKey")
            },
            error = {
                Log.d("getServiceKey is error!", it.message.toString())
                onError(it)
                loadState.value = LoadState.Fail("getServiceKey")
            }
        )
    }

    /**
     * Sends the sign and both encoded identifiers as one JSON string; verifyState is set to true
     * only after Repository.startVerify returns without throwing.
     */
    fun startVerify() {
        launch(
            block = {
                loadState.value = LoadState.Loading("startVerify")
                val data = JSONObject().apply {
                    put("sign", InterfaceUtil.getSign(CacheUtil.appKey))
                    put("tempUser", InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser))
                    put(
                        "tempUserKey",
                        InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUserKey)
                    )
                }.toString()
                Repository.startVerify(data)
                verifyState.value = true
                loadState.value = LoadState.Success("startVerify")
            },
            error = {
                verifyState.value = false
                loadState.value = LoadState.Fail("startVerify")
                Log.d(
                    "TAG",
                    """
            MSG: ${it.message}
        """.trimIndent()
                )
            }
        )
    }
}
