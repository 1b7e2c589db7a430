/*
 * Holds the main screen's state as LiveData and fills it from device queries, saved per-game
 * package choices and signed server requests. getCpuInfoBean reads frequency data for up to ten
 * CPU indices. getSupportGames fetches the game list, decodes it and trims it to the apps that are
 * installed and allowed for this version code. getPackageName then picks which package of a chosen
 * game to use and saves that choice in ConfigUtil. useFun sends a request for one package and
 * function id. Each request reports its progress through the inherited loadState, using the
 * request's name as the tag.
 */
package com.welririo.alpha.pro.ui.model

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welririo.alpha.pro.activities.LoginRegisterActivity
import com.welririo.alpha.pro.common.CpuInfoBean
import com.welririo.alpha.pro.common.GameIds
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.net.api.impl.Repository
import com.welririo.alpha.pro.net.bean.SupportGameInfoBean
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.utils.AppUtil
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.DeviceUtil
import com.welririo.alpha.pro.utils.InterfaceUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Each public LiveData here is written by one of the methods below, and always on the main thread,
 * so observers can read it safely from UI code.
 */
class MainViewModel : BaseViewModel() {

    /**
     * Starts at 0; no method in this class changes it, so only outside callers write it.
     */
    val mCurrentItem = MutableLiveData(0)
    /**
     * Written only by getSupportGames, after the list has been filtered, so observers never see a
     * game or entry that failed the install and version checks.
     */
    val supportGames: MutableLiveData<ArrayList<SupportGameInfoBean>> = MutableLiveData()
    /**
     * Replaced as a whole on each getCpuInfoBean call rather than updated in place.
     */
    val cpuInfoBean: MutableLiveData<ArrayList<CpuInfoBean>> = MutableLiveData()

    //游戏包名
    val gamePackageName: MutableLiveData<String> = MutableLiveData()

    /**
     * Exceptions from the device reads reach onError through the CoroutineExceptionHandler; when
     * that happens cpuInfoBean keeps its old value.
     */
    fun getCpuInfoBean(onError: (Throwable) -> Unit = {}) = this.viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
        onError(throwable)
    }) {
        // Built locally and published in one step, so observers never see a half-filled list.
        val arrayList = arrayListOf<CpuInfoBean>()
        // Tries indices 0 through 9, which is ten in all; an index with no current frequency is
        // skipped, so a device with four readable cores gives four items.
        for (i in 0..9) {
            var cpuCurFreq = DeviceUtil.getCpuCurFreq(i)
            val cpuMaxFreq = DeviceUtil.getCpuMaxFreq(i)
            val cpuMinFreq = DeviceUtil.getCpuMinFreq(i)
            // Only the current frequency decides whether an index is included; the max and min
            // values are stored as strings whatever they hold.
            if (cpuCurFreq != null) {
                // Strips newline characters from the value that was read, e.g. "1800000\n" becomes
                // "1800000".
                cpuCurFreq = cpuCurFreq.replace("\n", "")
                arrayList.add(CpuInfoBean("", cpuMaxFreq.toString(), cpuMinFreq.toString(), cpuCurFreq))
            }
        }
        // LiveData.setValue must run on the main thread, hence the switch before publishing.
        withContext(Dispatchers.Main) {
            cpuInfoBean.value = arrayList
        }
    }

    /**
     * Returns the Job, but its body has no suspension point, so the whole when block has already
     * run by the time the Job is returned.
     */
    fun getPackageName(bean: SupportGameInfoBean, onError: (Throwable) -> Unit = {}): Job {
        // Undispatched, so gamePackageName is set before this returns and the caller can read it.
        return this.viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            onError(throwable)
        }, CoroutineStart.UNDISPATCHED) {
            // Every known id follows the same rule. If the saved package for that game is not
            // installed, or is missing from bean.list, the saved value is overwritten with
            // bean.list[0]. The result is then published. Example: saved "p2", list [p1, p3] gives
            // p1, both saved and published.
            bean.let {
                when (it.id) {
                    GameIds.PUBG -> {
                        // Short-circuit order: when the saved package is not installed, the list
                        // is never searched. findLast only serves as an existence check here, so
                        // the order of duplicates does not matter.
                        if (!DeviceUtil.hasApp(ConfigUtil.pubgPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.pubgPackageName } == null) {
                            // An empty bean.list throws IndexOutOfBoundsException here; the
                            // handler passes it to onError, and gamePackageName is not updated.
                            ConfigUtil.pubgPackageName = bean.list[0].packageName
                        }
                        // Published after the save, so gamePackageName always equals the
                        // ConfigUtil value for this game when the branch ends normally.
                        gamePackageName.value = ConfigUtil.pubgPackageName
                    }

                    GameIds.NEWSTATE -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.newStatePackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.newStatePackageName } == null) {
                            ConfigUtil.newStatePackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.newStatePackageName
                    }

                    GameIds.TOAA -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.toaaPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.toaaPackageName } == null) {
                            ConfigUtil.toaaPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.toaaPackageName
                    }

                    GameIds.LOLM -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.lolmPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.lolmPackageName } == null) {
                            ConfigUtil.lolmPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.lolmPackageName
                    }

                    GameIds.YUANSHEN -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.yuanShenPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.yuanShenPackageName } == null) {
                            ConfigUtil.yuanShenPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.yuanShenPackageName
                    }

                    GameIds.HONKAI_STARRAIL -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.honkaiStarRailPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.honkaiStarRailPackageName } == null) {
                            ConfigUtil.honkaiStarRailPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.honkaiStarRailPackageName
                    }

                    GameIds.MINGCHAO -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.mingChaoPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.mingChaoPackageName } == null) {
                            ConfigUtil.mingChaoPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.mingChaoPackageName
                    }

                    GameIds.ARENA_BREAKOUT -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.arenaBreakoutPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.arenaBreakoutPackageName } == null) {
                            ConfigUtil.arenaBreakoutPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.arenaBreakoutPackageName
                    }

                    GameIds.SAUSAGE_PARTY -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.sausagePartyPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.sausagePartyPackageName } == null) {
                            ConfigUtil.sausagePartyPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.sausagePartyPackageName
                    }

                    GameIds.TEAMFIGHT_TACTICS -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.teamfightTacticsPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.teamfightTacticsPackageName } == null) {
                            ConfigUtil.teamfightTacticsPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.teamfightTacticsPackageName
                    }

                    GameIds.NFS_MOBILE -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.needForSpeedPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.needForSpeedPackageName } == null) {
                            ConfigUtil.needForSpeedPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.needForSpeedPackageName
                    }

                    GameIds.DELTA_OPS -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.deltaOpsPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.deltaOpsPackageName } == null) {
                            ConfigUtil.deltaOpsPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.deltaOpsPackageName
                    }

                    GameIds.ACE_FORCE2 -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.aceForce2PackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.aceForce2PackageName } == null) {
                            ConfigUtil.aceForce2PackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.aceForce2PackageName
                    }

                    GameIds.GNYX -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.gnyxPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.gnyxPackageName } == null) {
                            ConfigUtil.gnyxPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.gnyxPackageName
                    }

                    GameIds.TRSSJ -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.trssjPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.trssjPackageName } == null) {
                            ConfigUtil.trssjPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.trssjPackageName
                    }

                    GameIds.MINECRAFT -> {
                        if (!DeviceUtil.hasApp(ConfigUtil.minecraftPackageName) || it.list.findLast { i -> i.packageName == ConfigUtil.minecraftPackageName } == null) {
                            ConfigUtil.minecraftPackageName = bean.list[0].packageName
                        }
                        gamePackageName.value = ConfigUtil.minecraftPackageName
                    }

                    else -> gamePackageName.value = ""
                }
            }
        }
    }

    fun useFun(
        context: Context,
        uid: String,
        packageName: String,
        funId: String,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        // Each step of the block runs in order. The login check comes first, then the request,
        // then onSuccess, and the Success state is set last, so observers see Success only after
        // the callback has returned.
        this.launch(block = {
            loadState.value = LoadState.Loading("useFun")
            if (!CacheUtil.loginState) {
                // Opens the login screen and then throws, so no request is built or sent while the
                // user is logged out.
                LoginRegisterActivity.actionStart(context)
                throw Exception("请登录后再试！")
            }
            val jsonObject = JSONObject()
            jsonObject.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            jsonObject.put("uid", uid)
            jsonObject.put("packageName", packageName)
            jsonObject.put("funId", funId)
            jsonObject.put("versionCode", AppUtil.getVersionCode())
            val info = jsonObject.toString()
            Repository.useFun(info)
            onSuccess()
            loadState.value = LoadState.Success("useFun")
        }, error = {
            showToast(it.message.toString())
            onError(it)
            loadState.value = LoadState.Fail("useFun")
        })
    }

    fun getSupportGames() {
        // The request and decode run in the outer block, while the install and version filtering
        // runs in a child job on Dispatchers.IO. The Success state is set right after that job
        // starts, so supportGames may change after Success is seen.
        this.launch(block = {
            loadState.value = LoadState.Loading("getSupportGames")
            val jsonObject = JSONObject()
            jsonObject.put("sign", InterfaceUtil.getSign(CacheUtil.appTempUserKey))
            jsonObject.put("versionCode", AppUtil.getVersionCode())
            val info = jsonObject.toString()
            val result = Repository.getSupportGames(info)
            val list: ArrayList<SupportGameInfoBean> = Gson().fromJson(
                InterfaceUtil.decode(CacheUtil.appTempUserKey, result),
                object : TypeToken<ArrayList<SupportGameInfoBean>>() {}.type
            )
            launch(Dispatchers.IO) { //过滤未安装的App
                // Mutates each game's list in place, in three steps. Extra Minecraft entries are
                // added first, then the entries are filtered, and finally each entry's functions
                // are filtered.
                list.forEach {
                    if (it.id == GameIds.MINECRAFT) {
                        // Scans every installed app, not just the listed packages, so a build of
                        // Minecraft under another package name can still be found by its launcher
                        // activity.
                        DeviceUtil.getAppList().forEach { appInfoBean ->
                            if (appInfoBean.launcherActivity == "com.mojang.minecraftpe.MainActivity") {
                                // Any installed app that uses Minecraft's launcher activity but
                                // differs from every listed package is added as "其他版本". It
                                // copies the first entry's enable flags, version codes and
                                // functions. This runs before the removeIf below, so the added
                                // entries are filtered by the same rules.
                                if (it.list.none { li -> li.packageName == appInfoBean.packageName }) {
                                    // Copies its fields from it.list[0], so this step needs the
                                    // Minecraft entry to have at least one listed package when a
                                    // match is found.
                                    it.list.add(
                                        SupportGameInfoBean.ListInfoBean(
                                            it.list[0].isEnabled,
                                            it.list[0].enabledVersionCode,
                                            it.list[0].disabledVersionCode,
                                            "其他版本",
                                            appInfoBean.packageName,
                                            it.list[0].functions
                                        )

                                    )
                                }
                            }
                        }
                    }
                    // An entry is kept only if it is installed, enabled, not disabled for this
                    // version code, enabled at or below it, and has at least one function; an
                    // entry left with no function by the filter below is removed after it.
                    it.list.removeIf { i ->
                        if (DeviceUtil.hasApp(i.packageName) && i.isEnabled && !i.disabledVersionCode.contains(
                                AppUtil.getVersionCode()
                            ) && i.enabledVersionCode <= AppUtil.getVersionCode() && i.functions.size != 0
                        ) {
                            // Example: with version code 120, an entry with enabledVersionCode
                            // 100, disabledVersionCode [115], isEnabled true, at least one
                            // function and its app installed is kept. Changing enabledVersionCode
                            // to 130 or adding 120 to the disabled list removes it.
                            false
                        } else {
                            true
                        }
                    }
                    // The functions follow the same three rules as entries: enabled, not disabled
                    // for this version, and enabledVersionCode at or below it. Nothing is checked
                    // about installation here.
                    it.list.forEach { li ->
                        li.functions.removeIf { i ->
                            if (i.isEnabled && !i.disabledVersionCode.contains(AppUtil.getVersionCode()) && i.enabledVersionCode <= AppUtil.getVersionCode()) {
                                false
                            } else {
                                true
                            }
                        }
                    }
                    it.list.removeIf { li -> li.functions.size == 0 }
                }
                // A game is kept only if it has at least one entry left after the steps above and
                // it passes the same enabled and version checks itself. Example: a game whose
                // entries were all uninstalled is dropped even when the game itself is enabled.
                list.removeIf { i ->
                    if (i.list.size != 0 && i.isEnabled && !i.disabledVersionCode.contains(
                            AppUtil.getVersionCode()
                        ) && i.enabledVersionCode <= AppUtil.getVersionCode()
                    ) {
                        false
                    } else {
                        true
                    }
                }
                // The list is handed to LiveData only once, after every game has been filtered.
                withContext(Dispatchers.Main) {
                    supportGames.value = list
                }
            }
            loadState.value = LoadState.Success("getSupportGames")
        }, error = {
            Log.d("TAG", it.message.toString())
            loadState.value = LoadState.Fail("getSupportGames")
        })
    }

}
