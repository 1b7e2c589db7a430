/*
 * Hosts a screen of buttons that each ask PubgFastModifyViewModel to restore, rewrite or unlock
 * the game's graphics and audio files, using SelectCenterDialog where the user must pick options
 * first. The label comes from the launching intent, while the package name used to choose FPS keys
 * is read from ConfigUtil. The FPS buttons first pass through UserSelfViewModel.useAction with the
 * user id and an action id, and the file write runs only inside its callback. The 120 FPS preset
 * writes the Active file first and writes the UC and EC files only after that write reports
 * success.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.SelectDialogInfoBean
import com.welririo.alpha.pro.databinding.ActivityPubgFastModifyBinding
import com.welririo.alpha.pro.dialogs.SelectCenterDialog
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.model.PubgFastModifyViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil

class PubgFastModifyActivity : BaseActivity() {

    companion object {
        const val TAG_INTENT_PACKAGE = "package-name"

        /**
         * Puts the display name under "game-name" and the package under TAG_INTENT_PACKAGE;
         * initView reads only the name back.
         */
        fun actionStart(context: Context, gameName: String, packageName: String) {
            context.startActivity(
                Intent(
                    context,
                    PubgFastModifyActivity::class.java
                ).putExtra("game-name", gameName).putExtra(
                    TAG_INTENT_PACKAGE, packageName
                )
            )
        }
    }

    internal val viewModel by viewModels<PubgFastModifyViewModel>()
    private val userSelfViewModel by viewModels<UserSelfViewModel>()

    private lateinit var gameName: String

    /**
     * The first access to binding, at the subtitle line in initView, turns on full screen, then
     * inflates the layout and sets it as the content view, in that order.
     */
    private val binding: ActivityPubgFastModifyBinding by lazy {
        fullScreen()
        ActivityPubgFastModifyBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    override fun initView() {
        intent?.let {
            // A missing extra falls back to the "unknown game" label.
            gameName = it.getStringExtra("game-name") ?: "未知游戏"
        }
        val packageName = ConfigUtil.pubgPackageName

        binding.topBar.setSubTitleText(gameName)

        binding.delete.setOnClickListener {
            // The third value of each bean is the file's path, and the listener gets the chosen
            // paths back in result.
            val list = ArrayList<SelectDialogInfoBean>()
            list.add(
                SelectDialogInfoBean(
                    "UserCustom.ini",
                    null,
                    GamePaths.PUBG.USERCUSTOM
                )
            )
            list.add(
                SelectDialogInfoBean(
                    "EnjoyCJZC.ini",
                    null,
                    GamePaths.PUBG.ENJOYCJZC
                )
            )
            list.add(
                SelectDialogInfoBean(
                    "UserSettings.ini",
                    null,
                    GamePaths.PUBG.USERSETTINGS
                )
            )
            list.add(
                SelectDialogInfoBean(
                    "Active.sav",
                    null,
                    GamePaths.PUBG.ACTIVE
                )
            )
            SelectCenterDialog(this).setTitleText("还原画质文件")
                .updateValue(list)
                .setSelectState(2)
                .setOnSelectedListener(object : SelectCenterDialog.OnSelectedListener {
                    override fun onClick(
                        view: View,
                        selectCenterDialog: SelectCenterDialog,
                        positions: ArrayList<Int>,
                        result: ArrayList<String>
                    ) {
                        // Nothing is sent to the view model while no file is ticked.
                        if (result.isEmpty()) {
                            showToast("请选择其中一项！")
                            return
                        }
                        // The confirm view and all rows are disabled and each ticked row shows a
                        // spinner, so the selection can't change while the removal runs.
                        view.isEnabled = false
                        selectCenterDialog.isEnabledItems(false)
                        for (i in positions) {
                            selectCenterDialog.showLoading(i)
                        }
                        // The view model reports an index as each file finishes; it is looked up
                        // in positions, so the matching row leaves its spinner state.
                        viewModel.removePicQuality(
                            this@PubgFastModifyActivity,
                            result,
                            { selectCenterDialog.showDefault(positions[it]) },
                            onSuccess = { success, errorList ->
                            selectCenterDialog.isEnabledItems(true)
                            if (success) {
                                showToast("还原成功！")
                                selectCenterDialog.dismiss()
                            } else {
                                // On failure, the confirm view and the ticks are restored so the
                                // user can retry, and the failed entries are put in front of the
                                // message.
                                view.isEnabled = true
                                for (i in positions) {
                                    selectCenterDialog.showChecked(i)
                                }
                                showToast("$errorList" + "还原失败！")
                            }
                        })
                    }

                })
                .build().show()
        }

        binding.audioEdit.setOnClickListener {
            val list = ArrayList<SelectDialogInfoBean>()
            // The third values are level numbers as text, parsed with toInt before being sent.
            list.add(SelectDialogInfoBean("低", null, "0"))
            list.add(SelectDialogInfoBean("高", null, "1"))
            list.add(SelectDialogInfoBean("超高", null, "2"))
            SelectCenterDialog(this).setTitleText("修改音质")
                .updateValue(list)
                .setOnSelectedListener(object : SelectCenterDialog.OnSelectedListener {
                    override fun onClick(
                        view: View,
                        selectCenterDialog: SelectCenterDialog,
                        positions: ArrayList<Int>,
                        result: ArrayList<String>
                    ) {
                        // Only the first chosen value is used, so picking the third entry sends 2.
                        viewModel.setToneQuality(this@PubgFastModifyActivity, result[0].toInt(), {
                            // The dialog stays open unless the view model reports success.
                            if (it) selectCenterDialog.dismiss()
                        })
                    }

                })
                .build().show()
        }

        binding.unlock.setOnClickListener {
            viewModel.unLockPicQuality(this)
        }

        // run keeps these lists local to the wiring, and index i pairs a button with a UC file
        // name, so binding.hdrHigh writes "HDR".
        run {
            val viewArr = arrayListOf(
                binding.low,
                binding.middle,
                binding.high,
                binding.hdrHigh,
                binding.superHigh,
                binding.max
            )
            val ucFileNames = arrayListOf("Low", "Middle", "High", "HDR", "SHigh", "Max")
            for (i in ucFileNames.indices) {
                viewArr[i].setOnClickListener {
                    viewModel.writeUC(this, ucFileNames[i])
                }
            }
        }

        run {
            val viewArr = arrayListOf(
                binding.activeFps60,
                binding.activeFps90
            )
            // Values line up with viewArr by index: the 60 button writes FPSLevel 6 and the 90
            // button writes 7.
            val activeFpsValues = arrayListOf(6, 7)
            for (i in viewArr.indices) {
                viewArr[i].setOnClickListener {
                    userSelfViewModel.useAction(
                        this,
                        CacheUtil.uID,
                        getString(R.string.action_id_pubg_fast_active_save), {
                        // The first callback reports whether the write succeeded; the second runs
                        // when the file is missing or can't be accessed.
                        viewModel.writeActive(
                            this,
                            "FPSLevel",
                            activeFpsValues[i],
                            { if (it) showToast("保存成功！") else showToast("保存失败！") },
                            { showToast("保存失败，文件不存在或无法访问该文件！") }
                        )
                    })
                }
            }
        }

        binding.activeLow120.setOnClickListener {
            userSelfViewModel.useAction(
                this,
                CacheUtil.uID,
                getString(R.string.action_id_pubg_fast_active_save), {
                // Every package gets FPSLevel 8; the branch below picks which extra keys also get
                // 8.
                val typeMap = mutableMapOf(
                    "FPSLevel" to "8"
                )
                // This package gets FpsLevel_TA, and any other package gets LobbyFPS and
                // BattleFPS.
                if (packageName == "com.tencent.tmgp.pubgmhd") {
                    typeMap["FpsLevel_TA"] = "8"
                } else {
                    typeMap["LobbyFPS"] = "8"
                    typeMap["BattleFPS"] = "8"
                }
                // The UC and EC presets named "Low120" are written only after the Active write
                // returns true.
                viewModel.writeActive(this, typeMap, {
                    if (it) {
                        viewModel.writeUC(this, "Low120")
                        viewModel.writeEC(this, "Low120")
                    } else {
                        showToast("保存失败！")
                    }
                }, {
                    showToast("保存失败，文件不存在或无法访问该文件！")
                })
            })
        }
    }

}
