/*
 * Splash screen that runs a fixed startup chain: fade and scale in the icon, fetch a service key,
 * verify, wait 1.5 seconds, then load agreement versions. The loaded versions decide which screens
 * open, and then this activity finishes. A failure at any step shows a toast and re-enables the
 * icon, so tapping it reruns init().
 */
package com.welririo.alpha.pro.activities

import android.animation.ObjectAnimator
import android.os.Handler
import androidx.activity.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.welririo.alpha.pro.common.isFail
import com.welririo.alpha.pro.databinding.ActivityLaunchAppBinding
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.model.LaunchBootViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.CacheUtil

class LaunchAppActivity : BaseActivity() {

    /**
     * The first access to binding switches to full screen and sets the content view, so initView's
     * first use of binding is what attaches the layout.
     */
    private val binding by lazy {
        fullScreen()
        val view = ActivityLaunchAppBinding.inflate(layoutInflater)
        setContentView(view.root)
        view
    }

    private val viewModel by viewModels<LaunchBootViewModel>()
    private val userSelfViewModel by viewModels<UserSelfViewModel>()

    /**
     * Passing 0, 0 turns off the transition animation when this screen closes.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun initView() {
        binding.bootAppIcon.apply {
            // The X scale, Y scale and alpha animators all start together over 900 ms, so the icon
            // grows from 40% to full size while it fades in.
            val animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0.4f, 1f).apply {
                duration = 900
                interpolator = FastOutSlowInInterpolator()
            }
            animatorX.start()
            val animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0.4f, 1f).apply {
                duration = 900
                interpolator = FastOutSlowInInterpolator()
            }
            animatorY.start()
            val animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1f).apply {
                duration = 900
            }
            animatorAlpha.start()
        }
        // The icon stays disabled while a startup attempt is running, and only the failure paths
        // enable it again.
        binding.bootAppIcon.isEnabled = false
        binding.bootAppIcon.setOnClickListener {
            // Disabling the icon right after retrying stops a second tap from starting another
            // chain while this one runs.
            init()
            binding.bootAppIcon.isEnabled = false
        }
        observe()
        init()
    }

    private fun init() {
        // 获取验证信息
        viewModel.getServiceKey({
            // Verification starts only after the service key callback succeeds, and its result
            // reaches verifyState.
            viewModel.startVerify()
        }, {
            showToast("初始化失败，请点击图标重试！")
            binding.bootAppIcon.isEnabled = true
        })
    }

    // Observers are added once, from initView; init() runs again on every retry.
    private fun observe() {
        // 获取协议版本失败时同样提示并允许重试
        userSelfViewModel.loadState.observe(this) {
            // Only failures tagged with this request name enable a retry; other load states are
            // ignored.
            if (it.isFail("getAppAgreementVersions")) {
                showToast("初始化失败，请点击图标重试！")
                binding.bootAppIcon.isEnabled = true
            }
        }

        // 获取验证状态
        viewModel.verifyState.observe(this) {
            if (it) {
                Handler(mainLooper).postDelayed({
                    // 获取协议版本
                    userSelfViewModel.getAppAgreementVersions()
                }, 1500)
            } else {
                showToast("初始化失败，请点击图标重试！")
                binding.bootAppIcon.isEnabled = true
            }
        }

        // 获取协议版本对象
        userSelfViewModel.appAgreementVersionsBean.observe(this) {
            // 判断是否第一次启动
            if (CacheUtil.isFirstLaunch)
                PureComposeActivity.actionStart(
                    this,
                    "screen-operation-mode"
                )
            else
                MainActivity.actionStart(this)

            // 判断是否同意隐私协议
            if (!CacheUtil.appAgreementPrivacyState) {
                // Saving the server version before opening the screen keeps the version check
                // below from opening the same screen a second time. For example, with a stored
                // version of 1, a server version of 2 and the agreement not yet accepted, the
                // version becomes 2 here, and the later check 2 > 2 is false.
                CacheUtil.appAgreementPrivacyVersion = it.privacyAgreementVersion
                PureComposeActivity.actionStart(
                    this,
                    "screen-app-agreement-privacy"
                )
            }

            // 判断是否同意用户协议
            if (!CacheUtil.appAgreementUserState) {
                CacheUtil.appAgreementUserVersion = it.userAgreementVersion
                PureComposeActivity.actionStart(
                    this,
                    "screen-app-agreement-user"
                )
            }

            // 判断版本更新状态
            if (it.userAgreementVersion > CacheUtil.appAgreementUserVersion ||
                it.privacyAgreementVersion > CacheUtil.appAgreementPrivacyVersion
            ) {
                showToast("本软件相关协议已更新，我们需要您重新同意该协议！")
            }

            // 判断是否需要弹出隐私协议
            if (it.privacyAgreementVersion > CacheUtil.appAgreementPrivacyVersion) {
                CacheUtil.appAgreementPrivacyVersion = it.privacyAgreementVersion
                PureComposeActivity.actionStart(
                    this,
                    "screen-app-agreement-privacy"
                )
            }
            // 判断是否需要弹出用户协议
            if (it.userAgreementVersion > CacheUtil.appAgreementUserVersion) {
                CacheUtil.appAgreementUserVersion = it.userAgreementVersion
                PureComposeActivity.actionStart(
                    this,
                    "screen-app-agreement-user"
                )
            }
            // Closing after starting the screens takes the splash out of the back stack.
            finish()
        }
    }
}
