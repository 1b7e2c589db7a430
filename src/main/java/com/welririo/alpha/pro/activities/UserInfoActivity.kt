/*
 * Shows the signed-in user's profile. When initView first touches the lazy binding, the layout is
 * inflated and covered by a loading state. The view model's info request, fed the cached email and
 * password, fills the screen through the observed userInfoBean. Each emission rewrites every
 * field, resets the VIP row and reloads the avatar. onResume repeats the request, so changes made
 * on screens opened from here appear on return.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.welririo.alpha.pro.databinding.ActivityUserInfoBinding
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.ui.widgets.StateLayout
import com.welririo.alpha.pro.utils.CacheUtil

class UserInfoActivity : BaseActivity() {

    /**
     * The first access switches to full screen and installs the inflated root as the content view,
     * so the window is set up by whichever code reads binding first.
     */
    private val binding: ActivityUserInfoBinding by lazy {
        fullScreen()
        ActivityUserInfoBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }
    private val viewModel: UserSelfViewModel by viewModels()

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, UserInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        // Reading binding.root here is what inflates the layout. The loading state stays until the
        // first profile arrives.
        val stateLayout = StateLayout(this).build(binding.root).showLoading()

        if (!CacheUtil.loginState) {
            showToast("登录状态异常！")
            finish()
        }

        binding.apply {
            setButton.setOnClickListener {
                EditUserInfoActivity.actionStart(this@UserInfoActivity)
            }
            logoutButton.setOnClickListener {
                CacheUtil.loginState = false
                finish()
            }
            vipLayout.setOnClickListener {
                ComposeActivity.actionStart(this@UserInfoActivity, "screen-vip")
            }
        }

        viewModel.info(CacheUtil.userEmail, CacheUtil.userPassword)

        viewModel.userInfoBean.observe(this) {
            binding.apply {
                name.text = it.name
                uid.text = "UID：" + it.uid
                email.text = CacheUtil.userEmail
                sex.text = it.sex.ifEmpty { "保密" }
                signature.text = it.signature

                // The row is re-enabled on every emission, so a row disabled for a permanent
                // membership becomes tappable again if later data changes.
                vipLayout.isEnabled = true

                val isVip = it.isVip
                val expTime = it.vipTime
                val expType = it.vipType

                if (isVip) {
                    // a vip type of -1 marks a permanent membership
                    vip.text = if (expType != -1) "至「$expTime」到期" else {
                        vipLayout.isEnabled = false
                        "永久"
                    }
                } else vip.text = "点击激活"

                // Both caches are skipped, so the avatar is fetched fresh each time even at an
                // unchanged address. The current drawable is the placeholder, so the old picture
                // stays until the new one loads.
                Glide.with(this@UserInfoActivity)
                    .load(it.avatar)
                    .circleCrop()
                    .placeholder(avatar.drawable)
                    .apply(
                        RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(
                                DiskCacheStrategy.NONE
                            )
                    )
                    .into(avatar)
            }

            stateLayout.showContent()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, for example after EditUserInfoActivity
        // closes, and the observer then redraws the whole screen.
        viewModel.info(CacheUtil.userEmail, CacheUtil.userPassword)
    }

}
