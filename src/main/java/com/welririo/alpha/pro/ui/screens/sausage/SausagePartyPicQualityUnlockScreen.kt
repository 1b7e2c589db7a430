package com.welririo.alpha.pro.ui.screens.sausage

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.FxScopeType
import com.petterp.floatingx.assist.helper.FxAppHelper
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.databinding.FloatSausageUnlockBinding
import com.welririo.alpha.pro.ui.common.FloatWindowLifecycleOwner
import com.welririo.alpha.pro.ui.components.AproCardItem
import com.welririo.alpha.pro.ui.components.AproLabelCard
import com.welririo.alpha.pro.ui.components.AproSwitch
import com.welririo.alpha.pro.ui.model.SausageViewModel

/**
 * 香肠派对：高画质解锁
 */
@Composable
fun SausagePartyPicQualityUnlockScreen(floatLifecycleOwner: FloatWindowLifecycleOwner) {
    val context = LocalContext.current
    val sausagePartyViewModel = viewModel<SausageViewModel>()
    // 外边距
    val rootPadding = Modifier
        .navigationBarsPadding()
        .padding(18.dp, 0.dp, 18.dp, 0.dp)
    Column(
        modifier = rootPadding,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This tag links install, control and cancel to the same floating window, so all three
        // must use the same value.
        val viewId = "float-sausage"
        var showFloatWindow by remember { mutableStateOf(false) }
        val isRepeating by sausagePartyViewModel.isRunning.collectAsState()
        // 视图初始化
        val floatView = FloatSausageUnlockBinding.bind(View.inflate(context, R.layout.float_sausage_unlock, null))

        // The label and the runner call follow isRepeating as it was read when this binding was
        // built, not at click time.
        floatView.startLayout.setOnClickListener {
            if (isRepeating){
                floatView.startText.text = "开始复写"
                sausagePartyViewModel.closeRunner()
            }else{
                floatView.startText.text = "停止复写"
                sausagePartyViewModel.startRunner(context)
            }
        }

        floatView.closeLayout.setOnClickListener {
            showFloatWindow = false
            // Cancelling removes the registration, so the next composition installs a fresh window
            // instead of showing the old one.
            FloatingX.control(viewId).cancel()
        }

        // Install happens only while no window is registered under viewId, so only the first
        // composition's inflated view is shown. Later compositions reuse that window until the
        // close button cancels it.
        if (!FloatingX.isInstalled(viewId)) {
            floatView.root.setViewTreeLifecycleOwner(floatLifecycleOwner)
            val params = FxAppHelper.builder()
                .setContext(AlphaProApplication.context)
                .setLayoutView(floatView.root)
                .setScopeType(FxScopeType.SYSTEM_AUTO)
                .setTag(viewId)
            FloatingX.install(params.build())
        }
        val floatWindow = FloatingX.control(viewId)

        // The switch starts from the window's real state, so a window still shown from before
        // keeps the switch on.
        LaunchedEffect(Unit) {
            showFloatWindow = floatWindow.isShow()
        }
        // Show and hide happen only here, so the switch, the card click and the close button all
        // just change showFloatWindow.
        LaunchedEffect(showFloatWindow) {
            if (showFloatWindow) {
                floatWindow.show()
            } else {
                floatWindow.hide()
            }
        }

        AproCardItem(title = "悬浮窗",
            subtitle = "开关悬浮窗",
            rightContent = {
                AproSwitch(showFloatWindow, {
                    showFloatWindow = it
                })
            },) {
                showFloatWindow = !showFloatWindow
                }
        Spacer(modifier = Modifier.height(16.dp))
        AproLabelCard(modifier = Modifier.fillMaxWidth(), content =
                buildAnnotatedString {
                    append("使用说明：\n一、先启用悬浮窗，并授权悬浮窗权限\n")
                    append("二、打开 香肠派对 游戏\n三、在游戏")
                    withStyle(
                        SpanStyle(
                            MaterialTheme.colorScheme.primary
                        )
                    ) {
                        append("进度条开始走之前")
                    }
                    append("点击“开始复写”\n四、等")
                    withStyle(
                        SpanStyle(
                            MaterialTheme.colorScheme.primary
                        )
                    ) {
                        append("进入游戏大厅之后")
                    }
                    append("点击“停止复写”即可。")
                }
        )
        Spacer(modifier = Modifier.height(12.dp))
        AproLabelCard(
            modifier = Modifier.fillMaxWidth(),
            content =
                    buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                MaterialTheme.colorScheme.tertiary
                            )
                        ) {
                            append("免责声明：\n若您使用了该功能导致游戏封号等情况，责任请自己承担。")
                        }
                    }
            )
    }

}
