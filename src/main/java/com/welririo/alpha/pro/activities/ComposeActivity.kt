/*
 * Hosts many Compose screens inside one activity and picks which one to show from a mode string
 * carried in the launching intent. Callers start it through actionStart, which puts the mode and
 * an optional subtitle into intent extras. initView reads both back and puts the subtitle on the
 * top bar. A when over the mode then sets the top-bar title and composes the matching screen
 * inside the app theme. The lazily built view binding is shared by every branch, and a
 * float-window lifecycle owner created by one branch is kept until onDestroy releases it.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.welririo.alpha.pro.databinding.ActivityComposeBinding
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.FloatWindowLifecycleOwner
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.screens.aceforce.AceForce2FastModifyScreen
import com.welririo.alpha.pro.ui.screens.app.AppNoticeScreen
import com.welririo.alpha.pro.ui.screens.app.AppOpenSourceScreen
import com.welririo.alpha.pro.ui.screens.arenabreakout.ArenaBreakoutDiyEditorScreen
import com.welririo.alpha.pro.ui.screens.deltaops.DeltaOpsCustomEditorScreen
import com.welririo.alpha.pro.ui.screens.gnyx.GnyxCustomEditorScreen
import com.welririo.alpha.pro.ui.screens.gnyx.GnyxDiyEditorScreen
import com.welririo.alpha.pro.ui.screens.mihoyo.HonkaiStarRailLinkScreen
import com.welririo.alpha.pro.ui.screens.mihoyo.YuanshenLinkScreen
import com.welririo.alpha.pro.ui.screens.mingchao.MingChaoCustomEditorScreen
import com.welririo.alpha.pro.ui.screens.nfs.NfsCustomEditorScreen
import com.welririo.alpha.pro.ui.screens.nfs.NfsDiyEditorScreen
import com.welririo.alpha.pro.ui.screens.pubg.PubgDiyEditorScreen
import com.welririo.alpha.pro.ui.screens.pubg.PubgWhiteClothesScreen
import com.welririo.alpha.pro.ui.screens.sausage.SausagePartyPicQualityUnlockScreen
import com.welririo.alpha.pro.ui.screens.tarisland.TarislandDiyEditorScreen
import com.welririo.alpha.pro.ui.screens.tftactics.TeamfightTacticsCustomEditorScreen
import com.welririo.alpha.pro.ui.screens.tools.ScreenResolutionScreen
import com.welririo.alpha.pro.ui.screens.tools.ToolsScreen
import com.welririo.alpha.pro.ui.screens.user.EditPasswordScreen
import com.welririo.alpha.pro.ui.screens.user.ResetPasswordScreen
import com.welririo.alpha.pro.ui.screens.user.SetEmailScreen
import com.welririo.alpha.pro.ui.screens.user.VerifyEmailScreen
import com.welririo.alpha.pro.ui.screens.user.VipScreen
import com.welririo.alpha.pro.ui.theme.AlphaProTheme

/**
 * 通过 [TAG_SCREEN_MODE] 参数进入不同的页面
 */
class ComposeActivity : BaseActivity() {
    /**
     * The public SCREEN_ constants are the only values the when in initView matches, so a caller
     * must pass one of them exactly, or nothing is composed.
     */
    companion object {
        const val SCREEN_ARENA_BREAKOUT_DIY_EDITOR = "screen-arena-breakout-diy-editor"
        const val SCREEN_RESOLUTION = "screen-resolution"
        const val SCREEN_EDIT_PASSWORD = "screen-edit-password"
        /**
         * The stored string differs from the constant's name, so callers should pass the constant
         * rather than spell out the value.
         */
        const val SCREEN_RESET_PASSWORD = "screen-find-password"
        const val SCREEN_SET_EMAIL = "screen-set-email"
        const val SCREEN_TRSSJ_DIY_EDITOR = "screen-trssj-diy-editor"
        const val SCREEN_VIP = "screen-vip"
        const val SCREEN_MINGCHAO_CUSTOM_EDITOR = "screen-mingchao-custom-editor"
        const val SCREEN_DELTA_OPS_CUSTOM_EDITOR = "screen-delta-ops-custom-editor"
        const val SCREEN_ACE_FORCE2_FAST_MODIFY = "screen-ace-force2-fast-modify"
        const val SCREEN_GNYX_CUSTOM_EDITOR = "screen-gnyx-custom-editor"
        const val SCREEN_GNYX_DIY_EDITOR = "screen-gnyx-diy-editor"
        const val SCREEN_HONKAI_STARRAIL_LINK = "screen-honkaistarrail-link"
        const val SCREEN_OPEN_SOURCE = "screen-open-source"
        const val SCREEN_YUANSHEN_LINK = "screen-yuanshen-link"
        const val SCREEN_APP_NOTICE = "screen-app-notice"
        const val SCREEN_PUBG_DIY_EDITOR = "screen-pubg-diy-editor"
        const val SCREEN_PUBG_WHITE_CLOTHES = "screen-pubg-white-clothes"
        const val SCREEN_NFS_MOBILE_DIY_EDITOR = "screen-nfs-mobile-diy-editor"
        const val SCREEN_NFS_MOBILE_CUSTOM_EDITOR = "screen-nfs-mobile-custom-editor"
        const val SCREEN_TOOLS = "screen-tools"
        const val SCREEN_TEAMFIGHT_TACTICS_CUSTOM_EDITOR = "screen-teamfight-tactics-custom-editor"
        const val SCREEN_SAUSAGE_PARTY_PIC_QUALITY_UNLOCK_SCREEN = "screen-sausage-party-pic-quality-unlock"

        /**
         * Both extra keys are private and are used only by actionStart when writing and initView
         * when reading, so these two methods are the only way the mode and subtitle travel into
         * the activity.
         */
        private const val TAG_SUBTITLE_TEXT = "subtitle-text"
        private const val TAG_SCREEN_MODE = "screen-mode"

        /**
         * 用于进入带有 [ComposeActivity] 展示UI的页面
         *
         * @param screenMode 页面模式，参考 [TAG_SCREEN_MODE]
         * @param subTitleText 副标题
         */
        fun actionStart(context: Context, screenMode: String, subTitleText: String? = null) {
            // A null subTitleText is still put into the intent; it reads back as null in initView,
            // and the top-bar subtitle is then left unchanged.
            context.startActivity(
                Intent(context, ComposeActivity::class.java)
                    .putExtra(TAG_SCREEN_MODE, screenMode)
                    .putExtra(TAG_SUBTITLE_TEXT, subTitleText)
            )
        }

        const val TAG_FLOAT_SAUSAGE = "float-sausage"
    }

    /**
     * The first read of binding, which happens inside initView, runs fullScreen, inflates the
     * layout and attaches it with setContentView, in that order; later reads reuse the same
     * instance.
     */
    private val binding by lazy {
        fullScreen()
        ActivityComposeBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    /**
     * Stays null unless the SCREEN_SAUSAGE_PARTY_PIC_QUALITY_UNLOCK_SCREEN branch composes. It is
     * kept here so every recomposition hands the same owner to that screen and so onDestroy can
     * release it.
     */
    private var lifecycleOwner: FloatWindowLifecycleOwner? = null
    override fun initView() {
        enableEdgeToEdge()

        // The composable lambda below captures this value, so it must be fixed before setContent.
        // With no intent it stays an empty string and matches no branch. With an intent but no
        // mode extra, it falls back to SCREEN_EDIT_PASSWORD.
        var screenMode = ""
        intent?.apply {
            // Only the subtitle is taken from the intent; the title is set later by whichever
            // branch matches.
            getStringExtra(TAG_SUBTITLE_TEXT)?.let { binding.topBar.setSubTitleText(it) }
            screenMode = getStringExtra(TAG_SCREEN_MODE) ?: SCREEN_EDIT_PASSWORD
        }

        // The title is set during composition, so the matching branch calls setTitleText again on
        // every recomposition of this content.
        binding.composeView.setContent {
            AlphaProTheme(
                dynamicColor = false
            ) {
                // There is no else branch, so an unrecognised mode composes nothing and leaves the
                // top-bar title at whatever the layout provides.
                when (screenMode) {
                    SCREEN_EDIT_PASSWORD -> {
                        binding.topBar.setTitleText("修改密码")
                        // The lambda closes the activity whenever EditPasswordScreen invokes it.
                        EditPasswordScreen { finish() }
                    }

                    SCREEN_ACE_FORCE2_FAST_MODIFY -> {
                        binding.topBar.setTitleText("一键修改")
                        AceForce2FastModifyScreen()
                    }

                    SCREEN_OPEN_SOURCE -> {
                        binding.topBar.setTitleText("开源许可")
                        AppOpenSourceScreen()
                    }

                    SCREEN_RESET_PASSWORD -> {
                        binding.topBar.setTitleText("重置密码")
                        ResetPasswordScreen { finish() }
                    }

                    SCREEN_SET_EMAIL -> {
                        // remember keeps the step across recompositions only. A recreated activity
                        // starts again at the verification step, because the flag is not saved.
                        var state by remember { mutableStateOf(false) }
                        if (!state) {
                            binding.topBar.setTitleText("邮箱验证")
                            // Setting state to true triggers recomposition into the else branch,
                            // which swaps the title to the email-change text and shows
                            // SetEmailScreen.
                            VerifyEmailScreen { state = true }
                        } else {
                            binding.topBar.setTitleText("修改邮箱")
                            SetEmailScreen { finish() }
                        }
                    }

                    SCREEN_GNYX_CUSTOM_EDITOR -> {
                        binding.topBar.setTitleText("自定义编辑器")
                        GnyxCustomEditorScreen()
                    }

                    SCREEN_TRSSJ_DIY_EDITOR -> {
                        binding.topBar.setTitleText("可视化编辑器")
                        TarislandDiyEditorScreen()
                    }

                    SCREEN_DELTA_OPS_CUSTOM_EDITOR -> {
                        binding.topBar.setTitleText("自定义编辑器")
                        DeltaOpsCustomEditorScreen()
                    }

                    SCREEN_HONKAI_STARRAIL_LINK -> {
                        binding.topBar.setTitleText("崩铁LINK")
                        HonkaiStarRailLinkScreen()
                    }

                    SCREEN_RESOLUTION -> {
                        binding.topBar.setTitleText("屏幕分辨率修改")
                        // Two exits: onInitFailed shows the file-operation-mode toast before
                        // closing, while the trailing lambda only closes the activity.
                        ScreenResolutionScreen(onInitFailed = {
                            showToast("初始化失败，请检查“文件操作模式”是否为Root/Shizuku！")
                            finish()
                        }) { finish() }
                    }

                    SCREEN_ARENA_BREAKOUT_DIY_EDITOR -> {
                        binding.topBar.setTitleText("可视化编辑器")
                        ArenaBreakoutDiyEditorScreen()
                    }

                    SCREEN_VIP -> {
                        binding.topBar.setTitleText("阿尔法PRO")
                        // Whatever value VipScreen passes to this callback is shown as a toast,
                        // and then the activity finishes.
                        VipScreen {
                            showToast(it)
                            finish()
                        }
                    }

                    SCREEN_YUANSHEN_LINK -> {
                        binding.topBar.setTitleText("原神LINK")
                        YuanshenLinkScreen()
                    }

                    SCREEN_GNYX_DIY_EDITOR -> {
                        binding.topBar.setTitleText("可视化编辑器")
                        GnyxDiyEditorScreen()
                    }

                    SCREEN_APP_NOTICE -> {
                        binding.topBar.setTitleText("历史公告")
                        AppNoticeScreen()
                    }

                    SCREEN_MINGCHAO_CUSTOM_EDITOR -> {
                        binding.topBar.setTitleText("自定义编辑器")
                        MingChaoCustomEditorScreen()
                    }

                    SCREEN_PUBG_DIY_EDITOR -> {
                        binding.topBar.setTitleText("可视化编辑器")
                        PubgDiyEditorScreen()
                    }

                    SCREEN_PUBG_WHITE_CLOTHES -> {
                        binding.topBar.setTitleText("小白衣")
                        PubgWhiteClothesScreen()
                    }

                    SCREEN_NFS_MOBILE_DIY_EDITOR -> {
                        binding.topBar.setTitleText("可视化编辑器")
                        NfsDiyEditorScreen()
                    }

                    SCREEN_SAUSAGE_PARTY_PIC_QUALITY_UNLOCK_SCREEN -> {
                        binding.topBar.setTitleText("画质解锁")
                        // The Elvis creates the owner on the first composition of this branch and
                        // stores it. Later recompositions pass the stored instance instead of
                        // creating a new owner each time.
                        SausagePartyPicQualityUnlockScreen(lifecycleOwner ?: FloatWindowLifecycleOwner().also { lifecycleOwner = it })
                    }

                    SCREEN_NFS_MOBILE_CUSTOM_EDITOR -> {
                        binding.topBar.setTitleText("自定义编辑器")
                        NfsCustomEditorScreen()
                    }

                    SCREEN_TOOLS -> {
                        binding.topBar.setTitleText("小工具")
                        ToolsScreen()
                    }

                    SCREEN_TEAMFIGHT_TACTICS_CUSTOM_EDITOR -> {
                        binding.topBar.setTitleText("自定义编辑器")
                        TeamfightTacticsCustomEditorScreen()
                    }
                }
            }
        }
    }

    /**
     * super runs first, then any float-window owner is destroyed and the reference cleared. For
     * every other screen mode lifecycleOwner is still null, and the safe call does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        lifecycleOwner?.onDestroy()
        lifecycleOwner = null
    }
}
