/*
 * Shows the user's profile and membership state, opens other screens on tap, and lists device
 * memory, storage, screen, system and per-core CPU figures. initView sets up the CPU grid and
 * click listeners and subscribes to three LiveData sources held by view models shared with the
 * host activity. loadSingleData starts the device readout: memory is refreshed every four seconds
 * by a background loop that posts to the main thread, while storage and screen values are read
 * once. The view binding is created lazily, so whichever call touches it first also makes the host
 * activity full screen.
 */
package com.welririo.alpha.pro.fragments

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.activities.AboutAppActivity
import com.welririo.alpha.pro.activities.ComposeActivity
import com.welririo.alpha.pro.activities.LoginRegisterActivity
import com.welririo.alpha.pro.activities.SettingsActivity
import com.welririo.alpha.pro.activities.UserInfoActivity
import com.welririo.alpha.pro.adapters.SimpleRecyclerViewAdapter
import com.welririo.alpha.pro.common.CpuInfoBean
import com.welririo.alpha.pro.databinding.FragmentMineBinding
import com.welririo.alpha.pro.databinding.ItemMineCpuInfoBinding
import com.welririo.alpha.pro.ui.base.BaseFragment
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.model.MainViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.AppUtil
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.DeviceUtil

import com.bumptech.glide.request.RequestOptions

import com.bumptech.glide.load.engine.DiskCacheStrategy

class MineFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * On first access this makes the attached activity full screen (skipped when no activity is
     * attached) and inflates the layout. Every later access reuses the same views.
     */
    private val binding by lazy {
        activity?.fullScreen()
        FragmentMineBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the host activity, so data loaded by the activity or its other fragments reaches
     * this screen as well.
     */
    private val viewModel by activityViewModels<MainViewModel>()

    private val userSelfViewModel by activityViewModels<UserSelfViewModel>()

    /**
     * Built when the fragment is constructed. onCreated fills each row from the adapter's list at
     * the given position.
     */
    private val simpleRecyclerViewAdapter =
        SimpleRecyclerViewAdapter<CpuInfoBean>(R.layout.item_mine_cpu_info,
            object : SimpleRecyclerViewAdapter.OnItemCreateListener {
                override fun onCreated(rootView: View, adapter: SimpleRecyclerViewAdapter<*>, position: Int) {
                    val itemBinding = ItemMineCpuInfoBinding.bind(rootView)
                    val item = adapter.list[position] as CpuInfoBean
                    // The label is numbered from one, so position 0 shows core 1.
                    itemBinding.cpuNameText.text = "核心${position + 1}"
                    // Integer division by 1000 treats the value as kilohertz. For example, 1804800
                    // displays as 1804MHz.
                    itemBinding.cpuFreqText.text = "${item.freq.toInt() / 1000}MHz"
                    itemBinding.cpuFreqRangeText.text =
                        "${item.minFreq.toInt() / 1000}MHz~${item.maxFreq.toInt() / 1000}MHz"
                }
            })

    @SuppressLint("SetTextI18n")
    override fun initView(root: View) {
        super.initView(root)

        binding.cpuInfoList.apply {
            adapter = simpleRecyclerViewAdapter
            // Cores are laid out four per row.
            layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        }

        binding.lvMineUserInfo.setOnClickListener {
            // Login state is read at tap time. A signed-in user opens their info screen, and
            // anyone else goes to login.
            if (CacheUtil.loginState) {
                UserInfoActivity.actionStart(requireContext())
            } else {
                LoginRegisterActivity.actionStart(requireContext())
            }
        }

        binding.settingsLayout.setOnClickListener {
            SettingsActivity.actionStart(requireContext())
        }

        binding.aboutAppLayout.setOnClickListener {
            AboutAppActivity.actionStart(requireContext())
        }

        binding.vipLayout.setOnClickListener {
            ComposeActivity.actionStart(requireContext(), "screen-vip")
        }

        binding.toolsLayout.setOnClickListener {
            ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_TOOLS)
        }

        binding.appNoticeLayout.setOnClickListener {
            ComposeActivity.actionStart(requireContext(), ComposeActivity.SCREEN_APP_NOTICE)
        }

        binding.appHelperLayout.setOnClickListener {
            AppUtil.actionBrowser(getString(R.string.help_document_web))
        }

        requireActivity().let {
            // The fragment's view is the lifecycle owner here, so this observer goes with the view
            // and is not left behind on a removed fragment.
            userSelfViewModel.userInfoBean.observe(viewLifecycleOwner, {
                binding.userNameText.text = it.name
                binding.userTagAdminText.visibility = if (it.isAdmin) View.VISIBLE else View.GONE
                binding.userTagUidText.text = "UID：${it.uid}"
                binding.userTagVipText.visibility = if (it.isVip) View.VISIBLE else View.GONE
                // Re-enabled on every update, because a permanent membership below disables the
                // row. Without this reset, a later non-permanent state would leave it disabled.
                binding.vipLayout.isEnabled = true
                if (it.isVip) {
                    val timeVip = it.vipTime
                    val typeVip = it.vipType
                    // A vipType of -1 shows the permanent-membership tip and makes the row
                    // unclickable. Any other type shows the expiry text built from vipTime.
                    binding.vipText.text = if (typeVip == -1) {
                        binding.vipLayout.isEnabled = false;
                        getString(R.string.apro_service_tips_permanent)
                    } else {
                        "至「${timeVip}」到期"
                    }
                } else {
                    binding.vipText.text = getString(R.string.apro_service_tips_activate)
                }
                // Memory and disk caching are off, so a changed avatar at the same address is
                // fetched again. The current drawable stays visible until the new image loads. A
                // failed load or a null avatar shows the default image.
                val options = RequestOptions().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(binding.ivMineUserAvatar.drawable)
                    .error(R.drawable.img_user_not_login_avatar_default)
                    .fallback(R.drawable.img_user_not_login_avatar_default)
                // Glide.with(this) ties the request to this fragment's lifecycle.
                Glide.with(this)
                    .load(it.avatar)
                    .circleCrop()
                    .apply(options)
                    .into(binding.ivMineUserAvatar)
            })
        }

        // The emitted value is ignored. Each emission only triggers a re-read of
        // CacheUtil.loginState. When logged out, the prompt text replaces the name and UID, and
        // the avatar, VIP tag and VIP row are hidden.
        userSelfViewModel.loadState.observe(this, {
            if (CacheUtil.loginState) {
                binding.ivMineUserAvatar.visibility = View.VISIBLE
                binding.vipLayout.visibility = View.VISIBLE
            } else {
                binding.userNameText.text = "请先登录"
                binding.userTagUidText.text = "登录享受阿尔法助手~"
                binding.ivMineUserAvatar.visibility = View.GONE
                binding.userTagVipText.visibility = View.GONE
                binding.vipLayout.visibility = View.GONE
            }
        })

        viewModel.cpuInfoBean.observe(this, {
            // The current value is read from the view model and replaces the adapter's contents.
            val list = viewModel.cpuInfoBean.value!!
            simpleRecyclerViewAdapter.updateValue(list)
            // The CPU card is shown only when at least one core is listed.
            binding.cdMineCpuInfo.visibility =
                if (simpleRecyclerViewAdapter.list.isNotEmpty()) View.VISIBLE else View.GONE

        })
    }

    @SuppressLint("SetTextI18n")
    private fun initLoadCpuInfo() {
        // The loop runs on its own thread and sleeps there. Each pass posts its work to the main
        // looper, because the views are updated from that work.
        Thread {
            while (true) {
                Handler(AlphaProApplication.context.mainLooper).post {
                    // 内存信息
                    val ramAvailable = DeviceUtil.getRamAvailable()
                    val ramTotal = DeviceUtil.getRamTotal()
                    // Bytes are multiplied by 100, integer-divided by 1024³ and then divided by
                    // 100f, which truncates to two decimals. For example, 3,000,000,000 becomes
                    // 300,000,000,000 / 1,073,741,824 = 279, which displays as 2.79.
                    val ramAvailableGB = ramAvailable * 100 / 1024 / 1024 / 1024 / 100f
                    val ramTotalGB = ramTotal * 100 / 1024 / 1024 / 1024 / 100f
                    val ramUseGB = (ramTotal - ramAvailable) * 100 / 1024 / 1024 / 1024 / 100f
                    binding.ramTotalText.text = "$ramUseGB/${ramTotalGB}GB"
                    // The progress value is the used share as a percentage, e.g. 6.0 of 8.0 GB
                    // gives 75.
                    binding.cpgbMineRam.setValue(ramUseGB / ramTotalGB * 100)
                    binding.ramAvailableText.text = "可用：${ramAvailableGB}GB"
                }
                Thread.sleep(4000)
            }
        }.start()
        // 存储信息
        // 内部存储
        val romAvailable = DeviceUtil.getRomAvailable()
        val romTotal = DeviceUtil.getRomTotal()
        val romAvailableGB = romAvailable * 100 / 1024 / 1024 / 1024 / 100f
        val romTotalGB = romTotal * 100 / 1024 / 1024 / 1024 / 100f
        val romUseGB = (romTotal - romAvailable) * 100 / 1024 / 1024 / 1024 / 100f
        binding.romTotalText.text = "$romUseGB/${romTotalGB}GB"
        binding.cpgbMineRom.setValue(romUseGB / romTotalGB * 100)
        binding.romAvailableText.text = "可用：${romAvailableGB}GB"
        // 屏幕与系统信息
        val context = requireContext()
        binding.screenRateText.text = "${DeviceUtil.getScreenRefreshRate(context).toInt()}Hz"
        binding.screenDensityText.text =
            "${DeviceUtil.getScreenHeight(context)}*${DeviceUtil.getScreenWidth(context)}"
        binding.screenSizeText.text =
            "${(DeviceUtil.getScreenSize(context) * 100).toInt() / 100f}英寸"
        binding.androidText.text = "Android ${Build.VERSION.RELEASE}"
        binding.sdkText.text = "SDK ${Build.VERSION.SDK_INT}"
        binding.phoneModelText.text = "${Build.BRAND} ${Build.MODEL}"
    }

    override fun loadSingleData() {
        super.loadSingleData()
        // Starts the memory loop and the one-time readouts whenever the base class calls this.
        initLoadCpuInfo()
    }

    override fun onCreateViewByReturn(inflater: LayoutInflater, container: ViewGroup?): View {
        // The first access here inflates the layout through the lazy binding.
        return binding.root
    }

}
