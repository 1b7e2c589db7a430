/*
 * Shows the about screen, which has fixed version text, clickable agreement links, and rows that
 * open a chat group, check for updates, open the open-source screen, copy the filing number and
 * open web pages. The update check goes through UserSelfViewModel: a click calls getUpdatePush,
 * and two observers react. One shows the update dialog through MainActivity.showUpdatePush. The
 * other shows an "already latest" toast when the load state marks that request as failed.
 */
package com.welririo.alpha.pro.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import androidx.activity.viewModels
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.isFail
import com.welririo.alpha.pro.databinding.ActivityAboutAppBinding
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.AppUtil
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.copyToClipBoard

class AboutAppActivity : BaseActivity() {

    /**
     * On first access this goes full screen, inflates the layout and sets it as content, so all of
     * that runs once, when initView first touches binding.
     */
    private val binding by lazy {
        fullScreen()
        ActivityAboutAppBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    /**
     * Scoped to this activity, so the view model and its LiveData survive rotation.
     */
    private val userSelfViewModel: UserSelfViewModel by viewModels()

    @SuppressLint("IntentWithNullActionLaunch")
    override fun initView() {
        binding.versionText.text = "软件版本：1.0.0-beta07"
        // Without this movement method, links inside agreementsText would render but not respond
        // to taps.
        binding.agreementsText.movementMethod = LinkMovementMethod.getInstance()

        //加入QQ群聊
        binding.qqGroupLayout.setOnClickListener{
            val intent = Intent()
            intent.data=Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DQQ_GROUP_KEY_PLACEHOLDER")
            // startActivity throws when no installed app handles the link's scheme, and the catch
            // turns that into a hint toast.
            try {
                startActivity(intent)
            } catch (e:Exception ) {
                showToast("您还没有安装QQ，请先安装软件")
            }
        }

        //更新
        binding.updateLayout.setOnClickListener{
            userSelfViewModel.getUpdatePush(CacheUtil.uID, "2408041")
        }


        //感谢维护
        binding.thanksLayout.setOnClickListener{
           showToast("这个东东还没有做哦~")
        }

        //开源协议
        binding.openSourceLayout.setOnClickListener{
            ComposeActivity.actionStart(this,ComposeActivity.SCREEN_OPEN_SOURCE)
        }

        // ICP备案
        binding.icpLayout.setOnClickListener {
            val icp = getString(R.string.beian_icp)
            // Copied before the browser opens, so the number is on the clipboard when the filing
            // site loads.
            copyToClipBoard(icp)
            showToast("已复制ICP备案号")
            AppUtil.actionBrowser("https://beian.miit.gov.cn/")
        }

        binding.aifadianIcon.setOnClickListener{
            AppUtil.actionBrowser("https://donate.example/a/author")
        }

        binding.bilibiliIcon.setOnClickListener{
            AppUtil.actionBrowser("https://video.example/channel")
        }

        // Both observers use the activity as owner, so they stop delivering once it is destroyed.
        userSelfViewModel.updatePushInfoBean.observe(this) { MainActivity.showUpdatePush(this, it) }

        userSelfViewModel.loadState.observe(this) {
            // The load state is shared, and isFail checks it against this request name, so
            // failures of other requests show no toast.
            if (it.isFail("getUpdatePush")) {
                showToast("已经是最新版本啦~")
            }
        }
    }

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, AboutAppActivity::class.java))
        }
    }
}
