/*
 * Lets the user view and edit a game's UserCustom.ini file in the app's private storage, either as
 * raw text or through preset option groups. readCode loads the file into the code flow, saveCustom
 * writes text supplied by the caller, and saveDiy rewrites the loaded text with the selected
 * presets before writing it back. All three methods share the same path and publish Loading, then
 * Success or Fail, through loadState. saveDiy works on whatever code currently holds, so readCode
 * should run first or it edits an empty string.
 */
package com.welririo.alpha.pro.ui.model

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.compose.runtime.mutableStateListOf

import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.IO

import java.io.IOException
import java.util.StringJoiner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

import io.github.rosemoe.sora.text.Content

class GnyxViewModel : BaseViewModel() {
    /**
     * Holds the current file text: readCode sets it, and saveDiy both reads and replaces it. It is
     * never null because a null read becomes "".
     */
    private val _code = MutableStateFlow("")
    val code: StateFlow<String> = _code

    /**
     * Each item maps an option label to one or more newline-joined key=value lines that saveDiy
     * substitutes. Items are searched in this order, so if two items shared a key, the earlier
     * item would win.
     */
    val list = mutableStateListOf(
        GnyxDiyEditorItem(
            title = "画面品质",
            content = "游戏画面总体质量",
            options = mapOf(
                "均衡" to StringJoiner("\n").apply {
                    add("1223cb9aa122848c727499e6f0ac3605=-94673610")
                }.toString(),

                "高清" to StringJoiner("\n").apply {
                    add("1223cb9aa122848c727499e6f0ac3605=750242637")
                }.toString(),

                "超清" to StringJoiner("\n").apply {
                    add("1223cb9aa122848c727499e6f0ac3605=1436229058")
                }.toString(),

                "超高清" to StringJoiner("\n").apply {
                    add("1223cb9aa122848c727499e6f0ac3605=-766085218")
                }.toString()
            )
        ),
        GnyxDiyEditorItem(
            title = "游戏帧率",
            content = "游戏画面帧率上限",
            options = mapOf(
                "标准" to StringJoiner("\n").apply {
                    add("347452689e5c1a0942ed8a574f223de4=1900365023")
                }.toString(),

                "高" to StringJoiner("\n").apply {
                    add("347452689e5c1a0942ed8a574f223de4=1580739426")
                }.toString(),

                "超高" to StringJoiner("\n").apply {
                    add("347452689e5c1a0942ed8a574f223de4=-1904371312")
                }.toString(),

                "极高" to StringJoiner("\n").apply {
                    add("347452689e5c1a0942ed8a574f223de4=1241693829")
                }.toString(),

                "90FPS" to StringJoiner("\n").apply {
                    add("347452689e5c1a0942ed8a574f223de4=1278916234")
                }.toString()
            )
        ),
        GnyxDiyEditorItem(
            title = "画面风格",
            content = "游戏画面帧率上限",
            options = mapOf(
                "经典" to StringJoiner("\n").apply {
                    add("a03c0c6de1e3cd05a97b80df298bc59f=96695834")
                }.toString(),

                "鲜艳" to StringJoiner("\n").apply {
                    add("a03c0c6de1e3cd05a97b80df298bc59f=-94673610")
                }.toString(),

                "柔和" to StringJoiner("\n").apply {
                    add("a03c0c6de1e3cd05a97b80df298bc59f=750242637")
                }.toString(),

                "写实" to StringJoiner("\n").apply {
                    add("a03c0c6de1e3cd05a97b80df298bc59f=1436229058")
                }.toString()
            )
        ),
        GnyxDiyEditorItem(
            title = "动态阴影",
            content = "游戏阴影开关",
            options = mapOf(
                "关闭" to StringJoiner("\n").apply {
                    add("ShadowQuality=0")
                    add("ShadowQualityValue=0")
                }.toString(),

                "中" to StringJoiner("\n").apply {
                    add("ShadowQuality=1")
                    add("ShadowQualityValue=2")
                }.toString(),

                "高" to StringJoiner("\n").apply {
                    add("ShadowQuality=2")
                    add("ShadowQualityValue=2")
                }.toString()
            )
        ),
        GnyxDiyEditorItem(
            title = "抗锯齿",
            content = "游戏抗锯齿开关",
            options = mapOf(
                "关闭" to StringJoiner("\n").apply {
                    add("MobileFXAA=0")
                    add("MobileFXAAValue=0")
                }.toString(),

                "开启" to StringJoiner("\n").apply {
                    add("MobileFXAA=1")
                    add("MobileFXAAValue=1")
                }.toString()
            )
        ),
        GnyxDiyEditorItem(
            title = "Bloom",
            content = "游戏内全局泛光",
            options = mapOf(
                "关闭" to StringJoiner("\n").apply {
                    add("Bloom=0")
                    add("BloomValue=0")
                }.toString(),

                "开启" to StringJoiner("\n").apply {
                    add("Bloom=1")
                    add("BloomValue=1")
                }.toString()
            )
        )
    )

    /**
     * Loading is set before the IO switch and Success after it returns, so Success appears only
     * once code has been updated.
     */
    fun readCode(context: Context, packageName: String) {
        launch({
            loadState.value = LoadState.Loading(msg = "readCode")

            withContext(Dispatchers.IO) {
                val path = GamePaths.create(
                    packageName = packageName,
                    path = "/files/UE4Game/AClient/AClient/Saved/Config/Android/UserCustom.ini",
                    isPrivate = true
                )

                // The cast requires callers to pass an Activity; any other Context throws here.
                val io = IO(context as Activity, path)

                val text = io.fileRead()

                Log.d("TAG", text ?: "aaa")
                _code.value = text ?: ""
            }

            loadState.value = LoadState.Success(msg = "readCode")
        }, {
            loadState.value = LoadState.Fail(msg = "readCode")
        })
    }


    /**
     * The second lambda passed to launch sets the Fail state with this method's name as the
     * message.
     */
    fun saveCustom(context: Context, packageName: String, code: String) {
        launch({
            loadState.value = LoadState.Loading(msg = "saveCustom")

            withContext(Dispatchers.IO) {
                val path = GamePaths.create(
                    packageName = packageName,
                    path = "/files/UE4Game/AClient/AClient/Saved/Config/Android/UserCustom.ini",
                    isPrivate = true
                )

                val io = IO(context as Activity, path)

                // Writes the given text unchanged, without applying the selected options; a failed
                // write fails the save.
                if (!io.fileWrite(code)) {
                    throw IOException("fileWrite is failed.")
                }
            }

            loadState.value = LoadState.Success(msg = "saveCustom")
        }, {
            loadState.value = LoadState.Fail(msg = "saveCustom")
        })
    }


    /**
     * Only keys already present in the file are rewritten; an option line whose key is missing
     * from the file is never appended.
     */
    fun saveDiy(context: Context, packageName: String) {
        launch({
            loadState.value = LoadState.Loading(msg = "saveDiy")

            val sj = StringJoiner("\n")

            // Each line whose key matches a line of a selected option is replaced by that option line
            Content(_code.value).lines().forEach { it ->
                var isItem = false
                // Line order is kept, and a matching line is swapped in place for the matching
                // option line. Example: with "高" selected for 动态阴影, the file line
                // "ShadowQuality=1" has key "ShadowQuality", which matches "ShadowQuality=2", so
                // it becomes "ShadowQuality=2". Likewise "ShadowQualityValue=0" becomes
                // "ShadowQualityValue=2".
                for (item in list) {
                    // Looks up the option stored under the item's text; the !! throws if text is
                    // not one of the option labels.
                    val code = item.options[item.text]!!
                    for (line in code.split("\n")) {
                        // The key is everything before the first "=", and it is not trimmed, so
                        // "Bloom = 1" gives the key "Bloom " and is left unchanged. A line with no
                        // "=" uses the whole line as its key.
                        if (line.split("=")[0] == it.split("=")[0]) {
                            isItem = true
                            sj.add(line)
                            // Stops at the first matching option line; the outer break then skips
                            // the remaining items, so each file line is replaced at most once.
                            break
                        }
                    }
                    if (isItem) {
                        break
                    }
                }
                if (!isItem) {
                    // Lines that match no selected option, including comments and section headers,
                    // are copied unchanged.
                    sj.add(it)
                }
            }

            // Published before the write, so the displayed text shows the edits even if the write
            // then fails.
            _code.value = sj.toString()

            withContext(Dispatchers.IO) {
                val path = GamePaths.create(
                    packageName = packageName,
                    path = "/files/UE4Game/AClient/AClient/Saved/Config/Android/UserCustom.ini",
                    isPrivate = true
                )

                val io = IO(context as Activity, path)

                // Writes the rewritten text to the same path readCode loaded from, replacing the
                // file's contents.
                if (!io.fileWrite(_code.value)) {
                    throw IOException("fileWrite is failed.")
                }
            }

            loadState.value = LoadState.Success(msg = "saveDiy")
        }, {
            loadState.value = LoadState.Fail(msg = "saveDiy")
        })
    }
}
