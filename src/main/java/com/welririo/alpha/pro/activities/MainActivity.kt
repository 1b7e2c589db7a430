/*
 * Hosts a two-page pager, home first and mine second, whose selected page lives in
 * MainViewModel.mCurrentItem. Swipes and tab taps both write that value, and one observer moves
 * the pager and sets the tab highlight. On start it registers observers and only then fires four
 * view-model requests whose results arrive through those observers. A notice dialog shows only for
 * a notice newer than the cached edit time, while every update-push result opens showUpdatePush.
 * Each return to the front asks again for the user's info with the cached credentials.
 */
package com.welririo.alpha.pro.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.adapters.SimpleFragmentAdapter
import com.welririo.alpha.pro.databinding.ActivityMainBinding
import com.welririo.alpha.pro.dialogs.TextCenterDialog
import com.welririo.alpha.pro.fragments.HomeFragment
import com.welririo.alpha.pro.fragments.MineFragment
import com.welririo.alpha.pro.net.bean.UpdatePushInfoBean
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.bind
import com.welririo.alpha.pro.ui.model.MainViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.AppUtil
import com.welririo.alpha.pro.utils.CacheUtil
import java.text.SimpleDateFormat
import java.util.Locale

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras or flags.
         */
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        /** The update dialog, also shown by AboutAppActivity's check for updates. */
        fun showUpdatePush(activity: Activity, updatePush: UpdatePushInfoBean) {
            // isForced drives three things together: the left button's label, whether back or an
            // outside tap may close the dialog, and whether the left button ends the app or only
            // the dialog.
            TextCenterDialog(activity)
                .setTitleText(updatePush.title + " " + updatePush.versionName)
                .setContentText(updatePush.content + "\n" + updatePush.tips)
                .setLeftButtonText(if (updatePush.isForced) "退出" else "取消")
                .setRightButtonText("更新")
                .setIsDismissOnBackPressed(!updatePush.isForced)
                .setIsDismissOnTouchOutside(!updatePush.isForced)
                .setOnButtonClickListener(object : TextCenterDialog.OnTextCenterButtonListener {
                    override fun onLeftButtonClick(view: View, textCenterDialog: TextCenterDialog) {
                        textCenterDialog.dismiss()
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity, so declining a forced update leaves the app
                        // rather than returning to a screen.
                        if (updatePush.isForced) activity.finishAffinity()
                    }

                    override fun onRightButtonClick(view: View, textCenterDialog: TextCenterDialog) {
                        // The dialog is not dismissed here, so it is still showing when the user
                        // comes back from the browser.
                        AppUtil.actionBrowser(updatePush.link)
                    }
                })
                .build().show()
        }
    }

    private val binding by bind(ActivityMainBinding::inflate)

    /**
     * Both view models are scoped to this activity, so mCurrentItem and the fetched beans outlive
     * a configuration change.
     */
    private val viewModel by viewModels<MainViewModel>()
    private val userSelfViewModel by viewModels<UserSelfViewModel>()

    override fun initView() {
        binding.topBar.setTitleText(getString(R.string.app_name))

        // 首页与我的两页
        val adapter = SimpleFragmentAdapter(supportFragmentManager)
        // Page order fixes the indices the tabs use below: 0 is HomeFragment and 1 is
        // MineFragment.
        adapter.setFragments(binding.mainPager, mutableListOf<Fragment>(HomeFragment.newInstance(), MineFragment.newInstance()))
        binding.mainPager.adapter = adapter
        binding.mainPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Swipes feed the same LiveData the tabs write, so the observer below is the one
                // place that decides the highlight.
                viewModel.mCurrentItem.value = position
            }
        })
        binding.tabImage.setOnClickListener { viewModel.mCurrentItem.value = 0 }
        binding.tab1Image.setOnClickListener { viewModel.mCurrentItem.value = 1 }
        // Example: tapping tab1Image sets 1, the pager moves to page 1, tab1Image becomes selected
        // and tabImage does not. A recreated activity gets the last value again, which restores
        // the page.
        viewModel.mCurrentItem.observe(this) {
            binding.mainPager.currentItem = it
            binding.tabImage.isSelected = it == 0
            binding.tab1Image.isSelected = it == 1
        }

        // 最新公告：每条公告只弹出一次
        userSelfViewModel.appNoticeInfoBean.observe(this) {
            // The edit time is parsed in the device's default time zone into epoch milliseconds; a
            // null result becomes 0.
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(it.editTime)?.time ?: 0
            // The comparison is strict, and the time is saved before the dialog shows. Example:
            // stored 1000 and edited 2000 shows the dialog and stores 2000; the same notice on a
            // later launch gives 2000 > 2000, which is false, so it is skipped.
            if (time > CacheUtil.appNoticeTime) {
                CacheUtil.appNoticeTime = time
                TextCenterDialog(this)
                    .setTitleText(it.title)
                    .setContentText(it.content)
                    .setButtonsState(2)
                    .setRightButtonText("知道了")
                    .setOnButtonClickListener(object : TextCenterDialog.OnTextCenterButtonListener {
                        // The left click does nothing, so only the right button closes this
                        // dialog.
                        override fun onLeftButtonClick(view: View, textCenterDialog: TextCenterDialog) {}

                        override fun onRightButtonClick(view: View, textCenterDialog: TextCenterDialog) {
                            textCenterDialog.dismiss()
                        }
                    })
                    .build().show()
            }
        }

        // 更新推送：强制更新时不能关闭
        userSelfViewModel.updatePushInfoBean.observe(this) { showUpdatePush(this, it) }

        viewModel.getSupportGames()
        viewModel.getCpuInfoBean()
        userSelfViewModel.getAppNotice()
        // The version code is sent as a string alongside the cached uID.
        userSelfViewModel.getUpdatePush(CacheUtil.uID, AppUtil.getVersionCode().toString())
    }

    // Asked each time Main comes to the front, so Mine's card follows a log in, a log out or an edit.
    override fun onResume() {
        // The platform requires super.onResume to run, or it throws SuperNotCalledException.
        super.onResume()
        userSelfViewModel.info(CacheUtil.userEmail, CacheUtil.userPassword)
    }
}
