/*
 * Holds the text of a game's settings .ini file under the given package and lets the UI read it,
 * save hand-edited text, or rewrite it from preset choices. readCode loads the file into the code
 * flow; saveCustom writes text passed in by the caller; saveDiy rebuilds the loaded text by
 * swapping each line whose key a selected preset sets, then publishes and writes it. Each of the
 * three sets loadState to Loading, then Success or Fail, tagged with its own name. saveDiy edits
 * only what readCode last loaded, so it should follow a successful read.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.mutableStateListOf

import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.IO

import java.io.IOException
import java.util.StringJoiner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import io.github.rosemoe.sora.text.Content

class NfsViewModel : BaseViewModel() {
    /**
     * Backing state for code; it starts empty and is replaced whole, never appended to, by
     * readCode and saveDiy.
     */
    private val _code = MutableStateFlow<String>("")
    val code: StateFlow<String> = _code

    /**
     * Preset groups for editing. Each item maps an option label to one or more key=value lines
     * joined by newlines; saveDiy splits them back on the newline and matches on the text before
     * the first "=". As a snapshot state list, adding, removing or replacing an element is
     * observed by Compose.
     */
    val list = mutableStateListOf(
        NfsDiyEditorItem(
            "画面质量",
            "游戏画面图形质量",
            mapOf(
                "节能" to StringJoiner("\n").apply {
                    // Both keys are set to the same number, so picking a label rewrites both lines
                    // if the file already has them.
                    add("fImageValue=6")
                    add("fLastImageValue=6")
                }.toString(),
                "流畅" to StringJoiner("\n").apply {
                    add("fImageValue=4")
                    add("fLastImageValue=4")
                }.toString(),
                "标准" to StringJoiner("\n").apply {
                    add("fImageValue=3")
                    add("fLastImageValue=3")
                }.toString(),
                "精美" to StringJoiner("\n").apply {
                    add("fImageValue=2")
                    add("fLastImageValue=2")
                }.toString(),
                "极致" to StringJoiner("\n").apply {
                    add("fImageValue=1")
                    add("fLastImageValue=1")
                }.toString(),
                "电影" to StringJoiner("\n").apply {
                    add("fImageValue=0")
                    add("fLastImageValue=0")
                }.toString()
            )
        ),

        NfsDiyEditorItem(
            "材质质量",
            "游戏贴图材质质量",
            mapOf(
                "低" to StringJoiner("\n").apply {
                    // Single-line option: only a line keyed fMaterialQualityValue is touched by
                    // saveDiy.
                    add("fMaterialQualityValue=0")
                }.toString(),
                "中" to StringJoiner("\n").apply {
                    add("fMaterialQualityValue=2")
                }.toString(),
                "高" to StringJoiner("\n").apply {
                    add("fMaterialQualityValue=3")
                }.toString()
            )
        ),

        NfsDiyEditorItem(
            "画面风格",
            "游戏画面滤镜",
            mapOf(
                "真实热湾" to StringJoiner("\n").apply {
                    add("SettingStyle=-1")
                }.toString(),
                "湾岸清晨" to StringJoiner("\n").apply {
                    add("SettingStyle=3")
                }.toString(),
                "复古街头" to StringJoiner("\n").apply {
                    // The trailing comma is allowed by Kotlin and adds no entry to the map.
                    add("SettingStyle=2")
                }.toString(),
            )
        ),

        NfsDiyEditorItem(
            "分辨率",
            "游戏画面分辨率",
            mapOf(
                "标清" to StringJoiner("\n").apply {
                    // Values are kept as text, so "0.0" is written exactly as given and never
                    // reformatted.
                    add("fResolution=0.0")
                }.toString(),
                "高清" to StringJoiner("\n").apply {
                    add("fResolution=1.0")
                }.toString(),
                "超清" to StringJoiner("\n").apply {
                    add("fResolution=2.0")
                }.toString(),
                "超高清" to StringJoiner("\n").apply {
                    add("fResolution=3.0")
                }.toString()
            )
        ),

        NfsDiyEditorItem(
            "动态阴影",
            "游戏动态阴影开关",
            mapOf(
                "关闭" to StringJoiner("\n").apply {
                    // On/off pairs work like the others: only an existing fOpenShadow line is
                    // replaced, and no line is added if the file lacks one.
                    add("fOpenShadow=0.0")
                }.toString(),
                "开启" to StringJoiner("\n").apply {
                    add("fOpenShadow=1.0")
                }.toString(),
            )
        ),

        NfsDiyEditorItem(
            "抗锯齿",
            "游戏画面抗锯齿开关",
            mapOf(
                "关闭" to StringJoiner("\n").apply {
                    add("fOpenSawTooth=0.0")
                }.toString(),
                "开启" to StringJoiner("\n").apply {
                    add("fOpenSawTooth=1.0")
                }.toString(),
            )
        ),

        NfsDiyEditorItem(
            "漫画特效",
            "游戏漫画特效开关",
            mapOf(
                "关闭" to StringJoiner("\n").apply {
                    add("bEnableNFS22Effect=0.0")
                }.toString(),
                "开启" to StringJoiner("\n").apply {
                    add("bEnableNFS22Effect=1.0")
                }.toString(),
            )
        ),

        NfsDiyEditorItem(
            "全局帧率",
            "游戏全场景帧率上限",
            mapOf(
                "30FPS" to StringJoiner("\n").apply {
                    // One line covers every scene entry. Its key is everything before the first
                    // "=", FPSAllModeArray, so the whole existing line is replaced, nested "="
                    // signs included.
                    add("FPSAllModeArray=(LobbyFPSDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),RaceFPSDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),MostWantedDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),BigWorldDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),MWPreviewSceneDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),RestAreaDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),RallyFPSDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),PCFpsDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),AuroraRuntimeWorldDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),AuroraRuntimeBlankDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),AuroraEditorWorldDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),AuroraEditorBlankDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30),CaptureFlagFPSDataCfg=(Low_FPS=30,Middle_FPS=30,High_FPS=30))")
                }.toString(),
                "45FPS" to StringJoiner("\n").apply {
                    add("FPSAllModeArray=(LobbyFPSDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),RaceFPSDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),MostWantedDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),BigWorldDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),MWPreviewSceneDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),RestAreaDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),RallyFPSDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),PCFpsDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),AuroraRuntimeWorldDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),AuroraRuntimeBlankDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),AuroraEditorWorldDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),AuroraEditorBlankDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45),CaptureFlagFPSDataCfg=(Low_FPS=45,Middle_FPS=45,High_FPS=45))")
                }.toString(),
                "60FPS" to StringJoiner("\n").apply {
                    add("FPSAllModeArray=(LobbyFPSDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),RaceFPSDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),MostWantedDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),BigWorldDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),MWPreviewSceneDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),RestAreaDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),RallyFPSDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),PCFpsDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),AuroraRuntimeWorldDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),AuroraRuntimeBlankDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),AuroraEditorWorldDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),AuroraEditorBlankDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60),CaptureFlagFPSDataCfg=(Low_FPS=60,Middle_FPS=60,High_FPS=60))")
                }.toString(),
                "90FPS" to StringJoiner("\n").apply {
                    add("FPSAllModeArray=(LobbyFPSDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),RaceFPSDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),MostWantedDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),BigWorldDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),MWPreviewSceneDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),RestAreaDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),RallyFPSDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),PCFpsDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),AuroraRuntimeWorldDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),AuroraRuntimeBlankDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),AuroraEditorWorldDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),AuroraEditorBlankDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90),CaptureFlagFPSDataCfg=(Low_FPS=90,Middle_FPS=90,High_FPS=90))")
                }.toString(),
                "120FPS" to StringJoiner("\n").apply {
                    add("FPSAllModeArray=(LobbyFPSDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),RaceFPSDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),MostWantedDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),BigWorldDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),MWPreviewSceneDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),RestAreaDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),RallyFPSDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),PCFpsDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),AuroraRuntimeWorldDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),AuroraRuntimeBlankDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),AuroraEditorWorldDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),AuroraEditorBlankDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120),CaptureFlagFPSDataCfg=(Low_FPS=120,Middle_FPS=120,High_FPS=120))")
                }.toString()
            )
        ),
    )


    /**
     * Replaces code with the file's contents, read on the IO dispatcher. The context must really
     * be an Activity, or the cast throws before anything is read.
     */
    fun readCode(context: Context, packageName: String) {
        launch({
            loadState.value = LoadState.Loading("readCode")
            withContext(Dispatchers.IO) {
                // A null read becomes an empty string, so code is cleared rather than left holding
                // the previous file's text.
                _code.value = IO(
                    context as Activity,
                    GamePaths.create(
                        packageName,
                        "/files/UE4Game/SpeedGame/SpeedGame/Saved/Config/Android/SGSystemSetting.ini",
                        true
                    )
                ).fileRead() ?: ""
            }
            // Reached only if the read block finished without throwing.
            loadState.value = LoadState.Success("readCode")
        }, {
            // Set by the second block passed to launch; code keeps whatever value it had before.
            loadState.value = LoadState.Fail("readCode")
        })
    }

    /**
     * Writes the given text as-is and does not update code, so code keeps the older text until
     * readCode or saveDiy replaces it.
     */
    fun saveCustom(context: Context, packageName: String, code: String) {
        launch({
            loadState.value = LoadState.Loading("saveCustom")
            withContext(Dispatchers.IO) {
                val written = IO(
                    context as Activity,
                    GamePaths.create(
                        packageName,
                        "/files/UE4Game/SpeedGame/SpeedGame/Saved/Config/Android/SGSystemSetting.ini",
                        true
                    )
                ).fileWrite(code)
                // A failed write fails the save.
                if (!written) {
                    // Throwing here skips the Success line below.
                    throw IOException("fileWrite is failed.")
                }
            }
            loadState.value = LoadState.Success("saveCustom")
        }, {
            loadState.value = LoadState.Fail("saveCustom")
        })
    }

    /**
     * Rebuilds the loaded text with the selected presets applied, publishes it to code, then
     * writes it to the same path readCode reads.
     */
    fun saveDiy(context: Context, packageName: String) {
        launch({
            loadState.value = LoadState.Loading("saveDiy")
            // Collects the output lines; they are joined with newlines, so the result has no
            // trailing newline after the last line.
            val newcode = StringJoiner("\n")
            // Each line whose key matches a key of a selected option is replaced by that option's line
            lines@ for (line in Content(_code.value).lines()) {
                // Every item's text must be a key of its options; otherwise the !! throws and the
                // save stops before code or the file changes.
                for (item in list) {
                    for (value in item.options.get(item.text)!!.split("\n")) {
                        // Example: file line "fImageValue=3" and a selected option
                        // "fImageValue=6\nfLastImageValue=6". The key fImageValue matches the
                        // first value, so "fImageValue=6" is emitted instead. A line with no "="
                        // is compared whole, and keys missing from the file are never added.
                        if (value.split("=")[0] == line.split("=")[0]) {
                            newcode.add(value)
                            // Moves on to the next file line, so the first match in list order
                            // wins and each file line is emitted once.
                            continue@lines
                        }
                    }
                }
                // Lines that no option key matches are kept unchanged, comments and section
                // headers included.
                newcode.add(line)
            }
            // Published before the write, so code shows the new text even if the write below
            // fails.
            _code.value = newcode.toString()
            withContext(Dispatchers.IO) {
                val written = IO(
                    context as Activity,
                    GamePaths.create(
                        packageName,
                        "/files/UE4Game/SpeedGame/SpeedGame/Saved/Config/Android/SGSystemSetting.ini",
                        true
                    )
                ).fileWrite(_code.value)
                // A failed write fails the save.
                if (!written) {
                    // Throwing here skips Success, but code already holds the rewritten text.
                    throw IOException("fileWrite is failed.")
                }
            }
            loadState.value = LoadState.Success("saveDiy")
        }, {
            // Any throw in the block above, including the !! lookup, the Activity cast or the
            // failed write, should end here with code possibly already changed.
            loadState.value = LoadState.Fail("saveDiy")
        })
    }
}
