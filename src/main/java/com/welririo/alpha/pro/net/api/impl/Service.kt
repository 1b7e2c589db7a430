/*
 * Declares the Retrofit endpoints. Each one is a suspend POST whose path is resolved against the
 * base URL given to RetrofitFactory.createService. All but two send form-encoded fields named
 * tempUser and data: startVerify sends only data, and setUserAvatar sends multipart parts plus a
 * file. Every reply is decoded by Gson into ResponseBody with the endpoint's payload type, which
 * Repository then unwraps. The annotation strings are the names the server receives, so renaming a
 * Kotlin parameter changes nothing on the wire, but editing a string inside @Field or @POST does.
 */
package com.welririo.alpha.pro.net.api.impl

import com.welririo.alpha.pro.net.api.ResponseBody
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
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The paths have no leading slash, so Retrofit appends them to the base URL's own path. Retrofit
 * requires that base URL to end in a slash.
 */
interface Service {

    /**
     * Posts to login.php at the base root, not to user/login.php as login does. Its only field is
     * data, which Repository encodes with appKey alone.
     */
    @FormUrlEncoded
    @POST("login.php")
    suspend fun startVerify(@Field("data") data: String): ResponseBody<StartVerifyMsgBean>

    /**
     * With a String payload type, Gson expects the data value in the JSON to be a string; a JSON
     * object there fails decoding. Every ResponseBody<String> endpoint in this interface has the
     * same expectation.
     */
    @FormUrlEncoded
    @POST("versions/getSupportGames.php")
    suspend fun getSupportGames(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<String>

    /**
     * The game analysis endpoints share the path shape games/<game>/getCodeAnalysis.php and differ
     * only in the folder.
     */
    @FormUrlEncoded
    @POST("games/mingchao/getCodeAnalysis.php")
    suspend fun getMingChaoCodeAnalysis(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<String>


    @FormUrlEncoded
    @POST("games/tarisland/getCodeAnalysis.php")
    suspend fun getTarislandCodeAnalysis(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<String>

    @FormUrlEncoded
    @POST("games/tftactics/getCodeAnalysis.php")
    suspend fun getTeamfightTacticsCodeAnalysis(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<String>

    /**
     * Lives in the pubg folder but is named getActiveAnalysis.php, not getCodeAnalysis.php.
     */
    @FormUrlEncoded
    @POST("games/pubg/getActiveAnalysis.php")
    suspend fun getActiveAnalysis(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<String>


    // 用户类
    @FormUrlEncoded
    @POST("user/login.php")
    suspend fun login(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<LoginMsgBean>

    /**
     * Sits beside user/login.php and takes the same two fields.
     */
    @FormUrlEncoded
    @POST("user/register.php")
    suspend fun register(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<RegisterMsgBean>

    /**
     * Both password endpoints live under user/info/, and the reset and set variants are separate
     * scripts.
     */
    @FormUrlEncoded
    @POST("user/info/resetPassword.php")
    suspend fun resetUserPassword(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<ResetUserPasswordMsgBean>

    @FormUrlEncoded
    @POST("user/info/setPassword.php")
    suspend fun setUserPassword(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<SetUserPasswordMsgBean>

    /**
     * Multipart instead of form encoding, so the avatar file can travel in the same request as the
     * two text parts. The file parameter needs no name because a MultipartBody.Part already
     * carries its own headers.
     */
    @Multipart
    @POST("user/info/setAvatar.php")
    suspend fun setUserAvatar(
        @Part("tempUser") tempUser: String,
        @Part("data") data: String,
        @Part file: MultipartBody.Part
    ): ResponseBody<SetUserAvatarMsgBean>

    @FormUrlEncoded
    @POST("user/info/setSex.php")
    suspend fun setUserSex(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<SetUserSexMsgBean>

    @FormUrlEncoded
    @POST("user/info/setName.php")
    suspend fun setUserName(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<SetUserNameMsgBean>

    @FormUrlEncoded
    @POST("user/info/setEmail.php")
    suspend fun setUserEmail(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<SetUserEmailMsgBean>

    @FormUrlEncoded
    @POST("user/info/verifyEmail.php")
    suspend fun verifyEmail(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<VerifyEmailMsgBean>

    @FormUrlEncoded
    @POST("user/info/setSignature.php")
    suspend fun setUserSignature(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<SetUserSignatureMsgBean>

    /**
     * The profile read uses the same user/info/ folder as the setters above it, under the name
     * info.php.
     */
    @FormUrlEncoded
    @POST("user/info/info.php")
    suspend fun getUserInfo(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<UserInfoBean>

    /**
     * Unlike the profile calls, this sits directly under user/ rather than user/info/.
     */
    @FormUrlEncoded
    @POST("user/sendCode.php")
    suspend fun sendCode(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<SendCodeMsgBean>

    /**
     * Posts to user/cdk/use.php, the only endpoint in the cdk folder.
     */
    @FormUrlEncoded
    @POST("user/cdk/use.php")
    suspend fun useCdk(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<UseCdkMsgBean>

    @FormUrlEncoded
    @POST("user/control/useFun.php")
    suspend fun useFun(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<UseFunMsgBean>

    // 控制功能
    @FormUrlEncoded
    @POST("user/control/useAction.php")
    suspend fun useAction(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<UseActionMsgBean>

    // 获取APP协议版本号
    @FormUrlEncoded
    @POST("user/getAgreementVersions.php")
    suspend fun getAgreementVersions(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<AppAgreementVersionsBean>

    // 获取公告
    @FormUrlEncoded
    @POST("user/push/notice/getNotice.php")
    suspend fun getAppNotice(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<AppNoticeInfoBean>

    // 获取公告列表
    @FormUrlEncoded
    @POST("user/push/notice/getNoticeList.php")
    suspend fun getAppNoticeList(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<AppNoticeListBean>


    /**
     * The favorite list comes back as a raw String payload, while addPubgFavorite below returns a
     * typed bean.
     */
    @FormUrlEncoded
    @POST("user/favorite/getPubgFavoriteList.php")
    suspend fun getPubgFavoriteList(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<String>

    @FormUrlEncoded
    @POST("user/favorite/addPubgFavorite.php")
    suspend fun addPubgFavorite(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<AddPubgFavoriteMsgBean>

    /**
     * Read and write for update push share the user/push/update/ folder. This call reads, and
     * setUserUpdateChannel writes.
     */
    @FormUrlEncoded
    @POST("user/push/update/getUpdatePush.php")
    suspend fun getUpdatePush(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<UpdatePushInfoBean>

    @FormUrlEncoded
    @POST("user/push/update/setUpdateChannel.php")
    suspend fun setUserUpdateChannel(
        @Field("tempUser") tempUser: String,
        @Field("data") data: String,
    ): ResponseBody<SetUserUpdateChannelMsgBean>
}
