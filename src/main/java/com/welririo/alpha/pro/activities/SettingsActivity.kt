/*
 * Builds a settings screen whose rows each open a dialog or call a view model, store the result in
 * ConfigUtil and show it back in a label. initView first shows a loading state and asks for the
 * supported games and the user info, then registers click listeners and LiveData observers. The
 * loading state ends only when supportGames emits, and that emission also reveals the rows for the
 * listed games. The PUBG file repair and the white-clothes repair first pass through
 * userSelfViewModel.useAction, and the repair itself runs only inside the callback handed to it.
 * Results come back through callbacks for the PUBG file repair and through each view model's
 * loadState, matched by a string key, for the others.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.SelectDialogInfoBean
import com.welririo.alpha.pro.common.isFail
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.databinding.ActivitySettingsBinding
import com.welririo.alpha.pro.dialogs.EditTextCenterDialog
import com.welririo.alpha.pro.dialogs.SelectCenterDialog
import com.welririo.alpha.pro.dialogs.TextCenterDialog
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.model.AceForce2ViewModel
import com.welririo.alpha.pro.ui.model.ArenaBreakoutViewModel
import com.welririo.alpha.pro.ui.model.MainViewModel
import com.welririo.alpha.pro.ui.model.PubgWhiteClothesViewModel
import com.welririo.alpha.pro.ui.model.SettingsViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.ui.widgets.StateLayout
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.DeviceUtil

class SettingsActivity: BaseActivity() {

    companion object {
        /**
         * Starts the screen from any Context with a plain explicit intent and no extras.
         */
        fun actionStart(context: Context){
            val intent = Intent(context,SettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The first read of binding runs fullScreen before setContentView, so whichever line touches
     * binding first decides when the layout is attached. Here that happens through stateLayout at
     * the start of initView.
     */
    private val binding by lazy {
        fullScreen()
        ActivitySettingsBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    /**
     * All six view models are obtained through viewModels(), so each is scoped to this activity
     * and kept across configuration changes.
     */
    private val viewModel by viewModels<SettingsViewModel>()
    private val userSelfViewModel by viewModels<UserSelfViewModel>()
    private val mainViewModel by viewModels<MainViewModel>()
    private val arenaBreakoutViewModel by viewModels<ArenaBreakoutViewModel>()
    private val aceForceViewModel by viewModels<AceForce2ViewModel>()
    private val pubgWhiteClothesViewModel by viewModels<PubgWhiteClothesViewModel>()

    /**
     * StateLayout wraps binding.root, so building it also inflates and attaches the layout.
     */
    private val stateLayout by lazy { StateLayout(this).build(binding.root) }

    override fun initView() {
        // The loading view stays up until the supportGames observer below calls showContent. If
        // that LiveData never emits, the screen stays in the loading state.
        stateLayout.showLoading()
        mainViewModel.getSupportGames()

        // The reply feeds the userInfoBean observer, which moves the beta switch to match the
        // server's channel.
        userSelfViewModel.info(CacheUtil.userEmail,CacheUtil.userPassword)
        // A CompoundButton listener also fires on programmatic changes. When the observer below
        // flips the switch to match the server, this listener sends setUpdateChannel again with
        // that same channel.
        binding.pushBetaSwitch.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                userSelfViewModel.setUpdateChannel(CacheUtil.userEmail,CacheUtil.userPassword,"beta")
            }else{
                userSelfViewModel.setUpdateChannel(CacheUtil.userEmail,CacheUtil.userPassword,"formal")
            }
        }

        //MC游戏路径配置
        binding.minecraftDirLabel.text = ConfigUtil.minecraftDirectory
        binding.minecraftDir.setOnClickListener {
            // The default index is 0 when the stored directory starts with "/Android/data/",
            // otherwise 1. This matches the order of the two entries passed to updateValue.
            SelectCenterDialog(this)
                .setTitleText("选择存储位置")
                .setDefaultChecked(if (ConfigUtil.minecraftDirectory.startsWith("/Android/data/")) 0 else 1)
                .setSelectState(1)
                .setOnSelectedListener { _, dialog, _, result ->
                    val path = result[0]
                    // result[0] is the value of the chosen entry. It is stored as given and shown
                    // in the label at once, without re-reading ConfigUtil.
                    ConfigUtil.minecraftDirectory = path
                    binding.minecraftDirLabel.text = path
                    dialog.dismiss()
                }
                .updateValue(
                    arrayListOf(
                        SelectDialogInfoBean(
                            "内部存储",
                            "/Android/data/com.mojang.minecraftpe/files/games/com.mojang",
                            "/Android/data/com.mojang.minecraftpe/files/games/com.mojang",
                        ),
                        SelectDialogInfoBean("外部存储","/games/com.mojang","/games/com.mojang"),
                    )
                )
                .build().show()
        }

        //标题PUBG
        binding.pubgTitle.text = DeviceUtil.getAppName(ConfigUtil.pubgPackageName)
        //Bud配置
        viewModel.getPubgBudCode()
        binding.pubgBud.setOnClickListener {
            // Opening the dialog needs pubgBudCode to already hold a value, because it is read
            // with !!. That value comes from the getPubgBudCode call made earlier in initView.
            EditTextCenterDialog(this)
                .setTitleText("设置BUD代码")
                .setFirstEditTextHint("BUD代码")
                .setFirstEditText(viewModel.pubgBudCode.value!!)
                .setEditTextNum(0)
                .setIsAutoDismiss(true)
                .setOnButtonClickListener(object :
                    EditTextCenterDialog.OnEditTextCenterButtonListener {
                    override fun onRightButtonClick(
                        view: View,
                        editTextCenterDialog: EditTextCenterDialog
                    ) {
                        // Input is trimmed before saving, so a text of only spaces is stored as ""
                        // and counts as disabled. For example, "  " becomes "", isPubgBudEnabled
                        // becomes false and the label reads "未配置".
                        val text = editTextCenterDialog.getFirstEditText().trim()
                        ConfigUtil.pubgBudCode = text
                        //写入状态
                        ConfigUtil.isPubgBudEnabled = text.isNotEmpty()
                        // Reloading the code makes pubgBudCode emit again. The observer then
                        // recomputes the label from the flag just written.
                        viewModel.getPubgBudCode()
                    }

                    // No handler is needed here, since setIsAutoDismiss(true) is set on this
                    // dialog.
                    override fun onLeftButtonClick(
                        view: View,
                        editTextCenterDialog: EditTextCenterDialog
                    ) {

                    }
                })
                .build().show()
        }

        //pad适配参数
        val values = arrayListOf(
            SelectDialogInfoBean("禁用", null, ""),
            SelectDialogInfoBean("方案1", null, getString(R.string.pubg_big_screen_mode_1)),
            SelectDialogInfoBean("方案2", null, getString(R.string.pubg_big_screen_mode_2)),
            SelectDialogInfoBean("方案3", null, getString(R.string.pubg_big_screen_mode_3)),
            SelectDialogInfoBean("方案4", null, getString(R.string.pubg_big_screen_mode_4)),
            SelectDialogInfoBean("方案5", null, getString(R.string.pubg_big_screen_mode_5)),
            SelectDialogInfoBean("方案6", null, getString(R.string.pubg_big_screen_mode_6)),
            SelectDialogInfoBean("方案7", null, getString(R.string.pubg_big_screen_mode_7)),
            SelectDialogInfoBean("方案8", null, getString(R.string.pubg_big_screen_mode_8)),
            SelectDialogInfoBean("方案9", null, getString(R.string.pubg_big_screen_mode_9)),
        )
        // Finds the stored value in values to pick a title. An unknown value falls back to "禁用",
        // and so does "", which is the value of the "禁用" entry.
        binding.pubgPadLabel.text = values.find { it.value == ConfigUtil.pubgPadAdaptation }?.title ?: "禁用"
        // The stored value has no matching entry when indexOfFirst returns -1. In that case the
        // first entry ("禁用") is preselected.
        binding.pubgPad.setOnClickListener {
            SelectCenterDialog(this)
                .setTitleText("平板适配方案")
                .setDefaultChecked(values.indexOfFirst { it.value == ConfigUtil.pubgPadAdaptation }.let { if(it == -1) 0 else it })
                .setRightButtonText("保存")
                .setSelectState(1)
                .updateValue(values)
                .setOnSelectedListener { _, dialog, _, result ->
                    ConfigUtil.pubgPadAdaptation = result[0]
                    // Uses the same lookup as the initial label so both paths show the same title
                    // for a given value.
                    binding.pubgPadLabel.text = values.find { it.value == result[0] }?.title ?: "禁用"
                    dialog.dismiss()
                }
                .build().show()
        }

        //PUBG修复按键
        binding.pubgRepair.setOnClickListener {
            // value holds the paths of the checked entries and selections holds their indices. An
            // empty value means nothing was checked.
            SelectCenterDialog(this)
                .setTitleText("修复游戏文件")
                .setDefaultChecked(0)
                .setRightButtonText("修复")
                .setSelectState(2)
                .updateValue(
                    arrayListOf(
                        SelectDialogInfoBean("UserCustom.ini",null,
                            GamePaths.create(ConfigUtil.pubgPackageName,GamePaths.PUBG.USERCUSTOM)),
                        SelectDialogInfoBean("UserSettings.ini",null,
                            GamePaths.create(ConfigUtil.pubgPackageName,GamePaths.PUBG.USERSETTINGS)),
                        SelectDialogInfoBean("Active.sav",null,
                            GamePaths.create(ConfigUtil.pubgPackageName,GamePaths.PUBG.ACTIVE)),
                    )
                )
                .setOnSelectedListener { v, dialog, selections, value ->
                    if(value.isEmpty()){
                        showToast("请选择其中一项！")
                    }else{
                        // The repair runs only if useAction invokes this callback. The action id
                        // comes from a string resource.
                        userSelfViewModel.useAction(this, CacheUtil.uID, getString(R.string.action_id_pubg_repair_file),{
                            // Disabling the confirm button keeps a second repair from starting
                            // while one is running. Every outcome below either re-enables it or
                            // dismisses the dialog.
                            v.isEnabled = false
                            for(i in selections){
                                dialog.showLoading(i)
                            }
                            // repairFile reports through three callbacks: progress, complete with
                            // a Boolean, and fail. Progress is shown per entry by
                            // dialog.showDefault.
                            viewModel.repairFile(this, value, {
                                //progress
                                dialog.showDefault(it)
                            },{ //complete
                                // Only a true result closes the dialog. A false result restores
                                // the button and the checked marks so the user can retry.
                                if(it) {
                                    showToast("修复成功！")
                                    dialog.dismiss()
                                }else {
                                    v.isEnabled = true
                                    for(i in selections){
                                        dialog.showChecked(i)
                                    }
                                    showToast("修复失败！")
                                }
                            },{ //fail
                                // The fail path restores the dialog like a false result, but shows
                                // a message about a missing or inaccessible file.
                                v.isEnabled = true
                                for(i in selections){
                                    dialog.showChecked(i)
                                }
                                showToast("修复失败，文件不存在或无法访问该文件！")
                            })
                        })
                    }
                }.build().show()
        }
        //POBG白衣修复按键
        binding.pubgRepairAvatarpaks.setOnClickListener {
            // The outcome is not returned here. It is shown by the
            // pubgWhiteClothesViewModel.loadState observer further down.
            userSelfViewModel.useAction(this, CacheUtil.uID, getString(R.string.action_id_pubg_repair_avatarpaks),{
                pubgWhiteClothesViewModel.repairAvatarpaks(ConfigUtil.pubgPackageName)
            })
        }

        //PUBG操作模式配置
        binding.operationMode.setOnClickListener {
            // The operation-mode label is refreshed by onResume after this screen closes.
            PureComposeActivity.actionStart(this,PureComposeActivity.SCREEN_OPERATION_MODE)
        }

        //ArenaBreakout文件修复
        binding.arenaRepair.setOnClickListener {
            TextCenterDialog(this)
                .setTitleText("温馨提示")
                .setContentText("修复UserDefineConfig.ini文件后需要重新下载部分资源，是否还要继续修复？")
                .setRightButtonText("继续")
                .setLeftButtonText("取消")
                .setOnButtonClickListener(object : TextCenterDialog.OnTextCenterButtonListener {
                    override fun onLeftButtonClick(view: View, textCenterDialog: TextCenterDialog) {
                        textCenterDialog.dismiss()
                    }

                    // Only the right button starts the repair. Its result arrives through
                    // arenaBreakoutViewModel.loadState.
                    override fun onRightButtonClick(view: View, textCenterDialog: TextCenterDialog) {
                        arenaBreakoutViewModel.repair(this@SettingsActivity,ConfigUtil.arenaBreakoutPackageName)
                        textCenterDialog.dismiss()
                    }
                })
                .build().show()
        }

        //AceForce2文件修复
        binding.aceForceRepair.setOnClickListener {
            TextCenterDialog(this)
                .setTitleText("温馨提示")
                .setContentText("修复qualitysettingbyscore文件后需要重新下载部分资源，是否还要继续修复？")
                .setRightButtonText("继续")
                .setLeftButtonText("取消")
                .setOnButtonClickListener(object : TextCenterDialog.OnTextCenterButtonListener {
                    override fun onLeftButtonClick(view: View, textCenterDialog: TextCenterDialog) {
                        textCenterDialog.dismiss()
                    }

                    // Same confirm-then-repair flow as the Arena Breakout row. The result arrives
                    // through aceForceViewModel.loadState.
                    override fun onRightButtonClick(view: View, textCenterDialog: TextCenterDialog) {
                        aceForceViewModel.repairFile(this@SettingsActivity,ConfigUtil.aceForce2PackageName)
                        textCenterDialog.dismiss()
                    }
                })
                .build().show()
        }

        // The emitted code itself is ignored. The label depends only on
        // ConfigUtil.isPubgBudEnabled, which is written when the code is saved.
        viewModel.pubgBudCode.observe(this){
            if(ConfigUtil.isPubgBudEnabled){
                binding.pubgBudLabel.text = "已配置"
            }else{
                binding.pubgBudLabel.text = "未配置"
            }
        }

        viewModel.operationMode.observe(this){
            binding.operationModeLabel.text = it.name
        }

        userSelfViewModel.userInfoBean.observe(this){
            // Setting the switch only when it differs limits the extra listener call to real
            // changes. For example, with the switch off and updateChannel "beta", it is turned on
            // once and setUpdateChannel(..., "beta") is sent.
            if(binding.pushBetaSwitch.isChecked != (it.updateChannel == "beta")){
                binding.pushBetaSwitch.isChecked = it.updateChannel == "beta"
            }
        }

        arenaBreakoutViewModel.loadState.observe(this){
            // Only states keyed "repair" produce a toast. States with other keys, and other
            // statuses, pass silently.
            if(it.isSuccess("repair")){
                showToast("修复成功！")
            }else if(it.isFail("repair")){
                showToast("修复失败！")
            }
        }

        // Only states keyed "repairFile" produce a toast.
        aceForceViewModel.loadState.observe(this){
            if(it.isSuccess("repairFile")){
                showToast("修复成功！")
            }else if(it.isFail("repairFile")){
                showToast("修复失败！")
            }
        }

        // Only states keyed "repairAvatarpaks" produce a toast.
        pubgWhiteClothesViewModel.loadState.observe(this){
            if(it.isSuccess("repairAvatarpaks")){
                showToast("修复成功！")
            }else if(it.isFail("repairAvatarpaks")){
                showToast("修复失败！")
            }
        }

        // On a non-pad device the pad row is hidden, even when the PUBG section is shown.
        if(!DeviceUtil.isPad(this)){
           binding.pubgPad.visibility = View.GONE
        }else{
            binding.pubgPad.visibility = View.VISIBLE
        }

        // The position in this list is the game id: pubg is 0, arena 7, aceForce 12 and minecraft
        // 15. All other slots are null.
        val gamesView = arrayListOf(
            binding.pubg,null,null,null,null,null,null,
            binding.arena,null,null,null,null,
            binding.aceForce,null,null,
            binding.minecraft
        )
        // Rows are made visible only for the games in the list, and nothing here hides a row
        // again. showContent runs after the loop, even for an empty list.
        mainViewModel.supportGames.observe(this){
            for(item in it){
                // Game ids index straight into gamesView. A null slot, or an id outside 0..15, is
                // skipped.
                val view = gamesView.getOrNull(item.id) ?: continue
                view.visibility = View.VISIBLE
            }
            stateLayout.showContent()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from PureComposeActivity, so the
        // operation-mode label picks up any change made there.
        viewModel.getOperationMode()
    }
}
