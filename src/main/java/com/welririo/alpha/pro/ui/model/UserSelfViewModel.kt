/*
 * Drives the account screens: each public method builds a JSON request body carrying a sign made
 * from CacheUtil.appTempUserKey plus its own fields, sends it through Repository inside launch,
 * and publishes the reply to a LiveData field, to CacheUtil, to a toast or to caller callbacks.
 * Every request moves the shared loadState through Loading, then Success or Fail, each tagged with
 * the method name so an observer can tell which request a state belongs to. The profile setters
 * edit the UserInfoBean already held in userInfoBean, so info should have filled it first.
 * sendCode and verifyEmail share one 60-second countdown exposed through timerState, which holds
 * -1 whenever no countdown is running.
 */
package com.welririo.alpha.pro.ui.model

import android.content.Context
import android.os.CountDownTimer
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.welririo.alpha.pro.activities.LoginRegisterActivity
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.common.ResultInfoBean
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.net.bean.AppAgreementVersionsBean
import com.welririo.alpha.pro.net.bean.AppNoticeInfoBean
import com.welririo.alpha.pro.net.bean.AppNoticeListBean
import com.welririo.alpha.pro.net.bean.UpdatePushInfoBean
import com.welririo.alpha.pro.net.bean.UserInfoBean
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.utils.AppUtil
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.InterfaceUtil

import java.io.File

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONObject

class UserSelfViewModel : BaseViewModel() {
    /**
     * Result hook for the second useAction overload, which reports success or failure as a
     * ResultInfoBean instead of through two lambdas.
     */
    interface IActionResultCallback {
        fun onResult(resultInfoBean: ResultInfoBean)
    }

    /**
     * Starts true; nothing in this class writes it afterwards.
     */
    val isLoginMode = MutableLiveData(true)
    /**
     * Set true only after a successful login and false when login fails; the same flag is mirrored
     * in CacheUtil.loginState, which useAction checks.
     */
    val loginState = MutableLiveData(false)
    /**
     * Becomes true only when Repository.register returns without throwing; the reply itself is not
     * kept.
     */
    val registerState = MutableLiveData(false)
    /**
     * Filled by info, then edited in place by the profile setters, which reassign it so observers
     * fire again.
     */
    val userInfoBean = MutableLiveData<UserInfoBean>()
    val updatePushInfoBean = MutableLiveData<UpdatePushInfoBean>()
    val appNoticeInfoBean = MutableLiveData<AppNoticeInfoBean>()
    val appNoticeListBean = MutableLiveData<AppNoticeListBean>()
    val appAgreementVersionsBean = MutableLiveData<AppAgreementVersionsBean>()

    /**
     * -1 means no countdown is running; any nonnegative value is the whole seconds left, and
     * startTimer uses the sign as its guard.
     */
    private val _timerState = MutableStateFlow(-1)
    val timerState: StateFlow<Int> = _timerState

    private val totalTime = 60 * 1000L // 总倒计时时间，单位为毫秒，这里设置为60秒
    private val interval = 1 * 1000L // 倒计时间隔，单位为毫秒，这里设置为1秒
    /**
     * One timer instance is reused across sends; each start runs it again from totalTime.
     */
    private val countDownTimer = object : CountDownTimer(totalTime, interval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 42700 ms left becomes 42.
            _timerState.value = (millisUntilFinished / interval).toInt()
        }

        override fun onFinish() {
            // Returning to -1 both tells observers the countdown ended and lets startTimer start
            // it again.
            _timerState.value = -1
        }
    }

    /**
     * Does nothing while a countdown is running, so repeated sendCode calls within the 60 seconds
     * do not restart it from the top.
     */
    private fun startTimer() {
        if (_timerState.value < 0) {
            countDownTimer.start()
        }
    }

    override fun onCleared() {
        // Stops pending ticks so the timer no longer writes to _timerState once the view model is
        // cleared.
        countDownTimer.cancel()
    }

    fun getAppAgreementVersions() {
        // The first block runs the request and the second receives what it throws, so a failed
        // call ends in Fail and leaves appAgreementVersionsBean holding its previous value.
        launch({
            loadState.value = LoadState.Loading("getAppAgreementVersions")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            appAgreementVersionsBean.value = Repository.getAgreementVersions(json.toString())
            loadState.value = LoadState.Success("getAppAgreementVersions")
        }, {
            Log.d("TAG", it.toString())
            loadState.value = LoadState.Fail("getAppAgreementVersions")
        })
    }

    fun getAppNotice() {
        launch({
            loadState.value = LoadState.Loading("getAppNotice")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            appNoticeInfoBean.value = Repository.getAppNotice(json.toString())
            loadState.value = LoadState.Success("getAppNotice")
        }, {
            loadState.value = LoadState.Fail("getAppNotice")
        })
    }

    fun getAppNoticeList() {
        launch({
            loadState.value = LoadState.Loading("getAppNoticeList")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            appNoticeListBean.value = Repository.getAppNoticeList(json.toString())
            loadState.value = LoadState.Success("getAppNoticeList")
        }, {
            loadState.value = LoadState.Fail("getAppNoticeList")
        })
    }

    fun getUpdatePush(uid: String, versionCode: String) {
        launch({
            loadState.value = LoadState.Loading("getUpdatePush")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("uid", uid)
            json.put("versionCode", versionCode)
            // Only a successful reply replaces updatePushInfoBean; on failure observers keep
            // whatever was there before.
            updatePushInfoBean.value = Repository.getUpdatePush(json.toString())
            loadState.value = LoadState.Success("getUpdatePush")
        }, {
            loadState.value = LoadState.Fail("getUpdatePush")
        })

    }

    fun info(email: String, password: String) {
        launch({
            loadState.value = LoadState.Loading("info")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("password", password)
            val user = Repository.getUserInfo(json.toString())
            // The update channel is cached before userInfoBean is set, so observers reacting to
            // the new user already find it in CacheUtil.
            CacheUtil.updateChannel = user.updateChannel
            userInfoBean.value = user
            loadState.value = LoadState.Success("info")
        }, {
            loadState.value = LoadState.Fail("info")
        })
    }

    fun login(email: String, password: String) {
        launch({
            loadState.value = LoadState.Loading("login")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("password", password)
            val loginResponseBean = Repository.login(json.toString())
            // The cache is written before loginState, so observers of loginState find uID, email,
            // password and the flag already stored.
            CacheUtil.uID = loginResponseBean.uid
            CacheUtil.userEmail = email
            CacheUtil.userPassword = password
            CacheUtil.loginState = true
            loginState.value = true
            loadState.value = LoadState.Success("login")
        }, {
            // Failure clears both the LiveData flag and the cached flag, so useAction treats the
            // user as logged out afterwards.
            loginState.value = false
            showToast(it.message.toString())
            CacheUtil.loginState = false
            loadState.value = LoadState.Fail("login")
        })
    }

    fun register(email: String, password: String, vcode: String) {
        launch({
            loadState.value = LoadState.Loading("register")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("password", password)
            json.put("vcode", vcode)
            Repository.register(json.toString())
            registerState.value = true
            loadState.value = LoadState.Success("register")
        }, {
            registerState.value = false
            showToast(it.message.toString())
            loadState.value = LoadState.Fail("register")
        })
    }

    fun resetPassword(email: String, vCode: String) {
        launch({
            loadState.value = LoadState.Loading("resetPassword")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("vcode", vCode)
            val resetPasswordResponseBean = Repository.resetUserPassword(json.toString())
            showToast(resetPasswordResponseBean.msg)
            loadState.value = LoadState.Success("resetPassword")
        }, {
            showToast(it.message.toString())
            loadState.value = LoadState.Fail("resetPassword")
        })
    }

    fun sendCode(email: String, isReg: Boolean = false) {
        launch({
            loadState.value = LoadState.Loading("sendCode")
            // The countdown starts before the request is sent, so it keeps running even if the
            // send then fails; only its own end or verifyEmail resets it.
            startTimer()
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            // isReg goes out as the string "true" or "false", not as a JSON boolean.
            json.put("isReg", isReg.toString())
            val sendCodeResponseBean = Repository.sendCode(json.toString())
            showToast(sendCodeResponseBean.msg)
            loadState.value = LoadState.Success("sendCode")
        }, {
            showToast(it.message.toString())
            loadState.value = LoadState.Fail("sendCode")
        })
    }

    fun setAvatar(email: String, password: String, path: String?) {
        launch({
            loadState.value = LoadState.Loading("setAvatar")
            // The image goes out as multipart field avatar, with file name tmp_name and type
            // image/jpg, next to the JSON credentials; a null path throws inside this block and so
            // ends as Fail.
            val mediaType = "image/jpg".toMediaTypeOrNull()
            val imgFile = File(path!!)
            // 文件
            val body = MultipartBody.Part.createFormData("avatar", "tmp_name", imgFile.asRequestBody(mediaType))
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("password", password)
            Repository.setUserAvatar(json.toString(), body)
            // No field of the bean changes here; reassigning the same object only re-notifies
            // observers so they can refresh.
            userInfoBean.value = userInfoBean.value
            loadState.value = LoadState.Success("setAvatar")
        }, {
            loadState.value = LoadState.Fail("setAvatar")
        })
    }

    fun setEmail(email: String, password: String, newEmail: String, vCode: String) {
        launch({
            loadState.value = LoadState.Loading("setEmail")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("password", password)
            json.put("newEmail", newEmail)
            json.put("vcode", vCode)
            // run executes only if setUserEmail returns, so the cached email changes only on
            // success; userInfoBean is left as it was.
            Repository.setUserEmail(json.toString()).run {
                CacheUtil.userEmail = newEmail
            }
            loadState.value = LoadState.Success("setEmail")
        }, {
            showToast(it.message.toString())
            loadState.value = LoadState.Fail("setEmail")
        })
    }

    fun setName(email: String, password: String, name: String) {
        launch({
            loadState.value = LoadState.Loading("setName")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("password", password)
            json.put("name", name)
            Repository.setUserName(json.toString())
            // apply edits the held bean and returns it; if none is loaded this assigns null, which
            // still notifies observers.
            userInfoBean.value = userInfoBean.value?.apply {
                this.name = name
            }
            loadState.value = LoadState.Success("setName")
        }, {
            loadState.value = LoadState.Fail("setName")
        })
    }

    fun setPassword(email: String, password: String, newPassword: String, vCode: String) {
        launch({
            loadState.value = LoadState.Loading("setPassword")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("password", password)
            json.put("newPassword", newPassword)
            json.put("vcode", vCode)
            // As in setEmail, the cached password follows only a successful change.
            Repository.setUserPassword(json.toString()).run {
                CacheUtil.userPassword = newPassword
            }
            loadState.value = LoadState.Success("setPassword")
        }, {
            loadState.value = LoadState.Fail("setPassword")
        })
    }

    fun setSex(email: String, password: String, sex: String) {
        launch({
            loadState.value = LoadState.Loading("setSex")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("password", password)
            json.put("sex", sex)
            Repository.setUserSex(json.toString())
            // Mutates the held bean, then reassigns it so observers see the change; with no bean
            // loaded the mutation is skipped and null is reassigned.
            userInfoBean.value?.sex = sex
            userInfoBean.value = userInfoBean.value
            loadState.value = LoadState.Success("setSex")
        }, {
            loadState.value = LoadState.Fail("setSex")
        })
    }

    fun setSignature(email: String, password: String, signature: String) {
        launch({
            loadState.value = LoadState.Loading("setSignature")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("password", password)
            json.put("signature", signature)
            Repository.setUserSignature(json.toString())
            userInfoBean.value = userInfoBean.value?.apply {
                this.signature = signature
            }
            loadState.value = LoadState.Success("setSignature")
        }, {
            loadState.value = LoadState.Fail("setSignature")
        })
    }

    fun setUpdateChannel(email: String, password: String, channel: String) {
        launch({
            loadState.value = LoadState.Loading("setUpdateChannel")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("password", password)
            json.put("channel", channel)
            Repository.setUserUpdateChannel(json.toString())
            // Only the held bean is updated; unlike info, CacheUtil.updateChannel is not touched
            // here.
            userInfoBean.value = userInfoBean.value?.apply {
                this.updateChannel = channel
            }
            loadState.value = LoadState.Success("setUpdateChannel")
        }, {
            loadState.value = LoadState.Fail("setUpdateChannel")
        })
    }

    /**
     * Both callbacks default to no-ops, and the versionCode sent comes from AppUtil rather than
     * from the caller.
     */
    fun useAction(context: Context, uid: String, actionId: String, onSuccess: () -> Unit = {}, onError: (Throwable) -> Unit = {}) {
        launch({
            loadState.value = LoadState.Loading("useAction")
            // When logged out, the login screen is opened and the throw sends control to the
            // failure block with that message, so Repository is never called.
            if (!CacheUtil.loginState) {
                LoginRegisterActivity.actionStart(context)
                throw Exception("请登录后再试！")
            }
            val josn = JSONObject()
            josn.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            josn.put("uid", uid)
            josn.put("actionId", actionId)
            josn.put("versionCode", AppUtil.getVersionCode())
            Repository.useAction(josn.toString())
            onSuccess()
            loadState.value = LoadState.Success("useAction")
        }, {
            // This block sets no load state itself; the throwable, onError and this view model are
            // all handed to UserSelfViewModelUseActionFail.
            UserSelfViewModelUseActionFail(onError, this@UserSelfViewModel).invoke(it)
        })
    }

    fun useAction(context: Context, uid: String, actionId: String, callback: IActionResultCallback) {
        // Success reports RESULT_SUCCESS with a fixed message; failure reports RESULT_FAIL with
        // the throwable's message, which reads "null" when it has none.
        useAction(context, uid, actionId, {
            callback.onResult(ResultInfoBean(ResultInfoBean.RESULT_SUCCESS, "操作成功！"))
        }, {
            callback.onResult(ResultInfoBean(ResultInfoBean.RESULT_FAIL, it.message.toString()))
        })
    }

    fun useCdk(uid: String, cdk: String, onSuccess: (String) -> Unit = {}, onError: (Throwable) -> Unit = {}) {
        launch({
            loadState.value = LoadState.Loading("useCdk")
            val josn = JSONObject()
            josn.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            josn.put("uid", uid)
            josn.put("cdk", cdk)
            val useCdkResponseInfoBean = Repository.useCdk(josn.toString())
            // onSuccess runs before the Success state and onError before the Fail state, so the
            // callbacks act before loadState observers are told.
            onSuccess(useCdkResponseInfoBean.msg)
            loadState.value = LoadState.Success("useCdk")
        }, {
            onError(it)
            loadState.value = LoadState.Fail("useCdk")
        })
    }

    fun verifyEmail(email: String, vCode: String) {
        launch({
            loadState.value = LoadState.Loading("verifyEmail")
            val json = JSONObject()
            json.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            json.put("email", email)
            json.put("vcode", vCode)
            val verifyEmailResponseBean = Repository.verifyEmail(json.toString())
            // onFinish is called directly to put _timerState back to -1 at once, and cancel stops
            // the pending ticks, so a later sendCode can start a fresh countdown.
            countDownTimer.onFinish()
            countDownTimer.cancel()
            showToast(verifyEmailResponseBean.msg)
            loadState.value = LoadState.Success("verifyEmail")
        }, {
            showToast(it.message.toString())
            loadState.value = LoadState.Fail("verifyEmail")
        })
    }

}
