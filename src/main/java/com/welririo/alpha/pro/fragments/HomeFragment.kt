/*
 * Shows the supported games as a two-column grid of cards and turns a tap on a card into a
 * permission check, a function dialog and the launch of the matching editor screen. The list comes
 * from the activity-scoped MainViewModel through supportGames, and each card picks its installed
 * package variant through getPackageName and gamePackageName. The card's version chip lets the
 * user pick a different variant, which is stored per game in ConfigUtil before the adapter
 * refreshes. A tap on the card body checks the current file operation mode and only then opens the
 * function list, whose choice goes through viewModel.useFun before it is routed by package family
 * and function id. In Shizuku mode, onResume polls the Shizuku service once a second and shows or
 * hides an error banner.
 */
package com.welririo.alpha.pro.fragments

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.adapters.SimpleRecyclerViewAdapter
import com.welririo.alpha.pro.common.AceForce2GamePackageNames
import com.welririo.alpha.pro.common.ArenaBreakoutGamePackageNames
import com.welririo.alpha.pro.common.DeltaOpsGamePackageNames
import com.welririo.alpha.pro.common.GameIds
import com.welririo.alpha.pro.common.GnyxGamePackageNames
import com.welririo.alpha.pro.common.HonkaiStarRailGamePackageNames
import com.welririo.alpha.pro.common.MingChaoGamePackageNames
import com.welririo.alpha.pro.common.NeedForSpeedGamePackageNames
import com.welririo.alpha.pro.common.PubgGamePackageNames
import com.welririo.alpha.pro.common.SausagePartyGamePackageNames
import com.welririo.alpha.pro.common.SelectDialogInfoBean
import com.welririo.alpha.pro.common.TarislandGamePackageName
import com.welririo.alpha.pro.common.TeamfightTacticsGamePackageNames
import com.welririo.alpha.pro.common.YuanshenGamePackageNames
import com.welririo.alpha.pro.common.isFail
import com.welririo.alpha.pro.activities.ComposeActivity
import com.welririo.alpha.pro.activities.MinecraftSkinManagement
import com.welririo.alpha.pro.activities.MinecraftWorldsManagement
import com.welririo.alpha.pro.activities.PubgCustomEditorActivity
import com.welririo.alpha.pro.activities.PubgFastModifyActivity
import com.welririo.alpha.pro.activities.PubgFavoritesActivity
import com.welririo.alpha.pro.databinding.FragmentHomeBinding
import com.welririo.alpha.pro.databinding.ItemHomeGameBinding
import com.welririo.alpha.pro.dialogs.SelectCenterDialog
import com.welririo.alpha.pro.dialogs.TextCenterDialog
import com.welririo.alpha.pro.net.bean.SupportGameInfoBean
import com.welririo.alpha.pro.ui.base.BaseFragment
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.common.startApp
import com.welririo.alpha.pro.ui.model.MainViewModel
import com.welririo.alpha.pro.ui.widgets.StateLayout
import com.welririo.alpha.pro.utils.AppUtil
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.DeviceUtil
import com.welririo.alpha.pro.utils.shell.KeepShellPublic
import com.welririo.alpha.pro.utils.shell.OperationMode
import com.welririo.dev.utils.rex.file.bindShizukuService
import com.welririo.dev.utils.rex.file.hasDocPermission
import com.welririo.dev.utils.rex.file.hasShizukuPermission
import com.welririo.dev.utils.rex.file.peekShizukuService
import com.welririo.dev.utils.rex.file.registerDocPermission
import com.welririo.dev.utils.rex.file.requestDocPermission
import com.welririo.dev.utils.rex.file.requestShizukuPermission
import com.welririo.dev.utils.rex.file.useBug
import kotlin.concurrent.thread

class HomeFragment : BaseFragment() {

    /**
     * The first access also calls fullScreen on the host activity, so this side effect happens
     * when onCreateViewByReturn first reads binding.root. If the fragment has no activity yet, the
     * call is skipped by the safe call.
     */
    private val binding by lazy {
        activity?.fullScreen()
        FragmentHomeBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to the host activity, so gamePackageName, supportGames and loadState are shared with
     * that activity rather than owned by this fragment.
     */
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * 申请安卓数据目录权限
     */
    private val docPermission = registerDocPermission({
    }, {
    })

    /**
     * 游戏列表List适配器
     */
    private val simpleRecyclerViewAdapter by lazy {
        // For every item the callback reads the bean at position from adapter.list and wires the
        // whole card: icon, texts, the version chooser, the function dialog and the long-press
        // launch.
        SimpleRecyclerViewAdapter<SupportGameInfoBean>(R.layout.item_home_game, object : SimpleRecyclerViewAdapter.OnItemCreateListener {
            override fun onCreated(rootView: View, adapter: SimpleRecyclerViewAdapter<*>, position: Int) {
                val itemHomeGameBinding = ItemHomeGameBinding.bind(rootView)
                // This unchecked cast holds only because this adapter is created with the
                // SupportGameInfoBean type.
                val simpleRecyclerViewAdapter = adapter as SimpleRecyclerViewAdapter<SupportGameInfoBean>
                val info = simpleRecyclerViewAdapter.list[position]

                // Each option's third field is packageName#versionType. The selection handler
                // splits that value on '#' and keeps the first part, so "com.example.game#Global"
                // gives "com.example.game".
                val versionTypes = ArrayList<SelectDialogInfoBean>()
                info.list.forEach {
                    versionTypes.add(SelectDialogInfoBean(it.versionType, it.packageName, "${it.packageName}#${it.versionType}"))
                }

                // getPackageName writes the chosen package into the shared gamePackageName, which
                // is read straight away with !!. The value must therefore be set synchronously and
                // be non-null, or a NullPointerException is thrown. Because every card writes to
                // the same LiveData, the value has to be read before the next item is bound.
                viewModel.getPackageName(info)
                val packageName = viewModel.gamePackageName.value!!

                // last throws NoSuchElementException if no variant in info.list has the resolved
                // package. If several variants share that package, the final one decides the icon,
                // the name and the version label.
                info.list.last {
                    it.packageName == packageName
                }.let { listInfoBean ->
                    val packageName = listInfoBean.packageName
                    val appIcon = DeviceUtil.getAppIcon(packageName)
                    val appName = DeviceUtil.getAppName(packageName)
                    itemHomeGameBinding.homeGameAvatarImage.setImageDrawable(appIcon)
                    itemHomeGameBinding.homeGameTitleText.text = appName
                    itemHomeGameBinding.homeGameSubtitleText.text = info.subtitle
                    itemHomeGameBinding.homeGameVersionTypeText.text = listInfoBean.versionType
                    itemHomeGameBinding.gameVersionTypeCard.setOnClickListener {
                        // Pre-checks the first variant whose package matches the current one. If
                        // no index matches, no default is set.
                        val dialog = SelectCenterDialog(context!!).setTitleText("选择版本").updateValue(versionTypes).setSelectState(1)
                        for (index in info.list.indices) {
                            if (info.list[index].packageName == packageName) {
                                dialog.setDefaultChecked(index)
                                break
                            }
                        }
                        dialog.setOnSelectedListener(object : SelectCenterDialog.OnSelectedListener {
                            override fun onClick(view: View, selectCenterDialog: SelectCenterDialog, positions: ArrayList<Int>, result: ArrayList<String>) {
                                val packageName = result[0].split("#")[0]
                                // The when is used as a statement, so a game id without a branch
                                // stores nothing, although the list is still refreshed and the
                                // dialog dismissed.
                                when (info.id) {
                                    GameIds.PUBG -> ConfigUtil.pubgPackageName = packageName
                                    GameIds.NEWSTATE -> ConfigUtil.newStatePackageName = packageName
                                    GameIds.TOAA -> ConfigUtil.toaaPackageName = packageName
                                    GameIds.LOLM -> ConfigUtil.lolmPackageName = packageName
                                    GameIds.YUANSHEN -> ConfigUtil.yuanShenPackageName = packageName
                                    GameIds.HONKAI_STARRAIL -> ConfigUtil.honkaiStarRailPackageName = packageName
                                    GameIds.MINGCHAO -> ConfigUtil.mingChaoPackageName = packageName
                                    GameIds.ARENA_BREAKOUT -> ConfigUtil.arenaBreakoutPackageName = packageName
                                    GameIds.SAUSAGE_PARTY -> ConfigUtil.sausagePartyPackageName = packageName
                                    GameIds.TEAMFIGHT_TACTICS -> ConfigUtil.teamfightTacticsPackageName = packageName
                                    GameIds.NFS_MOBILE -> ConfigUtil.needForSpeedPackageName = packageName
                                    GameIds.DELTA_OPS -> ConfigUtil.deltaOpsPackageName = packageName
                                    GameIds.ACE_FORCE2 -> ConfigUtil.aceForce2PackageName = packageName
                                    GameIds.GNYX -> ConfigUtil.gnyxPackageName = packageName
                                    GameIds.TRSSJ -> ConfigUtil.trssjPackageName = packageName
                                    GameIds.MINECRAFT -> ConfigUtil.minecraftPackageName = packageName
                                }
                                // Refreshing the adapter rebinds the cards, which runs
                                // getPackageName again for each one after the new choice has been
                                // saved.
                                adapter.refresh()
                                selectCenterDialog.dismiss()
                            }
                        }).build().show()
                    }
                    itemHomeGameBinding.rootView.setOnClickListener {
                        // The function options come from the currently selected variant only. Each
                        // option's value is the function id that comes back in result[0].
                        val list = ArrayList<SelectDialogInfoBean>()
                        listInfoBean.functions.forEach {
                            list.add(SelectDialogInfoBean(it.name, it.content, it.id))
                        }
                        val dialog = SelectCenterDialog(requireContext()).setTitleText("功能列表").updateValue(list).setLeftButtonText("取消")
                            .setOnSelectedListener(object : SelectCenterDialog.OnSelectedListener {
                                override fun onClick(
                                    view: View,
                                    dialog: SelectCenterDialog,
                                    positions: ArrayList<Int>,
                                    result: ArrayList<String>
                                ) {
                                    val funId = result[0]
                                    // The chosen row shows a loading state while useFun runs with
                                    // the user id from CacheUtil, the package and the function id.
                                    // The first callback routes and dismisses the dialog. The
                                    // second only restores the row with showDefault and leaves the
                                    // dialog open.
                                    dialog.showLoading(positions[0])
                                    viewModel.useFun(requireContext(), CacheUtil.uID, packageName, funId, {
                                        // The package families are tested in order, and the first
                                        // family that contains the package decides the branch.
                                        // Function ids are compared with string resources. An id
                                        // that matches no branch just dismisses the dialog without
                                        // opening a screen.
                                        if (PubgGamePackageNames.packages().contains(packageName)) {
                                            // 进入绝地求生快速修改界面
                                            if (funId == getString(R.string.fun_id_pubg_modify)) {
                                                PubgFastModifyActivity.actionStart(requireContext(), appName, packageName)
                                            }
                                            // 进入绝地求生自定义辅助编辑界面
                                            else if (funId == getString(R.string.fun_id_pubg_custom_editor)) {
                                                PubgCustomEditorActivity.actionStart(requireContext(), appName, packageName)
                                            }
                                            // 绝地求生白衣
                                            else if (funId == getString(R.string.fun_id_pubg_white_clothes)) {
                                                ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_PUBG_WHITE_CLOTHES, appName)
                                            }
                                            // 绝地求生收藏夹
                                            else if (funId == getString(R.string.fun_id_pubg_favorites)) {
                                                PubgFavoritesActivity.actionStart(requireContext())
                                            }
                                            // 绝地求生DIY功能
                                            else if (funId == getString(R.string.fun_id_pubg_diy)) {
                                                ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_PUBG_DIY_EDITOR, appName)
                                            }
                                        } else if (YuanshenGamePackageNames.packages().contains(packageName)) {
                                            if (funId == getString(R.string.fun_id_ys_link)) {
                                                ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_YUANSHEN_LINK, appName)
                                            }
                                        } else if (HonkaiStarRailGamePackageNames.packages().contains(packageName)) {
                                            if (funId == getString(R.string.fun_id_hksr_link)) {
                                                ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_HONKAI_STARRAIL_LINK, appName)
                                            }
                                        } else if (MingChaoGamePackageNames.packages().contains(packageName)) {
                                            if (funId == getString(R.string.fun_id_mingchao_custom_editor)) {
                                                ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_MINGCHAO_CUSTOM_EDITOR, appName)
                                            }
                                        } else if (ArenaBreakoutGamePackageNames.packages().contains(packageName)) {
                                            if (funId == getString(R.string.fun_id_arena_breakout_diy_editor)) {
                                                ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_ARENA_BREAKOUT_DIY_EDITOR, appName)
                                            }
                                        } else if (SausagePartyGamePackageNames.packages().contains(packageName)) {
                                            // 进入画质解锁界面
                                            if (funId == getString(R.string.fun_id_sausage_party_picture_quality_unlock)) {
                                                ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_SAUSAGE_PARTY_PIC_QUALITY_UNLOCK_SCREEN, appName)
                                            }
                                        } else if (TeamfightTacticsGamePackageNames.packages().contains(packageName)) {
                                            // 进入功能自定义编辑界面
                                            if (funId == getString(R.string.fun_id_teamfight_tactics_custom_editor)) {
                                                ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_TEAMFIGHT_TACTICS_CUSTOM_EDITOR, appName)
                                            }
                                        } else if (NeedForSpeedGamePackageNames.packages().contains(packageName)) {
                                            // 进入极品飞车（NFS）功能自定义编辑
                                            if (funId == getString(R.string.fun_id_nfs_custom_editor)) {
                                                // The NFS, Delta Ops, Gnyx and Tarisland editors
                                                // open only in Root operation mode. In any other
                                                // mode a toast is shown, and the dialog is still
                                                // dismissed below.
                                                if (ConfigUtil.operationMode == OperationMode.Root) {
                                                    ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_NFS_MOBILE_CUSTOM_EDITOR, appName)
                                                } else {
                                                    showToast("请将“文件操作模式”更改为ROOT后再试！")
                                                }
                                            } else if (funId == getString(R.string.fun_id_nfs_diy_editor)) {
                                                if (ConfigUtil.operationMode == OperationMode.Root) {
                                                    ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_NFS_MOBILE_DIY_EDITOR, appName)
                                                } else {
                                                    showToast("请将“文件操作模式”更改为ROOT后再试！")
                                                }
                                            }
                                        } else if (DeltaOpsGamePackageNames.packages().contains(packageName)) {
                                            if (funId == getString(R.string.fun_id_delta_ops_custom_editor)) {
                                                if (ConfigUtil.operationMode == OperationMode.Root) {
                                                    ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_DELTA_OPS_CUSTOM_EDITOR, appName)
                                                } else {
                                                    showToast("请将“文件操作模式”更改为ROOT后再试！")
                                                }
                                            }
                                        } else if (AceForce2GamePackageNames.packages().contains(packageName)) {
                                            if (funId == getString(R.string.fun_id_ace_force2_fast_modify)) {
                                                ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_ACE_FORCE2_FAST_MODIFY, appName)
                                            }
                                        } else if (GnyxGamePackageNames.packages().contains(packageName)) {
                                            if (funId == getString(R.string.fun_id_gnyx_custom_editor)) {
                                                if (ConfigUtil.operationMode == OperationMode.Root) {
                                                    ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_GNYX_CUSTOM_EDITOR, appName)
                                                } else {
                                                    showToast("请将“文件操作模式”更改为ROOT后再试！")
                                                }
                                            } else if (funId == getString(R.string.fun_id_gnyx_diy_editor)) {
                                                if (ConfigUtil.operationMode == OperationMode.Root) {
                                                    ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_GNYX_DIY_EDITOR, appName)
                                                } else {
                                                    showToast("请将“文件操作模式”更改为ROOT后再试！")
                                                }
                                            }
                                        } else if (TarislandGamePackageName.packages().contains(packageName)) {
                                            if (funId == getString(R.string.fun_id_trssj_diy_editor)) {
                                                if (ConfigUtil.operationMode == OperationMode.Root) {
                                                    ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_TRSSJ_DIY_EDITOR, appName)
                                                } else {
                                                    showToast("请将“文件操作模式”更改为ROOT后再试！")
                                                }
                                            }
                                        } else if (info.id == GameIds.MINECRAFT) {
                                            if (funId == "存档管理") {
                                                MinecraftWorldsManagement.actionStart(requireContext(), packageName)
                                            } else if (funId == "皮肤管理") {
                                                MinecraftSkinManagement.actionStart(context!!)
                                            }
                                        }
                                        // Runs after every branch, including the toast branches
                                        // and ids that match nothing, so a successful useFun
                                        // always closes the function list.
                                        dialog.dismiss()
                                    }, {
                                        dialog.showDefault(positions[0])
                                    })
                                }
                            })
                            .build()

                        // 判断应用操作模式，如果是SafMode，那么需要导入安卓数据目录
                        when (ConfigUtil.operationMode) {
                            OperationMode.SAF -> {
                                // The package's Android/data path goes through useBug both for the
                                // check and for the request, so both use the same transformed
                                // path.
                                if (!hasDocPermission("/Android/data/${packageName}/".useBug())) {
                                    docPermission.requestDocPermission("/Android/data/${packageName}/".useBug())
                                } else dialog.show()
                            }

                            OperationMode.Shizuku -> {
                                if (hasShizukuPermission()) {
                                    // The permission is granted but the service is not running, so
                                    // a warning is shown instead of the function list. Retry binds
                                    // the service only if it is still down, and it neither
                                    // dismisses the warning nor opens the function list.
                                    if (!peekShizukuService()) {
                                        TextCenterDialog(requireContext()).setTitleText("警告").setContentText("Shizuku服务没有运行，请尝试重新运行后再试！")
                                            .setRightButtonText("重试").setLeftButtonText("取消")
                                            .setOnButtonClickListener(object : TextCenterDialog.OnTextCenterButtonListener {
                                                override fun onLeftButtonClick(view: View, textCenterDialog: TextCenterDialog) {
                                                    textCenterDialog.dismiss()
                                                }

                                                override fun onRightButtonClick(view: View, textCenterDialog: TextCenterDialog) {
                                                    if (!peekShizukuService()) {
                                                        bindShizukuService()
                                                    }
                                                }
                                            }).build().show()
                                    } else dialog.show()
                                } else {
                                    // The function list is not shown after the permission request.
                                    // The user has to grant access and tap the card again.
                                    requestShizukuPermission(0)
                                    showToast("未获取到Shizuku权限，请先授权Shizuku权限后再试！")
                                }
                            }

                            // 判断应用操作模式，如果是Root，那么需要判断是否获取到ROOT权限
                            OperationMode.Root -> {
                                // The function list opens only when checkRoot returns true at the
                                // moment of the tap.
                                if (KeepShellPublic.checkRoot()) {
                                    dialog.show()
                                } else {
                                    KeepShellPublic.checkRoot()
                                    showToast("未获取到Root权限，请先授权Root权限后再试！")
                                }
                            }

                            else -> {}
                        }
                    }
                    // A long press launches the selected variant's package. Returning true
                    // consumes the event, so no click follows it.
                    itemHomeGameBinding.rootView.setOnLongClickListener {
                        startApp(packageName)
                        true
                    }
                }
            }
        })
    }

    /**
     * 界面状态View
     */
    private val stateLayout: StateLayout by lazy {
        // A loading overlay built on the activity with the app background color. initView shows
        // it, and it is cleared only when the first supportGames value arrives.
        StateLayout(requireContext()).setParentBackgroundColor(R.color.bg_color).build(requireActivity())
    }

    /**
     * Wires the grid, the banner and help taps, and the observers. The loading state stays until
     * the game list is delivered.
     */
    override fun initView(root: View) {
        super.initView(root)
        stateLayout.showLoading()
        binding.gameList.apply {
            adapter = simpleRecyclerViewAdapter
            // Two columns that scroll vertically, with cards of uneven height staggered.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
        // A tap on the banner binds the Shizuku service only when it is not already running.
        // Hiding the banner is left to the polling in onResume.
        binding.shizukuErrorLayout.setOnClickListener {
            // 如果没有运行Shizuku服务
            if (!peekShizukuService()) {
                bindShizukuService()
            }
        }
        binding.appHelperLayout.setOnClickListener {
            // Opens the help page whose address is stored in a string resource.
            AppUtil.actionBrowser(getString(R.string.help_document_web))
        }
        // Observed with the fragment as the lifecycle owner. An empty list shows the warning card
        // and hides the grid. In both cases the adapter gets the list and the loading overlay is
        // cleared.
        viewModel.supportGames.observe(this) { supportGames ->
            if (supportGames.isEmpty()) {
                binding.cdHomeWarning.visibility = View.VISIBLE
                binding.gameList.visibility = View.GONE
            } else {
                binding.cdHomeWarning.visibility = View.GONE
                binding.gameList.visibility = View.VISIBLE
            }
            simpleRecyclerViewAdapter.updateValue(supportGames)
            stateLayout.showContent()
        }
        viewModel.loadState.observe(this) {
            // Each failing load state for the getSupportGames key triggers another request at
            // once. A later successful emission reaches the supportGames observer above.
            if (it.isFail("getSupportGames")) {
                viewModel.getSupportGames()
            }
        }
    }

    /**
     * Returns the lazily inflated root, and this first access also makes the host activity full
     * screen.
     */
    override fun onCreateViewByReturn(inflater: LayoutInflater, container: ViewGroup?): View = binding.root

    override fun onResume() {
        super.onResume()
        // Only Shizuku mode needs the service check. Every resume starts a new thread, which stops
        // once the service is found running or the fragment is no longer resumed.
        if (ConfigUtil.operationMode == OperationMode.Shizuku) {
            // 每秒检查一次Shizuku服务，直到服务运行为止
            thread {
                var run: Boolean
                do {
                    run = peekShizukuService()
                    // The visibility change is posted to the main looper because views may only be
                    // touched on the main thread, while this loop runs on a worker thread.
                    Handler(Looper.getMainLooper()).post {
                        if (run) {
                            binding.shizukuErrorLayout.visibility = View.GONE
                        } else {
                            binding.shizukuErrorLayout.visibility = View.VISIBLE
                        }
                    }
                    // Waits one second between checks. The loop condition reads isResumed from the
                    // worker thread.
                    Thread.sleep(1000)
                } while (!run && isResumed)
            }
        }
    }

    /**
     * Factory that returns a new instance with no arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()
    }
}
