/*
 * Reads and changes the device's display size and density by running the Android `wm` shell
 * command through a root shell or through Shizuku, whichever ConfigUtil.operationMode selects.
 * Each public method runs its work inside launch with a second block for failure, setting
 * loadState to Loading, then Success or Fail, tagged with the method's own name so observers can
 * tell which action finished. Any other operation mode throws instead of running a command.
 * initScreenResolution fills the three observable string fields, and the UI can pass edited values
 * back through applyDpi and applyResolution.
 */
package com.welririo.alpha.pro.ui.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.base.BaseViewModel
import com.welririo.alpha.pro.ui.common.launch
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.shell.KeepShell
import com.welririo.alpha.pro.utils.shell.OperationMode
import com.welririo.alpha.pro.utils.shell.ShizukuUtil

class ToolsViewModel : BaseViewModel() {

    /**
     * Starts at "0" and holds the parsed width text only after initScreenResolution succeeds;
     * height and dpi follow the same rule.
     */
    val width: MutableState<String> = mutableStateOf("0")

    val height: MutableState<String> = mutableStateOf("0")

    val dpi: MutableState<String> = mutableStateOf("0")

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
     * quote, reopen), so the shell reads the whole value as one literal word; for example 4'4
     * becomes '4'\''4'.
     */
    private fun shellQuote(value: String): String =
        "'" + value.replace("'", "'\\''") + "'"

    fun applyDpi(dpi: String) {
        launch({
            loadState.value = LoadState.Loading("applyDpi")
            val density = shellQuote(dpi)
            when (ConfigUtil.operationMode) {
                OperationMode.Root -> {
                    // A new KeepShell is created for each action, and the command's output is not
                    // checked, so only a thrown exception leads to the Fail state.
                    KeepShell(true).doCmdSync("wm density $density")
                }

                OperationMode.Shizuku -> {
                    ShizukuUtil.executeCommand("wm density $density").second
                }

                else -> {
                    throw Exception("OperationMode is SAF.")
                }
            }
            loadState.value = LoadState.Success("applyDpi")
        }, {
            loadState.value = LoadState.Fail("applyDpi")
        })
    }

    fun applyResolution(width: String, height: String) {
        launch({
            loadState.value = LoadState.Loading("applyResolution")
            // Width and height are joined before quoting, so 1080 and 2400 produce the command wm
            // size '1080x2400'.
            val size = shellQuote("${width}x$height")
            when (ConfigUtil.operationMode) {
                OperationMode.Root -> {
                    KeepShell(true).doCmdSync("wm size $size")
                }

                OperationMode.Shizuku -> {
                    ShizukuUtil.executeCommand("wm size $size").second
                }

                else -> {
                    throw Exception("OperationMode is SAF.")
                }
            }
            loadState.value = LoadState.Success("applyResolution")
        }, {
            loadState.value = LoadState.Fail("applyResolution")
        })
    }

    fun initScreenResolution() {
        launch({
            loadState.value = LoadState.Loading("initScreenResolution")
            when (ConfigUtil.operationMode) {
                OperationMode.Root -> {
                    val shell = KeepShell(true)
                    // Prefer the override value when one is set; the offsets skip the label text
                    var sizeOutput = shell.doCmdSync("wm size").trim()
                    // Both labels are 14 characters long. For output containing "Physical size:
                    // 1080x2400" and "Override size: 720x1600", the Override branch cuts after its
                    // label and yields "720x1600". If the chosen label is absent, indexOf returns
                    // -1 and the cut starts at index 13.
                    sizeOutput = when (sizeOutput.contains("Override")) {
                        true -> sizeOutput.substring(sizeOutput.indexOf("Override size:") + 14).trim()
                        false -> sizeOutput.substring(sizeOutput.indexOf("Physical size:") + 14).trim()
                    }
                    // Splitting "720x1600" gives ["720", "1600"]; text without an x gives one
                    // element, and size[1] then throws.
                    val size = sizeOutput.split("x")
                    var densityOutput = shell.doCmdSync("wm density").trim()
                    // The density labels are both 17 characters long, so "Physical density: 440"
                    // reduces to "440".
                    densityOutput = when (densityOutput.contains("Override")) {
                        true -> densityOutput.substring(densityOutput.indexOf("Override density:") + 17).trim()
                        false -> densityOutput.substring(densityOutput.indexOf("Physical density:") + 17).trim()
                    }
                    this@ToolsViewModel.width.value = size[0]
                    this@ToolsViewModel.height.value = size[1]
                    dpi.value = densityOutput
                }

                // The parsing matches the Root branch and reads the second value of the Shizuku
                // result.
                OperationMode.Shizuku -> {
                    var sizeOutput =
                        ShizukuUtil.executeCommand("wm size").second.trim()
                    sizeOutput = when (sizeOutput.contains("Override")) {
                        true -> sizeOutput.substring(sizeOutput.indexOf("Override size:") + 14).trim()
                        false -> sizeOutput.substring(sizeOutput.indexOf("Physical size:") + 14).trim()
                    }
                    val size = sizeOutput.split("x")
                    var densityOutput =
                        ShizukuUtil.executeCommand("wm density").second.trim()
                    densityOutput = when (densityOutput.contains("Override")) {
                        true -> densityOutput.substring(densityOutput.indexOf("Override density:") + 17).trim()
                        false -> densityOutput.substring(densityOutput.indexOf("Physical density:") + 17).trim()
                    }
                    width.value = size[0]
                    height.value = size[1]
                    dpi.value = densityOutput
                }

                else -> {
                    throw Exception("OperationMode is SAF.")
                }
            }

            loadState.value = LoadState.Success("initScreenResolution")
        }, {
            loadState.value = LoadState.Fail("initScreenResolution")
        })
    }

    /**
     * The dpi field is not updated after a reset; the stored values stay stale until
     * initScreenResolution runs again.
     */
    fun resetDpi() {
        launch({
            loadState.value = LoadState.Loading("resetDpi")
            when (ConfigUtil.operationMode) {
                OperationMode.Root -> {
                    KeepShell(true).doCmdSync("wm density reset")
                }

                OperationMode.Shizuku -> {
                    ShizukuUtil.executeCommand("wm density reset").second
                }

                else -> {
                    throw Exception("OperationMode is SAF.")
                }
            }
            loadState.value = LoadState.Success("resetDpi")
        }, {
            loadState.value = LoadState.Fail("resetDpi")
        })
    }

    /**
     * `wm size reset` clears any size override. The width and height fields keep their old text
     * until initScreenResolution runs again.
     */
    fun resetResolution() {
        launch({
            loadState.value = LoadState.Loading("resetResolution")
            when (ConfigUtil.operationMode) {
                OperationMode.Root -> {
                    KeepShell(true).doCmdSync("wm size reset")
                }

                OperationMode.Shizuku -> {
                    ShizukuUtil.executeCommand("wm size reset").second
                }

                else -> {
                    throw Exception("OperationMode is SAF.")
                }
            }
            loadState.value = LoadState.Success("resetResolution")
        }, {
            loadState.value = LoadState.Fail("resetResolution")
        })
    }
}
