package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.View
import androidx.activity.viewModels
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.PubgDiyEditorInfoBean
import com.welririo.alpha.pro.common.PubgGamePackageNames
import com.welririo.alpha.pro.common.ResultInfoBean
import com.welririo.alpha.pro.common.SelectDialogInfoBean
import com.welririo.alpha.pro.databinding.ActivityPubgDiyEditorBinding
import com.welririo.alpha.pro.dialogs.EditTextCenterDialog
import com.welririo.alpha.pro.dialogs.SelectCenterDialog
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.bind
import com.welririo.alpha.pro.ui.model.PubgDiyEditorViewModel
import com.welririo.alpha.pro.ui.model.PubgFastModifyViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.DeviceUtil
import com.welririo.alpha.pro.utils.StringUtil
import com.welririo.alpha.pro.utils.ToastUtil
import org.json.JSONObject

/**
 * Edits one graphics config in one of two forms: preset rows (modes 0 "UC" and 1 "EC") or free
 * rows (mode 2 "ACTIVE"). The result is copied to the clipboard and written to the game's file only
 * after the save action succeeds.
 */
class PubgDiyEditorActivity : BaseActivity() {

    companion object {
        const val TAG_HEAD_TYPE_INT = "%HEAD_TYPE_INT%"
        const val TAG_HEAD_TYPE_FLOAT = "%HEAD_TYPE_FLOAT%"
        const val TAG_SPLIT = "%SPLIT%"
        const val TAG_INTENT_PACKAGE = "package-name"

        /**
         * Both extras are always set here, and initView reads "game-name" with !!. Starting the
         * activity any other way without that extra throws.
         */
        fun actionStart(context: Context, gameName: String, packageName: String) {
            context.startActivity(
                Intent(context, PubgDiyEditorActivity::class.java)
                    .putExtra("game-name", gameName)
                    .putExtra(TAG_INTENT_PACKAGE, packageName)
            )
        }
    }

    internal val binding by bind(ActivityPubgDiyEditorBinding::inflate)
    internal val viewModel by viewModels<PubgDiyEditorViewModel>()
    internal val fastModifyViewModel by viewModels<PubgFastModifyViewModel>()
    private val userViewModel by viewModels<UserSelfViewModel>()

    /**
     * ueViews, ueTitleViews, ueValueViews, ueList and ueSaveList are parallel by index. Row i of
     * each list describes the same setting, so reordering one list means reordering all five.
     */
    private val ueViews by lazy {
        arrayListOf(
            binding.contentScaleFactorLayout, binding.userQualityLayout, binding.fpsLayout, binding.hdrSettingLayout,
            binding.effectsLayout, binding.shadowQualityLayout, binding.bigScreenModeLayout
        )
    }
    private val ueTitleViews by lazy {
        arrayListOf(
            binding.contentScaleFactorTitle, binding.userQualityTitle, binding.fpsTitle, binding.hdrSettingTitle,
            binding.effectsTitle, binding.shadowQualityTitle, binding.bigScreenModeTitle
        )
    }
    private val ueValueViews by lazy {
        arrayListOf(
            binding.contentScaleFactorValue, binding.userQualityValue, binding.fpsValue, binding.hdrSettingValue,
            binding.effectsValue, binding.shadowQualityValue, binding.bigScreenModeValue
        )
    }
    /**
     * The quality row is put at index 0 only when the package differs from
     * "com.tencent.tmgp.pubgmhd". That shifts every other index by one. activeTitleViews,
     * activeValueViews and the hiding list in the mode dialog must make the same insertion, or
     * titles and values land on the wrong rows.
     */
    private val activeViews by lazy {
        arrayListOf(
            binding.fpsLayout, binding.activeOption1Layout, binding.activeOption2Layout, binding.activeOption3Layout,
            binding.activeOption4Layout, binding.activeOption5Layout, binding.activeOption6Layout,
            binding.activeOption7Layout, binding.activeOption8Layout, binding.activeOption9Layout
        ).run {
            if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) {
                this.add(0, binding.userQualityLayout)
            }
            this
        }
    }
    private val activeTitleViews by lazy {
        arrayListOf(
            binding.fpsTitle, binding.activeOption1Title, binding.activeOption2Title, binding.activeOption3Title,
            binding.activeOption4Title, binding.activeOption5Title, binding.activeOption6Title,
            binding.activeOption7Title, binding.activeOption8Title, binding.activeOption9Title
        ).run {
            if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) {
                this.add(0, binding.userQualityTitle)
            }
            this
        }
    }
    private val activeValueViews by lazy {
        arrayListOf(
            binding.fpsValue, binding.activeOption1Value, binding.activeOption2Value, binding.activeOption3Value,
            binding.activeOption4Value, binding.activeOption5Value, binding.activeOption6Value,
            binding.activeOption7Value, binding.activeOption8Value, binding.activeOption9Value
        ).run {
            if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) {
                this.add(0, binding.userQualityValue)
            }
            this
        }
    }
    /**
     * Each inner list holds the choices for one row. Index 0 is the default that initView applies
     * before any view is bound.
     */
    private val ueList by lazy {
        arrayListOf(
            // 画面比例因子
            arrayListOf(
                PubgDiyEditorInfoBean("480P", getString(R.string.pubg_content_scale_factor_480)),
                PubgDiyEditorInfoBean("720P", getString(R.string.pubg_content_scale_factor_720)),
                PubgDiyEditorInfoBean("1080P", getString(R.string.pubg_content_scale_factor_1080)),
                PubgDiyEditorInfoBean("2K", getString(R.string.pubg_content_scale_factor_2K)),
                PubgDiyEditorInfoBean("4K", getString(R.string.pubg_content_scale_factor_4K)),
                PubgDiyEditorInfoBean("伪2K", getString(R.string.pubg_content_scale_factor_2K_false))
            ),
            // 画质
            arrayListOf(
                PubgDiyEditorInfoBean("流畅", getString(R.string.pubg_user_quality_low)),
                PubgDiyEditorInfoBean("均衡", getString(R.string.pubg_user_quality_middle)),
                PubgDiyEditorInfoBean("高清", getString(R.string.pubg_user_quality_high)),
                PubgDiyEditorInfoBean("HDR高清", getString(R.string.pubg_user_quality_hdr)),
                PubgDiyEditorInfoBean("超高清", getString(R.string.pubg_user_quality_super))
            ),
            // 帧率
            arrayListOf(
                PubgDiyEditorInfoBean("低", getString(R.string.pubg_fps_20)),
                PubgDiyEditorInfoBean("中", getString(R.string.pubg_fps_25)),
                PubgDiyEditorInfoBean("高", getString(R.string.pubg_fps_30)),
                PubgDiyEditorInfoBean("超高", getString(R.string.pubg_fps_40)),
                PubgDiyEditorInfoBean("极限", getString(R.string.pubg_fps_60)),
                PubgDiyEditorInfoBean("90/120", getString(R.string.pubg_fps_90_120))
            ),
            // HDR模式
            arrayListOf(
                PubgDiyEditorInfoBean("经典", getString(R.string.pubg_user_hdr_setting_1)),
                PubgDiyEditorInfoBean("鲜艳", getString(R.string.pubg_user_hdr_setting_2)),
                PubgDiyEditorInfoBean("写实", getString(R.string.pubg_user_hdr_setting_3)),
                PubgDiyEditorInfoBean("柔和", getString(R.string.pubg_user_hdr_setting_4)),
                PubgDiyEditorInfoBean("电影", getString(R.string.pubg_user_hdr_setting_6))
            ),
            // 特效
            arrayListOf(
                PubgDiyEditorInfoBean("低", getString(R.string.pubg_effects_low)),
                PubgDiyEditorInfoBean("中", getString(R.string.pubg_effects_middle)),
                PubgDiyEditorInfoBean("高", getString(R.string.pubg_effects_high)),
                PubgDiyEditorInfoBean("超高", getString(R.string.pubg_effects_super_high))
            ),
            // 阴影质量
            arrayListOf(
                PubgDiyEditorInfoBean("关闭", getString(R.string.pubg_shadow_quality_off)),
                PubgDiyEditorInfoBean("低", getString(R.string.pubg_shadow_quality_low)),
                PubgDiyEditorInfoBean("中", getString(R.string.pubg_shadow_quality_middle)),
                PubgDiyEditorInfoBean("高", getString(R.string.pubg_shadow_quality_high))
            ),
            // 大屏模式
            arrayListOf(
                PubgDiyEditorInfoBean("关闭", ""),
                PubgDiyEditorInfoBean("模式1", getString(R.string.pubg_big_screen_mode_1)),
                PubgDiyEditorInfoBean("模式2", getString(R.string.pubg_big_screen_mode_2)),
                PubgDiyEditorInfoBean("模式3", getString(R.string.pubg_big_screen_mode_3)),
                PubgDiyEditorInfoBean("模式4", getString(R.string.pubg_big_screen_mode_4)),
                PubgDiyEditorInfoBean("模式5", getString(R.string.pubg_big_screen_mode_5)),
                PubgDiyEditorInfoBean("模式6", getString(R.string.pubg_big_screen_mode_6)),
                PubgDiyEditorInfoBean("模式7", getString(R.string.pubg_big_screen_mode_7)),
                PubgDiyEditorInfoBean("模式8", getString(R.string.pubg_big_screen_mode_8)),
                PubgDiyEditorInfoBean("模式9", getString(R.string.pubg_big_screen_mode_9))
            )
        )
    }
    /**
     * One entry per ueViews row (seven in all). initView overwrites every entry with the first
     * choice of the matching ueList row before the entries are read.
     */
    internal val ueSaveList by lazy { PubgDiyEditorUeSaveList() }
    /**
     * Entries of activeSaveList below activeList.size are picked from the matching activeList
     * choices. Entries at or above it are free numeric fields, bound by the else branch of
     * initActiveViews.
     */
    private val activeList by lazy { PubgDiyEditorActiveList() }
    internal val activeSaveList by lazy { PubgDiyEditorActiveSaveList() }
    /**
     * 0 = UC, 1 = EC, 2 = ACTIVE. This matches the positions in the mode dialog, which is why a
     * dialog position is stored here directly.
     */
    internal var saveMode = 0

    /**
     * Binds each preset row. Calling this again replaces the click listeners, so a mode switch
     * does not stack handlers.
     */
    private fun initUEViews() {
        val iterator = ueViews.iterator().withIndex()
        while (iterator.hasNext()) {
            val (index, view) = iterator.next()
            val titleView = ueTitleViews[index]
            val valueView = ueValueViews[index]
            val listOfValue = ueList[index]
            // Matches on the stored value, not the label. If no choice matches, the text becomes
            // null and the row shows empty.
            valueView.text = listOfValue.findLast { it.value == ueSaveList[index] }?.text

            val listOfDialog = arrayListOf<SelectDialogInfoBean>()
            val listOfValueIterator = listOfValue.iterator()
            while (listOfValueIterator.hasNext()) {
                val valueBean = listOfValueIterator.next()
                listOfDialog.add(SelectDialogInfoBean(valueBean.text, value = valueBean.value))
            }
            view.setOnClickListener {
                SelectCenterDialog(this)
                    .setTitleText(titleView.text.toString())
                    .setSelectState(1)
                    .setDefaultChecked(listOfValue.indices.findLast { listOfValue[it].value == ueSaveList[index] } ?: 0)
                    .updateValue(listOfDialog)
                    .setOnSelectedListener(PubgDiyEditorUeDialogListener(valueView, listOfDialog, this, index))
                    .build().show()
            }
        }
    }

    @Suppress("SetTextI18n")
    private fun initActiveViews() {
        // Iterates activeSaveList, not the view lists. activeSaveList must therefore be no longer
        // than activeViews (10 rows, or 11 with the quality row).
        val iterator = activeSaveList.iterator().withIndex()
        while (iterator.hasNext()) {
            val (index, _) = iterator.next()
            val view = activeViews[index]
            val titleView = activeTitleViews[index]
            val valueView = activeValueViews[index]
            if (index < activeList.size) {
                val listOfValue = activeList[index]
                valueView.text = listOfValue.findLast { it.value == activeSaveList[index] }?.text

                val listOfDialog = arrayListOf<SelectDialogInfoBean>()
                val listOfValueIterator = listOfValue.iterator()
                while (listOfValueIterator.hasNext()) {
                    val valueBean = listOfValueIterator.next()
                    listOfDialog.add(SelectDialogInfoBean(valueBean.text, value = valueBean.value))
                }
                view.setOnClickListener {
                    SelectCenterDialog(this)
                        .setTitleText(titleView.text.toString())
                        .setSelectState(1)
                        .setDefaultChecked(listOfValue.indices.findLast { listOfValue[it].value == activeSaveList[index] } ?: 0)
                        .updateValue(listOfDialog)
                        .setOnSelectedListener(PubgDiyEditorActiveDialogListener(valueView, listOfDialog, this, index))
                        .build().show()
                }
            } else {
                // A free entry is one or more segments joined by TAG_SPLIT, each a type tag
                // followed by key=value. Only the first segment is shown. For
                // "%HEAD_TYPE_INT%k=5%SPLIT%…", keyValue is "k=5" and the row shows "5".
                val firstSegment = activeSaveList[index].split(TAG_SPLIT)[0]
                // Any first segment not tagged as int is treated as float, and both tags are
                // stripped by length.
                val keyValue = if (activeSaveList[index].startsWith(TAG_HEAD_TYPE_INT)) firstSegment.substring(TAG_HEAD_TYPE_INT.length) else firstSegment.substring(TAG_HEAD_TYPE_FLOAT.length)
                val valueOfNum = keyValue.split("=")[1]
                valueView.text = valueOfNum
                view.setOnClickListener {
                    EditTextCenterDialog(this)
                        .setTitleText(titleView.text.toString())
                        .setEditTextNum(0)
                        .setFirstEditText(valueOfNum)
                        .setFirstEditTextHint("数值")
                        .setFirstEditInputType(InputType.TYPE_CLASS_NUMBER)
                        .setOnButtonClickListener(PubgDiyEditorActiveEditListener(valueView, this, index))
                        .build().show()
                }
            }
        }
    }

    @Suppress("SetTextI18n")
    override fun initView() {
        intent?.run {
            binding.topBar.setSubTitleText(getStringExtra("game-name")!!)
        }

        if (DeviceUtil.isPad(this)) {
            binding.padOnlyView.visibility = View.VISIBLE
            binding.bigScreenModeLayout.visibility = View.VISIBLE
        }

        // The observer below applies the stored mode when it arrives. Until then saveMode is 0, so
        // the preset rows are bound first.
        saveMode = viewModel.getSaveMode()
        // 数值初始化
        for ((index, _) in ueSaveList.withIndex()) {
            ueSaveList[index] = ueList[index][0].value
        }
        // Copies each picklist's first value into the matching activeSaveList slot.
        for ((index, value) in activeList.withIndex()) {
            activeSaveList[index] = value[0].value
        }
        // 视图初始化
        if (saveMode == 2) {
            initActiveViews()
        } else if (saveMode == 0 || saveMode == 1) {
            initUEViews()
        }

        // Picking a mode here goes to viewModel.saveMode; its observer below switches the rows and
        // rebinds them.
        binding.run {
            saveModeLayout.setOnClickListener {
                val listOfDialog = arrayListOf(
                    SelectDialogInfoBean("UC", value = "0"), SelectDialogInfoBean("EC", value = "1"), SelectDialogInfoBean("ACTIVE", value = "2")
                )
                SelectCenterDialog(this@PubgDiyEditorActivity)
                    .setTitleText(saveModeTitle.text.toString())
                    .setSelectState(1)
                    .setDefaultChecked(saveMode)
                    .updateValue(listOfDialog)
                    .setOnSelectedListener(PubgDiyEditorSaveModeListener(this@PubgDiyEditorActivity, listOfDialog))
                    .build().show()
            }
            saveButton.setOnClickListener {
                // The code is a mode-specific header followed by the value of each row, in
                // ueValueViews order.
                if (saveMode == 0 || saveMode == 1) {
                    val configCode = StringBuffer(getString(if (saveMode == 0) R.string.pubg_code_head_uc else R.string.pubg_code_head_ec))
                    val iterator = ueValueViews.iterator().withIndex()
                    while (iterator.hasNext()) {
                        val (index, valueView) = iterator.next()
                        val listOfValue = ueList[index]
                        // The lookup goes from the shown label back to its value. Hidden rows such
                        // as big-screen mode on phones still contribute. A label with no match
                        // adds nothing, and the "关闭" big-screen choice adds an empty string.
                        listOfValue.findLast { it.text == valueView.text }?.run {
                            configCode.append(value)
                        }
                    }
                    val actionId =
                        if (saveMode == 0) getString(R.string.action_id_pubg_diy_uc_save) else getString(R.string.action_id_pubg_diy_ec_save)
                    userViewModel.useAction(
                        this@PubgDiyEditorActivity,
                        CacheUtil.uID,
                        actionId,
                        object : UserSelfViewModel.IActionResultCallback {
                            override fun onResult(resultInfoBean: ResultInfoBean) {
                                if (resultInfoBean.state == ResultInfoBean.RESULT_SUCCESS) {
                                    // Only runs on success, so a failed action copies and writes nothing.
                                    StringUtil.copyToClipboard(this@PubgDiyEditorActivity, configCode.toString())
                                    PubgDiyEditorWriteAction(this@PubgDiyEditorActivity, configCode).invoke()
                                    ToastUtil.showToastShort(this@PubgDiyEditorActivity, "${resultInfoBean.info}")
                                } else {
                                    ToastUtil.showToastShort(this@PubgDiyEditorActivity, "${resultInfoBean.info}")
                                }
                            }
                        }
                    )
                } else if (saveMode == 2) {
                    // 规格化
                    val configCodeMap = mutableMapOf<String, String>()
                    for (item in activeSaveList) {
                        for (all in item.split(TAG_SPLIT)) {
                            if (all.startsWith(TAG_HEAD_TYPE_INT)) {
                                // Entries with a type tag that is not the first segment of their
                                // entry are still collected here, because every segment is
                                // scanned.
                                val info = all.substring(TAG_HEAD_TYPE_INT.length).split("=")   // -> 0:key 1:value
                                configCodeMap[info[0]] = info[1]
                            } else if (all.startsWith(TAG_HEAD_TYPE_FLOAT)) {
                                val info = all.substring(TAG_HEAD_TYPE_FLOAT.length).split("=")
                                // Float fields are edited as whole numbers and stored here divided
                                // by 100. For example, "85" becomes "0.85".
                                configCodeMap[info[0]] = "${info[1].toFloat()/100}"
                            }
                        }
                    }
                    val actionId = getString(R.string.action_id_pubg_diy_active_save)
                    userViewModel.useAction(
                        this@PubgDiyEditorActivity, CacheUtil.uID, actionId, object : UserSelfViewModel.IActionResultCallback {
                            override fun onResult(resultInfoBean: ResultInfoBean) {
                                if (resultInfoBean.state == ResultInfoBean.RESULT_SUCCESS) {
                                    val jsonObject = JSONObject()
                                    // Every value is put into the JSON as a string, including
                                    // ints.
                                    try {
                                        for (configItem in configCodeMap) {
                                            jsonObject.put(configItem.key, "${configItem.value}")
                                        }
                                    } catch (exception: Exception) {}
                                    StringUtil.copyToClipboard(this@PubgDiyEditorActivity, jsonObject.toString())
                                    PubgDiyEditorWriteActiveAction(this@PubgDiyEditorActivity, configCodeMap).invoke()
                                    ToastUtil.showToastShort(this@PubgDiyEditorActivity, "${resultInfoBean.info}")
                                } else {
                                    ToastUtil.showToastShort(this@PubgDiyEditorActivity, "${resultInfoBean.info}")
                                }
                            }
                        }
                    )
                }
            }
        }

        // Also runs on later emissions. saveMode is set last, so the bind calls above run before
        // the field changes.
        viewModel.saveMode.observe(this) { mode ->
            binding.saveModeValue.text = when (mode) {
                0 -> "UC"
                1 -> "EC"
                else -> "ACTIVE"
            }
            if (mode == 0 || mode == 1) {
                for (hidingView in activeViews) {
                    if (hidingView.visibility != View.GONE) {
                        hidingView.visibility = View.GONE
                    }
                }
                for (showingView in ueViews) {
                    if (showingView.visibility != View.VISIBLE) {
                        showingView.visibility = View.VISIBLE
                    }
                }
                if (!DeviceUtil.isPad(this@PubgDiyEditorActivity)) {    // 非平板隐藏大屏模式
                    binding.bigScreenModeLayout.visibility = View.GONE
                }
                initUEViews()
            } else if (mode == 2) {
                for (hidingView in ueViews) {
                    if (hidingView.visibility != View.GONE) {
                        hidingView.visibility = View.GONE
                    }
                }
                for (showingView in activeViews) {
                    if (showingView.visibility != View.VISIBLE) {
                        showingView.visibility = View.VISIBLE
                    }
                }
                // For this package activeViews has no quality row. This keeps that row hidden in
                // mode 2.
                if (ConfigUtil.pubgPackageName == PubgGamePackageNames.HPJY) {
                    binding.userQualityLayout.visibility = View.GONE
                }
                initActiveViews()
            }
            saveMode = mode
        }
    }

}
