/*
 * Hosts one of three Compose screens in a single activity, picked by the string extra that
 * actionStart puts on the intent: the operation-mode picker, the user agreement or the privacy
 * agreement. initView reads that extra, then sets Compose content on the lazily inflated binding
 * root inside AlphaProTheme. Choosing a mode runs Operation.checkPermission; when it is granted,
 * the mode and related settings are saved through ConfigUtil and CacheUtil, and MainActivity is
 * started only when ActivityCollector reports this as the sole activity. The agreement screens
 * store the user's answer in CacheUtil and then either finish or close the task.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import android.view.View
import app.storage.StorageAccess
import com.welririo.alpha.pro.databinding.ActivityPureComposeBinding
import com.welririo.alpha.pro.dialogs.TextCenterDialog
import com.welririo.alpha.pro.ui.base.ActivityCollector
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.screens.app.AppAgreementMode
import com.welririo.alpha.pro.ui.screens.app.AppAgreementScreen
import com.welririo.alpha.pro.ui.screens.boot.OperationScreen
import com.welririo.alpha.pro.ui.theme.AlphaProTheme
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.DeviceUtil
import com.welririo.alpha.pro.utils.shell.Operation
import com.welririo.alpha.pro.utils.shell.OperationMode

class PureComposeActivity : BaseActivity() {

    companion object {
        /**
         * These strings are the values of the TAG_SCREEN_MODE extra; initView compares against
         * them, so a caller must pass one of these exact constants.
         */
        const val SCREEN_APP_AGREEMENT_USER = "screen-app-agreement-user"
        const val SCREEN_APP_AGREEMENT_PRIVACY = "screen-app-agreement-privacy"
        const val SCREEN_OPERATION_MODE = "screen-operation-mode"
        const val TAG_SCREEN_MODE = "screen-mode"

        /**
         * This is the only shown way to set the extra; passing any other string opens an activity
         * with an empty screen.
         */
        fun actionStart(context: Context, screenMode: String) {
            context.startActivity(
                Intent(context, PureComposeActivity::class.java)
                    .putExtra(TAG_SCREEN_MODE, screenMode)
            )
        }
    }

    override fun finish() {
        super.finish()
        // When ActivityCollector reports a size of one, the exit animation is turned off, so
        // closing the last activity has no transition.
        if (ActivityCollector.size() == 1) overridePendingTransition(0, 0)
    }

    /**
     * Built on first access in initView(), so fullScreen() runs before the layout becomes the
     * content view.
     */
    private val binding by lazy {
        fullScreen()
        ActivityPureComposeBinding.inflate(layoutInflater).apply { setContentView(root) }
    }

    override fun initView() {
        // Without an intent no screen is shown
        var screenMode = ""
        // A missing extra falls back to the operation screen, while a string that matches none of
        // the branches makes the when block render nothing.
        intent?.let { screenMode = it.getStringExtra(TAG_SCREEN_MODE) ?: SCREEN_OPERATION_MODE }
        binding.root.setContent {
            AlphaProTheme(dynamicColor = false) {
                when (screenMode) {
                    SCREEN_OPERATION_MODE -> {
                        OperationScreen(
                            onClick = { mode ->
                                Operation.checkPermission(
                                    mode, {
                                        // The boolean is the permission result; on denial a toast
                                        // names the mode and the screen stays open so another mode
                                        // can be tried.
                                        if (it) {
                                            ConfigUtil.operationMode = mode
                                            CacheUtil.isFirstLaunch(false)
                                            // The flag is switched on and its code is seeded from
                                            // the bundled asset file each time a mode is
                                            // confirmed, which replaces any earlier value.
                                            ConfigUtil.isPubgBudEnabled = true
                                            ConfigUtil.pubgBudCode =
                                                StorageAccess(this).readAssetText("BUDCode_Default.txt")
                                            // When this is the only activity, MainActivity is
                                            // opened before finishing so the app does not simply
                                            // close; otherwise finishing returns to the activity
                                            // underneath.
                                            if (ActivityCollector.size() == 1)
                                                MainActivity.actionStart(this)
                                            finish()
                                        } else showToast("请授权" + mode.name + "权限！")
                                    }, { _ ->
                                        if (mode == OperationMode.Shizuku && !DeviceUtil.hasApp("moe.shizuku.privileged.api")) {
                                            // The error callback's argument is ignored. This
                                            // dialog only appears for Shizuku when the Shizuku
                                            // manager package is not detected, and both of its
                                            // buttons only dismiss it. Any other failure shows a
                                            // toast instead.
                                            TextCenterDialog(this)
                                                .setTitleText("关于Shizuku")
                                                .setContentText("没有检测到您安装了Shizuku，若想要继续使用Shizuku，请下载Shizuku并激活它：https://shizuku.rikka.app/zh-hans/")
                                                .setOnButtonClickListener(object :
                                                    TextCenterDialog.OnTextCenterButtonListener {
                                                    override fun onLeftButtonClick(
                                                        view: View,
                                                        textCenterDialog: TextCenterDialog
                                                    ) {
                                                        textCenterDialog.dismiss()
                                                    }

                                                    override fun onRightButtonClick(
                                                        view: View,
                                                        textCenterDialog: TextCenterDialog
                                                    ) {
                                                        textCenterDialog.dismiss()
                                                    }
                                                })
                                                .build().show()
                                        } else
                                            showToast("获取" + mode.name + "权限时出错，请确保对应框架正在运行！")
                                    }
                                )
                            }
                        )
                    }

                    // Accepting stores true and finishes this activity. Declining stores false and
                    // calls finishAffinity, which also closes the activities below it in the task.
                    SCREEN_APP_AGREEMENT_USER -> AppAgreementScreen(
                        AppAgreementMode.USER,
                        {
                            CacheUtil.appAgreementUserState = true
                            finish()
                        },
                        {
                            CacheUtil.appAgreementUserState = false
                            finishAffinity()
                        }
                    )

                    // Follows the same accept and decline flow as the user agreement, but writes
                    // the privacy flag.
                    SCREEN_APP_AGREEMENT_PRIVACY -> AppAgreementScreen(
                        AppAgreementMode.PRIVACY,
                        {
                            CacheUtil.appAgreementPrivacyState = true
                            finish()
                        },
                        {
                            CacheUtil.appAgreementPrivacyState = false
                            finishAffinity()
                        }
                    )
                }
            }
        }
    }

}
