/*
 * Wraps each remote endpoint as a suspend function that encodes its arguments, posts them through
 * Service and unwraps the reply. Nearly every method sends two encoded fields: the cached
 * temporary user encoded with CacheUtil.appKey, and the caller's data encoded with
 * CacheUtil.appTempUserKey. startVerify instead sends only its data, encoded with appKey. Every
 * reply passes through preprocessingData, so callers get either the typed payload or a
 * BaseException. The CacheUtil values are read afresh on each call, so any change to them applies
 * from the next request on.
 */
package com.welririo.alpha.pro.net.api.impl

import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.net.api.ResponseBody
import com.welririo.alpha.pro.net.api.RetrofitFactory
import com.welririo.alpha.pro.net.base.BaseException
import com.welririo.alpha.pro.net.bean.AddPubgFavoriteMsgBean
import com.welririo.alpha.pro.net.bean.AppAgreementVersionsBean
import com.welririo.alpha.pro.net.bean.AppNoticeInfoBean
import com.welririo.alpha.pro.net.bean.AppNoticeListBean
import com.welririo.alpha.pro.net.bean.LoginMsgBean
import com.welririo.alpha.pro.net.bean.RegisterMsgBean
import com.welririo.alpha.pro.net.bean.ResetUserPasswordMsgBean
import com.welririo.alpha.pro.net.bean.SendCodeMsgBean
import com.welririo.alpha.pro.net.bean.SetUserAvatarMsgBean
import com.welririo.alpha.pro.net.bean.SetUserEmailMsgBean
import com.welririo.alpha.pro.net.bean.SetUserNameMsgBean
import com.welririo.alpha.pro.net.bean.SetUserPasswordMsgBean
import com.welririo.alpha.pro.net.bean.SetUserSexMsgBean
import com.welririo.alpha.pro.net.bean.SetUserSignatureMsgBean
import com.welririo.alpha.pro.net.bean.SetUserUpdateChannelMsgBean
import com.welririo.alpha.pro.net.bean.StartVerifyMsgBean
import com.welririo.alpha.pro.net.bean.UpdatePushInfoBean
import com.welririo.alpha.pro.net.bean.UseActionMsgBean
import com.welririo.alpha.pro.net.bean.UseCdkMsgBean
import com.welririo.alpha.pro.net.bean.UseFunMsgBean
import com.welririo.alpha.pro.net.bean.UserInfoBean
import com.welririo.alpha.pro.net.bean.VerifyEmailMsgBean
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.InterfaceUtil
import okhttp3.MultipartBody

/**
 * A status code of 0 marks a failed call, and its code and msg are carried out in a BaseException.
 * Any other code, such as 1 or -1, returns data unchanged. Network or decoding errors thrown by
 * the Retrofit call itself are not caught here, so they reach the caller as they are.
 */
fun <T> ResponseBody<T>.preprocessingData(): T =
    if (this.code == 0) {
        throw BaseException(code = this.code, msg = this.msg)
    } else {
        this.data
    }

/**
 * ## 仓库接口实现类
 */
object Repository {

    /**
     * ### 网络请求接口实现类
     */
    private val api: Service by lazy {
        // Created on first access from the url_api string resource, so AlphaProApplication.context
        // must be usable by then. Every later call reuses the same proxy.
        RetrofitFactory.createService(
            AlphaProApplication.context.getString(R.string.url_api),
            Service::class.java
        )
    }

    /**
     * The payload comes back as a plain String with no further parsing. The same holds for
     * getSupportGames, getMingChaoCodeAnalysis, getPubgFavoriteList,
     * getTeamfightTacticsCodeAnalysis and getActiveAnalysis; callers must interpret the text
     * themselves.
     */
    suspend fun getTarislandCodeAnalysis(data: String): String {
        return api.getTarislandCodeAnalysis(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    /**
     * Posts to user/login.php, not to the login.php used by startVerify. Both encoded fields
     * depend on the temporary user and key already held in CacheUtil.
     */
    suspend fun login(data: String): LoginMsgBean {
        return api.login(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun register(data: String): RegisterMsgBean {
        return api.register(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    /**
     * Goes to user/info/resetPassword.php. This is a different endpoint and reply type from
     * setUserPassword, which posts to user/info/setPassword.php.
     */
    suspend fun resetUserPassword(data: String): ResetUserPasswordMsgBean {
        return api.resetUserPassword(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    /**
     * Posts to user/sendCode.php and returns a SendCodeMsgBean; a code of 0 in the reply surfaces
     * as a BaseException.
     */
    suspend fun sendCode(data: String): SendCodeMsgBean {
        return api.sendCode(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    /**
     * Only the two text fields are encoded. The file part is passed through untouched as its own
     * multipart entry, so its name and content type are whatever the caller built.
     */
    suspend fun setUserAvatar(data: String, file: MultipartBody.Part): SetUserAvatarMsgBean {
        return api.setUserAvatar(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data),
            file
        ).preprocessingData()
    }

    suspend fun setUserEmail(data: String): SetUserEmailMsgBean {
        return api.setUserEmail(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun setUserName(data: String): SetUserNameMsgBean {
        return api.setUserName(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun setUserPassword(data: String): SetUserPasswordMsgBean {
        return api.setUserPassword(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun setUserSex(data: String): SetUserSexMsgBean {
        return api.setUserSex(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun setUserSignature(data: String): SetUserSignatureMsgBean {
        return api.setUserSignature(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun setUserUpdateChannel(data: String): SetUserUpdateChannelMsgBean {
        return api.setUserUpdateChannel(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    /**
     * The only method here that sends no tempUser field. It also encodes its data with appKey
     * rather than appTempUserKey, so it does not read the cached temporary user or its key.
     */
    suspend fun startVerify(data: String): StartVerifyMsgBean {
        return api.startVerify(
            InterfaceUtil.encode(CacheUtil.appKey, data)
        ).preprocessingData()
    }

    /**
     * Posts to user/control/useAction.php, which sits beside useFun's user/control/useFun.php on
     * the server.
     */
    suspend fun useAction(data: String): UseActionMsgBean {
        return api.useAction(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun useCdk(data: String): UseCdkMsgBean {
        return api.useCdk(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    /**
     * Returns a UseFunMsgBean decoded from user/control/useFun.php.
     */
    suspend fun useFun(data: String): UseFunMsgBean {
        return api.useFun(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun verifyEmail(data: String): VerifyEmailMsgBean {
        return api.verifyEmail(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun getSupportGames(data: String): String {
        return api.getSupportGames(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    /**
     * Fetches a single notice from user/push/notice/getNotice.php. getAppNoticeList below reads
     * the list from getNoticeList.php in the same folder.
     */
    suspend fun getAppNotice(data: String): AppNoticeInfoBean {
        return api.getAppNotice(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun getAppNoticeList(data: String): AppNoticeListBean {
        return api.getAppNoticeList(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun getMingChaoCodeAnalysis(data: String): String {
        return api.getMingChaoCodeAnalysis(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    /**
     * Reads user/info/info.php and returns the decoded UserInfoBean.
     */
    suspend fun getUserInfo(data: String): UserInfoBean {
        return api.getUserInfo(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun getAgreementVersions(data: String): AppAgreementVersionsBean {
        return api.getAgreementVersions(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    /**
     * Adds through user/favorite/addPubgFavorite.php and returns a bean. The matching list call,
     * getPubgFavoriteList, returns its result as a raw String.
     */
    suspend fun addPubgFavorite(data: String): AddPubgFavoriteMsgBean {
        return api.addPubgFavorite(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun getPubgFavoriteList(data: String): String {
        return api.getPubgFavoriteList(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    /**
     * Reads from user/push/update/getUpdatePush.php. setUserUpdateChannel writes to
     * setUpdateChannel.php in the same folder.
     */
    suspend fun getUpdatePush(data: String): UpdatePushInfoBean{
        return api.getUpdatePush(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    suspend fun getTeamfightTacticsCodeAnalysis(data: String): String{
        return api.getTeamfightTacticsCodeAnalysis(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }

    /**
     * Maps to games/pubg/getActiveAnalysis.php. Unlike the other game calls, this endpoint is not
     * named getCodeAnalysis.
     */
    suspend fun getActiveAnalysis(data: String): String{
        return api.getActiveAnalysis(
            InterfaceUtil.encode(CacheUtil.appKey, CacheUtil.appTempUser),
            InterfaceUtil.encode(CacheUtil.appTempUserKey, data)
        ).preprocessingData()
    }
}
