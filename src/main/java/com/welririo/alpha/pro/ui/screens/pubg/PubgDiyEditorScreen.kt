/*
 * Builds an editor screen for a game's settings from two lists of PubgDiyEditorItem rows.
 * mainItems holds values taken from string resources; settingList holds newline-joined config
 * lines or numeric input specs. Both lists are handed to PubgDiyEditorViewModel once, then read
 * back as ueList and activeList, and the chosen PubgDiyEditorSaveMode decides which one is shown.
 * A choice row reorders its map so the picked option comes first, while an input row opens
 * PubgDiyEditorInputDialog, whose checked value goes to model.updateActiveList. The save button
 * passes model.save through UserSelfViewModel.useAction together with the current save mode.
 */
package com.welririo.alpha.pro.ui.screens.pubg

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.PubgGamePackageNames
import com.welririo.alpha.pro.common.isDigits
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproAlertDialog
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.components.AproCardItem
import com.welririo.alpha.pro.ui.components.AproDropdownMenu
import com.welririo.alpha.pro.ui.components.AproDropdownMenuItem
import com.welririo.alpha.pro.ui.components.AproOutlinedTextField
import com.welririo.alpha.pro.ui.components.AproSlider
import com.welririo.alpha.pro.ui.model.PubgDiyEditorViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.DeviceUtil
import java.util.StringJoiner

//和平精英自定义设置
@Composable
fun PubgDiyEditorScreen() {
    // The context is used for string resources, the tablet check, the useAction call and
    // model.save.
    val context = LocalContext.current
    // Both view models come from viewModel(), so the lists the model holds outlive recomposition
    // of this function; userSelfViewModel is used only by the save button.
    val model = viewModel<PubgDiyEditorViewModel>()
    val userSelfViewModel = viewModel<UserSelfViewModel>()

    // Rows for the active list. Each map either maps choice labels to config text or, for input
    // rows, holds "key", "range" and "type" entries; the card's click handler uses the presence of
    // "range" to tell the two kinds apart.
    val settingList = arrayListOf<PubgDiyEditorItem>()
    // Rows for the UC list. Every map here maps a label to a string resource, and the pad row is
    // appended last when the device check passes.
    val mainItems = arrayListOf<PubgDiyEditorItem>()

    // Read once here and used by every frame-rate entry to decide which lines it emits.
    val pubgPackageName = ConfigUtil.pubgPackageName
    //游戏帧率
    val fpsMap = mapOf(
        "默认" to "",
        "低" to StringJoiner("\n").apply {
            // Each level joins its lines with "\n". For example, "高" on a package other than HPJY
            // becomes "FPSLevel=4\nLobbyFPS=4\nBattleFPS=4", while "默认" maps to an empty string.
            add("FPSLevel=2")
            // The HPJY package gets one extra FpsLevel_TA line per level; every other package gets
            // the LobbyFPS and BattleFPS pair instead, at the same level number.
            if (pubgPackageName == PubgGamePackageNames.HPJY) {
                add("FpsLevel_TA=2")
            } else {
                add("LobbyFPS=2")
                add("BattleFPS=2")
            }
        }.toString(),
        "中" to StringJoiner("\n").apply {
            add("FPSLevel=3")
            if (pubgPackageName == PubgGamePackageNames.HPJY) {
                add("FpsLevel_TA=3")
            } else {
                add("LobbyFPS=3")
                add("BattleFPS=3")
            }
        }.toString(),
        "高" to StringJoiner("\n").apply {
            add("FPSLevel=4")
            if (pubgPackageName == PubgGamePackageNames.HPJY) {
                add("FpsLevel_TA=4")
            } else {
                add("LobbyFPS=4")
                add("BattleFPS=4")
            }
        }.toString(),
        "超高" to StringJoiner("\n").apply {
            add("FPSLevel=5")
            if (pubgPackageName == PubgGamePackageNames.HPJY) {
                add("FpsLevel_TA=5")
            } else {
                add("LobbyFPS=5")
                add("BattleFPS=5")
            }
        }.toString(),
        "极限" to StringJoiner("\n").apply {
            add("FPSLevel=6")
            if (pubgPackageName == PubgGamePackageNames.HPJY) {
                add("FpsLevel_TA=6")
            } else {
                add("LobbyFPS=6")
                add("BattleFPS=6")
            }
        }.toString(),
        "90FPS" to StringJoiner("\n").apply {
            add("FPSLevel=7")
            if (pubgPackageName == PubgGamePackageNames.HPJY) {
                add("FpsLevel_TA=7")
            } else {
                add("LobbyFPS=7")
                add("BattleFPS=7")
            }
        }.toString(),
        "120FPS" to StringJoiner("\n").apply {
            add("FPSLevel=8")
            if (pubgPackageName == PubgGamePackageNames.HPJY) {
                add("FpsLevel_TA=8")
            } else {
                add("LobbyFPS=8")
                add("BattleFPS=8")
            }
        }.toString()
    )
    //画面亮度
    val lightnessMap = mapOf(
        "key" to StringJoiner("\n")
            .add("ScreenLightness")
            .toString(),
        "range" to "0~4000",
        "type" to "float"
    )
    //陀螺仪＊不开镜
    val gyroNoneMap = mapOf(
        "key" to StringJoiner("\n")
            .add("GyroscopeSenNoneSniperFP")
            .add("FireGyroscopeSenNoneSniperFp")
            .toString(),
        "range" to "0~4000",
        "type" to "float"
    )
    //陀螺仪＊三人称不开镜
    val gyroShoulderMap = mapOf(
        "key" to StringJoiner("\n")
            .add("GyroscopeSenShoulderTPP")
            .add("FireGyroscopeSenShoulderTPP")
            .toString(),
        "range" to "0~4000",
        "type" to "float"
    )
    //陀螺仪＊红点
    val gyroRedDotMap = mapOf(
        "key" to StringJoiner("\n")
            .add("GyroscopeSenRedDotSniper")
            .add("FireGyroscopeSenRedDotSniper")
            .toString(),
        "range" to "0~4000",
        "type" to "float"
    )
    //陀螺仪＊2倍镜
    val gyro2xMap = mapOf(
        "key" to StringJoiner("\n")
            .add("GyroscopeSen2XSniper")
            .add("FireGyroscopeSen2XSniper")
            .toString(),
        "range" to "0~4000",
        "type" to "float"
    )
    //陀螺仪＊3倍镜
    val gyro3xMap = mapOf(
        "key" to StringJoiner("\n")
            .add("GyroscopeSen3XSniper")
            .add("FireGyroscopeSen3XSniper")
            .toString(),
        "range" to "0~4000",
        "type" to "float"
    )
    //陀螺仪＊4倍镜
    val gyro4xMap = mapOf(
        "key" to StringJoiner("\n")
            .add("GyroscopeSen4XSniper")
            .add("FireGyroscopeSen4XSniper")
            .toString(),
        "range" to "0~4000",
        "type" to "float"
    )
    //陀螺仪＊6倍镜
    val gyro6xMap = mapOf(
        "key" to StringJoiner("\n")
            .add("GyroscopeSen6XSniper")
            .add("FireGyroscopeSen6XSniper")
            .toString(),
        "range" to "0~4000",
        "type" to "float"
    )
    //陀螺仪＊8倍镜
    val gyro8xMap = mapOf(
        "key" to StringJoiner("\n")
            .add("GyroscopeSen8XSniper")
            .add("FireGyroscopeSen8XSniper")
            .toString(),
        "range" to "0~4000",
        "type" to "float"
    )
    // Rows appear in the active list in this order, except that the quality row below may be put
    // in front. The gyroscope rows pass only a map, so their summary is whatever the item's
    // default gives.
    settingList.addAll(
        arrayListOf(
            PubgDiyEditorItem("游戏帧率", "游戏画面帧率上限", fpsMap),
            PubgDiyEditorItem("画面亮度", "游戏画面明亮度", lightnessMap),
            PubgDiyEditorItem("陀螺仪第一人称不开镜", map = gyroNoneMap),
            PubgDiyEditorItem("陀螺仪第三人称不开镜", map = gyroShoulderMap),
            PubgDiyEditorItem("陀螺仪红点灵敏度", map = gyroRedDotMap),
            PubgDiyEditorItem("陀螺仪2倍镜灵敏度", map = gyro2xMap),
            PubgDiyEditorItem("陀螺仪3倍镜灵敏度", map = gyro3xMap),
            PubgDiyEditorItem("陀螺仪4倍镜灵敏度", map = gyro4xMap),
            PubgDiyEditorItem("陀螺仪6倍镜灵敏度", map = gyro6xMap),
            PubgDiyEditorItem("陀螺仪8倍镜灵敏度", map = gyro8xMap)
        )
    )

    // Packages other than HPJY get an extra picture-quality row whose levels write ArtQuality from
    // 0 to 5. This check reads ConfigUtil again rather than using the pubgPackageName value above.
    if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) {
        //游戏品质
        val artQualityMap = mapOf(
            "默认" to "",
            "超流畅" to StringJoiner("\n")
                .add("ArtQuality=0")
                .toString(),
            "流畅" to StringJoiner("\n")
                .add("ArtQuality=1")
                .toString(),
            "均衡" to StringJoiner("\n")
                .add("ArtQuality=2")
                .toString(),
            "高清" to StringJoiner("\n")
                .add("ArtQuality=3")
                .toString(),
            "HDR高清" to StringJoiner("\n")
                .add("ArtQuality=4")
                .toString(),
            "超高清" to StringJoiner("\n")
                .add("ArtQuality=5")
                .toString()
        )
        // Index 0 makes this the first row of the active list, ahead of the frame-rate row.
        settingList.add(
            index = 0,
            element = PubgDiyEditorItem("游戏品质", "游戏画面质量", artQualityMap)
        )
    }

    //游戏分辨率
    mainItems.addAll(
        arrayListOf(
            PubgDiyEditorItem(
                "分辨率", "游戏图形渲染比例",
                mapOf(
                    "480P" to context.getString(R.string.pubg_content_scale_factor_480),
                    "720P" to context.getString(R.string.pubg_content_scale_factor_720),
                    "1080P" to context.getString(R.string.pubg_content_scale_factor_1080),
                    "伪2K" to context.getString(R.string.pubg_content_scale_factor_2K_false),
                    "2K" to context.getString(R.string.pubg_content_scale_factor_2K),
                    "4K" to context.getString(R.string.pubg_content_scale_factor_4K),
                )
            ),
            //游戏画面质量
            PubgDiyEditorItem(
                "画面品质", "游戏画面质量",
                mapOf(
                    "流畅" to context.getString(R.string.pubg_user_quality_low),
                    "均衡" to context.getString(R.string.pubg_user_quality_middle),
                    "高清" to context.getString(R.string.pubg_user_quality_high),
                    "HDR高清" to context.getString(R.string.pubg_user_quality_hdr),
                    "超高清" to context.getString(R.string.pubg_user_quality_super)
                )
            ),
            //游戏帧率
            PubgDiyEditorItem(
                "游戏帧率", "游戏画面帧率上限",
                mapOf(
                    "低" to context.getString(R.string.pubg_fps_20),
                    "中" to context.getString(R.string.pubg_fps_25),
                    "高" to context.getString(R.string.pubg_fps_30),
                    "超高" to context.getString(R.string.pubg_fps_40),
                    "极限" to context.getString(R.string.pubg_fps_60),
                    "90/120FPS" to context.getString(R.string.pubg_fps_90_120),
                )
            ),
            //游戏画面滤镜
            PubgDiyEditorItem(
                "画面风格", "游戏画面滤镜",
                mapOf(
                    "经典" to context.getString(R.string.pubg_user_hdr_setting_1),
                    "鲜艳" to context.getString(R.string.pubg_user_hdr_setting_2),
                    "写实" to context.getString(R.string.pubg_user_hdr_setting_3),
                    "柔和" to context.getString(R.string.pubg_user_hdr_setting_4),
                    "电影" to context.getString(R.string.pubg_user_hdr_setting_6),
                )
            ),
            //游戏特效等级
            PubgDiyEditorItem(
                "特效等级", "游戏特效等级",
                mapOf(
                    "低" to context.getString(R.string.pubg_effects_low),
                    "中" to context.getString(R.string.pubg_effects_middle),
                    "高" to context.getString(R.string.pubg_effects_high),
                    "超高" to context.getString(R.string.pubg_effects_super_high)
                )
            ),
            //游戏阴影质量
            PubgDiyEditorItem(
                "阴影质量", "游戏阴影质量",
                mapOf(
                    "关闭" to context.getString(R.string.pubg_shadow_quality_off),
                    "低" to context.getString(R.string.pubg_shadow_quality_low),
                    "中" to context.getString(R.string.pubg_shadow_quality_middle),
                    "高" to context.getString(R.string.pubg_shadow_quality_high)
                )
            ),
            //游戏抗锯齿倍数
            PubgDiyEditorItem(
                "抗锯齿", "游戏抗锯齿倍数",
                mapOf(
                    "关闭" to context.getString(R.string.pubg_anti_aliasing_off),
                    "2X" to context.getString(R.string.pubg_anti_aliasing_2x),
                    "4X" to context.getString(R.string.pubg_anti_aliasing_4x)
                )
            )
        )
    )

    //大屏平板适配
    if (DeviceUtil.isPad(context)) {
        // This row appears only on devices DeviceUtil reports as tablets. Its first choice holds
        // whatever ConfigUtil.pubgPadAdaptation returns at the time the screen is built.
        mainItems.add(
            PubgDiyEditorItem(
                "大屏适配", "平板显示适配方案",
                mapOf(
                    "跟随软件设置" to ConfigUtil.pubgPadAdaptation,
                    "方案1" to context.getString(R.string.pubg_big_screen_mode_1),
                    "方案2" to context.getString(R.string.pubg_big_screen_mode_2),
                    "方案3" to context.getString(R.string.pubg_big_screen_mode_3),
                    "方案4" to context.getString(R.string.pubg_big_screen_mode_4),
                    "方案5" to context.getString(R.string.pubg_big_screen_mode_5),
                    "方案6" to context.getString(R.string.pubg_big_screen_mode_6),
                    "方案7" to context.getString(R.string.pubg_big_screen_mode_7),
                    "方案8" to context.getString(R.string.pubg_big_screen_mode_8),
                    "方案9" to context.getString(R.string.pubg_big_screen_mode_9)
                )
            )
        )
    }

    //初始化设置项列表
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this only when the screen first enters composition. Both item
        // lists are rebuilt on every recomposition, but the rebuilt copies are never pushed again,
        // so they do not replace the model's lists.
        model.updateUeList(mainItems)
        // From here on, the model's active list is the one the input dialog edits by title.
        model.updateActiveList(settingList)
    }

    // The layout runs top to bottom: the input dialog (drawn only while shown), the setting list
    // filling the space left by weight(1f), the save-mode row, a gap and the save button.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // remember keeps the list objects read from the model on first composition; the LazyColumn
        // reads and changes these same objects.
        val ueList = remember { model.ueList }
        val activeList = remember { model.activeList }
        // The screen starts in UC mode, so the resource-based rows show first and the numeric
        // input rows appear only after switching to ACTIVE.
        var saveMode by remember { mutableStateOf(PubgDiyEditorSaveMode.UC) }
        val scrollState = rememberScrollState()
        // Open state of the save-mode menu only; each row in the list keeps its own flag.
        var expanded by remember { mutableStateOf(false) }
        // The five dialog fields are filled when an input row is clicked and read back in the
        // confirm handler; inputDialogTitle also serves as the key of the row to update.
        var isInputDialogShowed by remember { mutableStateOf(false) }
        var inputDialogTitle by remember { mutableStateOf("") }
        var inputDialogMinValue by remember { mutableStateOf("") }
        var inputDialogMaxValue by remember { mutableStateOf("") }
        var inputDialogDefaultValue by remember { mutableStateOf("") }

        //输入对话框
        PubgDiyEditorInputDialog(
            isShowed = isInputDialogShowed,
            title = inputDialogTitle,
            minValue = inputDialogMinValue,
            maxValue = inputDialogMaxValue,
            defaultValue = inputDialogDefaultValue,
            onConfirmClick = {
                if (it.isDigits() && (inputDialogMinValue.toFloat()..inputDialogMaxValue.toFloat())
                        .contains(it.ifEmpty { "0" }.toFloat())
                ) {
                    // The value has passed the same test the dialog uses for its error state:
                    // digits only and within min..max, with an empty string read as 0 for the
                    // range check. The matching row is updated by key, which is the dialog title,
                    // in the model's active list.
                    model.updateActiveList(inputDialogTitle, it)
                    // The dialog closes only on valid input; otherwise the toast below shows and
                    // the dialog stays open with the typed value.
                    isInputDialogShowed = false
                } else {
                    showToast("请输入有效数值")
                }
            },
            onCancelClick = {
                isInputDialogShowed = false
            },
            onDismissRequest = {
                isInputDialogShowed = false
            }
        )

        //设置项列表
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .scrollable(scrollState, Orientation.Vertical)
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // saveMode decides which rows are shown: ACTIVE shows activeList, and any other mode
            // shows ueList, which was built from mainItems. Switching modes swaps the whole list,
            // and each list keeps its own picked options.
            val list = if (saveMode == PubgDiyEditorSaveMode.ACTIVE) activeList else ueList
            // Each row gets its own remembered itemExpanded flag for its dropdown.
            items(items = list) { item ->
                var itemExpanded by remember { mutableStateOf(false) }
                // Rows with a null summary show "- - -" as their subtitle.
                AproCardItem(
                    title = item.key,
                    subtitle = item.summary ?: "- - -",
                    onClick = {
                        //判断是否是输入
                        if ("range" in item.map) {
                            // A "range" value such as "0~4000" splits into "0" and "4000", which
                            // become the dialog bounds. The text must hold a "~" with a number on
                            // each side for the indexing and the later float parsing to work.
                            val rangeList = item.map.getValue("range").split("~")
                            val minValue = rangeList[0]
                            val maxValue = rangeList[1]
                            inputDialogTitle = item.key
                            inputDialogMinValue = minValue
                            inputDialogMaxValue = maxValue
                            // The dialog opens at the minimum, which is 0 for every range in this
                            // file, not at a value picked earlier.
                            inputDialogDefaultValue = minValue
                            isInputDialogShowed = true
                        } else {
                            // Rows without "range" are choice rows and only open their dropdown.
                            itemExpanded = true
                        }
                    },
                    rightContent = {
                        Box(
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The map's first key is shown as the current choice. The menu below
                            // moves the picked entry to the front, so this label follows the last
                            // pick.
                            Text(
                                text = item.map.keys.first(),
                                color = MaterialTheme.colorScheme.primary
                            )

                            // Opened only by this row's own flag, so only one row's menu opens per
                            // click.
                            AproDropdownMenu(
                                expanded = itemExpanded,
                                onDismissRequest = {
                                    itemExpanded = false
                                }
                            ) {
                                // Every entry becomes a menu item, the current one included. The
                                // merge mapOf(name to value) + item.map keeps name first and
                                // leaves the rest in their old order: picking "高" from {低, 中, 高}
                                // gives {高, 低, 中} with unchanged values.
                                item.map.forEach { (name, value) ->
                                    AproDropdownMenuItem(
                                        text = {
                                            Text(name)
                                        },
                                        onClick = {
                                            itemExpanded = false
                                            //选中项排到首位
                                            // Removed and added again: setting an equal item (its
                                            // map differs only in order) leaves the list as it was.
                                            val index = list.indexOf(item)
                                            list.removeAt(index)
                                            list.add(index, PubgDiyEditorItem(
                                                item.key, item.summary, mapOf(name to value) + item.map
                                            ))
                                        }
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }

        //保存模式
        AproCardItem(
            title = "保存模式",
            subtitle = "文件保存形式",
            onClick = {
                expanded = true
            },
            rightContent = {
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // Shows the enum constant's name, such as UC or ACTIVE, as the current mode.
                    Text(
                        text = saveMode.name,
                        color = MaterialTheme.colorScheme.primary
                    )

                    AproDropdownMenu(
                        expanded = expanded,
                        onDismissRequest = {
                            expanded = false
                        }
                    ) {
                        // Adds one menu item for each PubgDiyEditorSaveMode constant.
                        PubgDiyEditorSaveMode.entries.forEach {
                            // Picking a mode closes the open menu and sets saveMode, which changes
                            // the list the LazyColumn shows.
                            AproDropdownMenuItem(
                                text = {
                                    Text(it.name)
                                },
                                onClick = {
                                    expanded = expanded.not()
                                    saveMode = it
                                }
                            )
                        }
                    }
                }
            }
        )

        Spacer(Modifier.height(8.dp))

        //保存按钮
        AproButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            onClick = {
                //权限验证
                userSelfViewModel.useAction(
                    context,
                    CacheUtil.uID,
                    context.getString(R.string.action_id_pubg_diy_active_save),
                    {
                        // save runs only inside the lambda handed to useAction together with
                        // CacheUtil.uID and the action id string, so useAction decides whether and
                        // when it runs. The save mode in effect at click time is passed on.
                        model.save(
                            context = context,
                            saveMode = saveMode
                        )
                    }
                )
            }
        ) {
            Text(
                text = "保存",
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
}

//数值输入对话框
@Composable
fun PubgDiyEditorInputDialog(
    isShowed: Boolean,
    title: String,
    minValue: String,
    maxValue: String,
    defaultValue: String,
    onConfirmClick: (String) -> Unit,
    onCancelClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // newValue starts at defaultValue and is overwritten by both the text field and the slider.
    // Confirm passes it to onConfirmClick, so confirming without edits sends the default.
    var newValue = defaultValue
    // The arguments are, in order: the dismiss callback, the title, the content, the visibility
    // flag, the confirm text and the cancel text. Cancel calls onCancelClick, and a dismiss
    // request calls onDismissRequest.
    AproAlertDialog(
        onDismissRequest,
        title,
        {
            // value is the shared state of the field and the slider, so moving one updates the
            // other. It takes its first value from defaultValue the first time this content is
            // composed.
            var value by remember { mutableStateOf(defaultValue) }
            // The error flag uses the same test as the screen's confirm handler, so a value marked
            // as an error is also refused with a toast on confirm. minValue and maxValue must
            // parse as floats whenever this content is composed.
            AproOutlinedTextField(
                value = value,
                onValueChange = {
                    newValue = it
                    value = it
                },
                label = {
                    Text("数值")
                },
                isError = !(value.isDigits() && (minValue.toFloat()..maxValue.toFloat())
                    .contains(value.ifEmpty { "0" }.toFloat()))
            )
            // Text that doesn't parse, or an empty field, puts the slider at 0f. Dragging writes
            // the float's toString back into the field, so 1500f becomes "1500.0".
            AproSlider(
                value = value.ifEmpty { "0" }.toFloatOrNull() ?: 0f,
                onValueChange = {
                    newValue = it.toString()
                    value = it.toString()
                },
                valueRange = minValue.toFloat()..maxValue.toFloat()
            )
        },
        isShowed,
        "确定",
        "取消",
        onConfirmClick = {
            onConfirmClick(newValue)
        },
        onDismissClick = onCancelClick
    )
}
