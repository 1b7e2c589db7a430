/*
 * Calls the suspend functions of Repository directly, blocking on each one, against a
 * BackendServer started by AppTestEnv, with the device verified first. refusal turns a call that
 * must fail into the server's message. The tests cover the decoded support game list, a wrong
 * password, a bad card key, and a member-only function before and after the account is made a
 * member.
 */
package com.welririo.alpha.pro.net.api.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.net.base.BaseException
import com.welririo.alpha.pro.net.bean.SupportGameInfoBean
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.InterfaceUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/** The app's backend calls through Repository against the stand-in server (stubs/backend) on url_api's port. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppTestEnv.startBackend()
        AppTestEnv.verifyDevice()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun payload(vararg pairs: Pair<String, Any>) = AppTestEnv.payload(*pairs)

    private fun registerAndLogin(email: String, password: String) = AppTestEnv.login(server, email, password)

    /**
     * Runs block to the end, and a normal return fails the test. Only a BaseException with code 0
     * counts as a refusal, and its msg is returned. The AssertionError from fail is not caught,
     * because only BaseException is.
     */
    private fun refusal(block: suspend () -> Unit): String = try {
        runBlocking { block() }
        fail("expected the server to refuse")
        ""
    } catch (e: BaseException) {
        assertEquals(0, e.code)
        e.msg
    }

    @Test
    fun startVerifyThenSupportGamesDecodeWithTheDeviceKey() {
        // The support list comes back encoded. InterfaceUtil.decode with the device key
        // CacheUtil.appTempUserKey turns it into JSON, which Gson reads as a list of
        // SupportGameInfoBean.
        val list: ArrayList<SupportGameInfoBean> = runBlocking {
            Gson().fromJson(
                InterfaceUtil.decode(CacheUtil.appTempUserKey, Repository.getSupportGames(payload("versionCode" to 2408041L))),
                object : TypeToken<ArrayList<SupportGameInfoBean>>() {}.type
            )
        }
        val pubg = list.first { it.id == 0 }
        assertTrue(pubg.list.any { it.packageName == "com.tencent.tmgp.pubgmhd" })
        // The functions of the first entry include the id read from the fun_id_pubg_modify
        // resource.
        assertTrue(pubg.list[0].functions.any { it.id == AlphaProApplication.context.getString(R.string.fun_id_pubg_modify) })
        assertTrue(list.any { it.id == 15 })
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServerMessage() {
        val uid = registerAndLogin("player@example.com", "secret1")
        assertTrue(uid.isNotEmpty())
        assertEquals("邮箱或密码错误", refusal { Repository.login(payload("email" to "player@example.com", "password" to "wrong1")) })
    }

    @Test
    fun cdkIsRefusedAndVipFunctionsStayLocked() {
        val uid = registerAndLogin("member@example.com", "secret1")
        // An unknown card key is refused with code 0 and the server's message.
        assertEquals("卡密无效或已被使用", refusal { Repository.useCdk(payload("uid" to uid, "cdk" to "AAAA-BBBB-CCCC")) })
        val whiteClothes = payload(
            "uid" to uid, "packageName" to "com.tencent.tmgp.pubgmhd",
            "funId" to AlphaProApplication.context.getString(R.string.fun_id_pubg_white_clothes), "versionCode" to 2408041L
        )
        // Before the account is a member, this function is refused with a message about
        // membership.
        assertTrue(refusal { Repository.useFun(whiteClothes) }.contains("会员"))
        // setVip changes the account on the server, so the same payload now goes through; another
        // refusal would throw and fail the test.
        server.setVip("member@example.com", true)
        runBlocking { Repository.useFun(whiteClothes) }
    }
}
