/*
 * Shows one of three settings files of the chosen package in a code editor and lets the user
 * switch between them, convert the shown text and save it. The three tabs write their index into
 * the activity-scoped view model's mCurrentItem, which drives the tab colours and the indicator.
 * Every read and write asks viewModel.switchFileName for the file to use. The editor text changes
 * only when the code LiveData changes. The first read happens on the first resume, through
 * loadSingleData.
 */
package com.welririo.alpha.pro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.PubgGamePackageNames
import com.welririo.alpha.pro.databinding.FragmentPubgNormalCustomEditorBinding
import com.welririo.alpha.pro.ui.base.BaseFragment
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.model.PubgNormalCustomEditorViewModel
import com.welririo.alpha.pro.utils.PUBGUtil

/**
 * 常规编辑：UserCustom.ini / EnjoyCJZC.ini / UserSettings.ini 的文本编辑，显示解码后的内容，保存时由 PUBGUtil 编码写回。
 */
class PubgNormalCustomEditorFragment : BaseFragment() {

    /**
     * Stays HPJY unless onCreate finds a package in the arguments set by newInstance.
     */
    var packageName: String = PubgGamePackageNames.HPJY

    /**
     * Inflated on first access and kept for the fragment's whole life, so onCreateViewByReturn
     * always returns the same root.
     */
    private val binding: FragmentPubgNormalCustomEditorBinding by lazy {
        FragmentPubgNormalCustomEditorBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the activity, so the tab, the encode flag and the text outlive this fragment's
     * view.
     */
    private val viewModel: PubgNormalCustomEditorViewModel by activityViewModels()

    /**
     * A view's position in this list is the index stored in mCurrentItem.
     */
    private val modeTexts: List<TextView> by lazy {
        listOf(binding.modeUcText, binding.modeEcText, binding.modeUsText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            packageName = it.getString(TAG_INTENT_PACKAGE, packageName)
        }
    }

    override fun onCreateViewByReturn(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun initView(root: View) {
        super.initView(root)
        binding.codeEditor.colorScheme = AlphaProApplication.soraEditorTheme
        modeTexts.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                // Tapping the selected tab does nothing. Otherwise the index is stored first, so
                // that readCode's call to switchFileName runs after the change.
                if (viewModel.mCurrentItem.value != index) {
                    viewModel.mCurrentItem.value = index
                    readCode()
                }
            }
        }
        // current indexes modeTexts, so it must lie between 0 and 2.
        viewModel.mCurrentItem.observe(viewLifecycleOwner) { current ->
            modeTexts.forEachIndexed { index, textView ->
                textView.setTextColor(
                    requireContext().getColor(
                        if (index == current) R.color.theme_tab_layout_selected else R.color.theme_tab_layout
                    )
                )
            }
            // The indicator sits under the selected tab once the row is laid out.
            val tab = modeTexts[current]
            tab.post {
                // Centres the indicator under the tab. A tab at x 200 and 120 wide, with a 40-wide
                // indicator, gives 200 + (120 - 40) / 2 = 240.
                binding.indicatorCard.animate()
                    .translationX(tab.x + (tab.width - binding.indicatorCard.width) / 2f)
                    .setDuration(200)
                    .start()
            }
        }
        viewModel.isEncrypt.observe(viewLifecycleOwner) {
            binding.enadeText.text = if (it) "解码" else "编码"
        }
        // Each new value replaces the whole editor text, unsaved edits included.
        viewModel.code.observe(viewLifecycleOwner) {
            binding.codeEditor.setText(it)
        }

        binding.refreshLayout.setOnClickListener {
            readCode()
        }

        binding.enadeLayout.setOnClickListener {
            // The shown text, edits included, is converted in place.
            val isEncrypt = !viewModel.isEncrypt.value!!
            // The flag is flipped before converting, and its new value is what processData
            // receives. isEncrypt must already hold a value, or the !! throws.
            viewModel.isEncrypt.value = isEncrypt
            val text = binding.codeEditor.text.toString()
            // A null result keeps the text unchanged, though the flag stays flipped.
            viewModel.code.value = PUBGUtil.processData(text, isEncrypt) ?: text
        }

        binding.saveLayout.setOnClickListener {
            // PUBGUtil.fileWrite encodes UserCustom/EnjoyCJZC and reports the result itself.
            viewModel.writeCode(
                requireActivity(),
                packageName,
                viewModel.switchFileName(),
                binding.codeEditor.text.toString(),
                onError = {
                    showToast("保存失败，文件不存在或无法访问该文件！")
                }
            )
        }
    }

    override fun loadSingleData() {
        super.loadSingleData()
        readCode()
    }

    /**
     * Needs the fragment attached, since requireActivity throws otherwise.
     */
    private fun readCode() {
        viewModel.readCode(
            requireActivity(),
            packageName,
            viewModel.switchFileName(),
            onError = {
                showToast("读取失败，文件不存在或无法访问该文件！")
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Done in onDestroy because the binding lives as long as the fragment, not just one of its
        // views.
        binding.codeEditor.release()
    }

    companion object {
        const val TAG_INTENT_PACKAGE = "package-name"

        /**
         * The package goes into arguments, which survive recreation, and onCreate reads it back.
         */
        @JvmStatic
        fun newInstance(packageName: String) =
            PubgNormalCustomEditorFragment().apply {
                arguments = Bundle().apply {
                    putString(TAG_INTENT_PACKAGE, packageName)
                }
            }
    }
}
