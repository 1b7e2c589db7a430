/*
 * Shows an editable list of key/value configuration entries for the game package in packageName,
 * and lets the user change, delete or add entries and save the result. Entries are loaded through
 * the activity-scoped PubgActiveCustomEditorViewModel into a SimpleRecyclerViewAdapter. The
 * adapter's list is the working copy that edits and additions change and that saving sends back,
 * while each deletion is also appended to the view model's removeList. The view handed to the host
 * is a StateLayout wrapping the inflated binding, and it moves between loading, content, empty and
 * error as loads finish. loadSingleData wires the list and buttons and needs the fragment
 * attached, since it reads the lazy binding and calls requireActivity.
 */
package com.welririo.alpha.pro.fragments

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.adapters.SimpleRecyclerViewAdapter
import com.welririo.alpha.pro.common.PubgActiveEditInfoBean
import com.welririo.alpha.pro.common.PubgGamePackageNames
import com.welririo.alpha.pro.common.SelectDialogInfoBean
import com.welririo.alpha.pro.common.isDecimal
import com.welririo.alpha.pro.common.isInteger
import com.welririo.alpha.pro.databinding.FragmentPubgActiveCustomEditorBinding
import com.welririo.alpha.pro.databinding.ItemPubgActiveEditorBinding
import com.welririo.alpha.pro.dialogs.EditTextCenterDialog
import com.welririo.alpha.pro.dialogs.SelectCenterDialog
import com.welririo.alpha.pro.ui.base.BaseFragment
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.model.PubgActiveCustomEditorViewModel
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.ui.widgets.StateLayout
import com.welririo.alpha.pro.utils.CacheUtil
import com.welririo.alpha.pro.utils.PUBGUtil

class PubgActiveCustomEditorFragment : BaseFragment() {

    /**
     * Starts as HPJY and is replaced in onCreate by the argument stored under TAG_INTENT_PACKAGE;
     * getString with this value as default keeps HPJY when that key is absent.
     */
    var packageName: String = PubgGamePackageNames.HPJY

    /**
     * The first read of binding also switches the activity to full screen as a side effect of the
     * lazy block, so this happens once, when stateLayout first needs binding.root.
     */
    private val binding: FragmentPubgActiveCustomEditorBinding by lazy {
        activity?.fullScreen()
        FragmentPubgActiveCustomEditorBinding.inflate(layoutInflater)
    }

    /**
     * Both view models are scoped to the host activity, so activeList, removeList and analysisList
     * are shared with that activity and outlive this fragment's view.
     */
    private val viewModel: PubgActiveCustomEditorViewModel by activityViewModels()
    private val userViewModel: UserSelfViewModel by activityViewModels()
    /**
     * Wraps binding.root and starts in the loading state; it is first created in
     * onCreateViewByReturn, so loading shows until getActiveList calls back.
     */
    private val stateLayout: StateLayout by lazy {
        StateLayout(requireContext()).build(binding.root).showLoading()
    }

    /**
     * The row callback binds one PubgActiveEditInfoBean per row and attaches tap and long-press
     * handlers; because the bean comes from adapter.list, edits change the same objects that
     * saveActiveList later receives.
     */
    private val simpleRecyclerViewAdapter: SimpleRecyclerViewAdapter<PubgActiveEditInfoBean> by lazy {
        SimpleRecyclerViewAdapter(
            R.layout.item_pubg_active_editor,
            object : SimpleRecyclerViewAdapter.OnItemCreateListener {
                override fun onCreated(
                    rootView: View,
                    adapter: SimpleRecyclerViewAdapter<*>,
                    position: Int
                ) {
                    val binding = ItemPubgActiveEditorBinding.bind(rootView)
                    // The cast is needed because the callback receives a star-projected adapter.
                    val bean = adapter.list[position] as PubgActiveEditInfoBean
                    binding.activeEditorValueText.text = bean.value
                    binding.activeEditorNameText.text = bean.key
                    binding.activeEditorHintText.text = bean.hint
                    // A tap opens a single-field numeric dialog titled with the key and hint and
                    // prefilled with the current value.
                    rootView.setOnClickListener {
                        EditTextCenterDialog(requireContext())
                            .setTitleText(bean.key + "\n" + bean.hint)
                            .setEditTextNum(0)
                            .setFirstEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                            .setFirstEditTextHint("数值").setFirstEditText(bean.value)
                            .setOnButtonClickListener(object :
                                EditTextCenterDialog.OnEditTextCenterButtonListener {
                                override fun onLeftButtonClick(
                                    view: View,
                                    editTextCenterDialog: EditTextCenterDialog
                                ) {
                                    editTextCenterDialog.dismiss()
                                }

                                override fun onRightButtonClick(
                                    view: View,
                                    editTextCenterDialog: EditTextCenterDialog
                                ) {
                                    val value = editTextCenterDialog.getFirstEditText()
                                    // Digits with an optional leading '+' are accepted, for
                                    // example "+30" or "60", and a float entry also takes a
                                    // decimal such as "1.5". Anything else leaves the dialog open
                                    // and shows a toast.
                                    if (("^[+]?(\\d+)$".toRegex().matches(value)
                                                || bean.valueType == PUBGUtil.ActiveEdit.TYPE_FLOAT && value.isDecimal())
                                        && value.isNotEmpty()
                                    ) {
                                        // The row text and the bean are updated together here, so
                                        // the row matches the list without the adapter being told
                                        // to rebind.
                                        binding.activeEditorValueText.text = value
                                        bean.value = value
                                        bean.isEdited = true
                                        editTextCenterDialog.dismiss()
                                    } else {
                                        showToast("请输入有效数值！")
                                    }
                                }
                            }).build().show()
                    }
                    // A long press offers one option whose result string carries both the action
                    // and the row index, for example "删除#3" for the row at position 3.
                    rootView.setOnLongClickListener {
                        SelectCenterDialog(requireContext())
                            .setTitleText(bean.key)
                            .updateValue(
                                arrayListOf(
                                    SelectDialogInfoBean(
                                        "删除",
                                        null,
                                        "删除#$position"
                                    )
                                )
                            )
                            .setIsAutoDismiss(true)
                            .setOnSelectedListener(object :
                                SelectCenterDialog.OnSelectedListener {
                                override fun onClick(
                                    view: View,
                                    selectCenterDialog: SelectCenterDialog,
                                    positions: ArrayList<Int>,
                                    result: ArrayList<String>
                                ) {
                                    // Splitting "删除#3" on '#' gives action "删除" and pos 3; pos is
                                    // the position captured when this row was bound.
                                    val split = result[0].split("#")
                                    val action = split[0]
                                    val pos = split[1].toInt()
                                    when (action) {
                                        "删除" -> {
                                            // The bean is read from viewModel.activeList at the
                                            // same index, and it is read before removeValueAt so
                                            // the index still refers to the entry being removed.
                                            val removeBean = viewModel.activeList.value!![pos]
                                            adapter.removeValueAt(pos)
                                            // removeList is created on the first deletion so the
                                            // non-null assertion below holds.
                                            if (viewModel.removeList.value == null) {
                                                viewModel.removeList.value = ArrayList()
                                            }
                                            // The same list is assigned back to value after the
                                            // add, because LiveData notifies observers on each
                                            // setValue even when the object is unchanged.
                                            viewModel.removeList.also {
                                                it.value = viewModel.removeList.value!!.apply {
                                                    add(removeBean)
                                                }
                                            }
                                            // The toast names the key of the bean bound to this
                                            // row.
                                            showToast("已删除\"${bean.key}\"")
                                        }

                                        "上方插入" -> {

                                        }

                                        "下方插入" -> {

                                        }

                                        else -> {

                                        }
                                    }
                                }
                            }).build().show()
                        // Returning true consumes the long press, so the tap handler that opens
                        // the edit dialog does not also run.
                        return@setOnLongClickListener true
                    }
                }
            })
    }

    /**
     * Arguments are read here, before any load, so getActiveList and saveActiveList use the
     * requested package.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            packageName = it.getString(TAG_INTENT_PACKAGE, packageName)
        }
    }

    /**
     * The StateLayout is returned in place of binding.root; the binding's root sits inside it.
     */
    override fun onCreateViewByReturn(inflater: LayoutInflater, container: ViewGroup?): View {
        return stateLayout
    }

    /**
     * Sets up the list and all three buttons, then starts the first load.
     */
    override fun loadSingleData() {
        super.loadSingleData()
        binding.rvPubgActiveCustomEditor.also {
            it.adapter = simpleRecyclerViewAdapter
            // A staggered grid with one span and vertical orientation lays rows out as a single
            // column.
            it.layoutManager =
                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        }
        /**
         * 获取可定制修改的配置属性列表
         */
        viewModel.getActiveList(
            requireActivity(), packageName,
            onSuccess = {
                simpleRecyclerViewAdapter.updateValue(viewModel.activeList.value!!)
                stateLayout.showContent()
            },
            onError = {
                stateLayout.showEmpty()
            }
        )

        // Saving is two-step: useAction is called first with the cached user id and the save
        // action id, and only its success runs saveActiveList on the adapter's current list.
        // Failures at either step are only logged.
        binding.pbPubgActiveCustomEditorSave.setOnClickListener {
            userViewModel.useAction(
                requireContext(),
                CacheUtil.uID,
                getString(R.string.action_id_pubg_active_save),
                onSuccess = {
                    viewModel.saveActiveList(
                        requireActivity(),
                        packageName,
                        simpleRecyclerViewAdapter.list,
                        onSuccess = {
                            if (it) {
                                // The boolean passed to onSuccess selects the success or failure
                                // toast.
                                showToast("保存成功！")
                            } else {
                                showToast("保存失败！")
                            }
                        },
                        onError = {
                            Log.d("TAG", it.message.toString())
                        }
                    )


                },
                onError = {
                    Log.d("TAG", it.toString())
                }
            )
        }

        // The add dialog has two fields, a text key and a numeric value, and fills neither in
        // advance.
        binding.pbPubgActiveCustomEditorAdd.setOnClickListener {
            EditTextCenterDialog(requireContext()).setTitleText("添加")
                .setEditTextNum(1).setFirstEditTextHint("键").setSecondEditTextHint("值")
                .setFirstEditInputType(InputType.TYPE_CLASS_TEXT)
                .setSecondEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setOnButtonClickListener(object : EditTextCenterDialog.OnEditTextCenterButtonListener {
                    override fun onLeftButtonClick(
                        view: View,
                        editTextCenterDialog: EditTextCenterDialog
                    ) {
                        editTextCenterDialog.dismiss()
                    }

                    override fun onRightButtonClick(
                        view: View,
                        editTextCenterDialog: EditTextCenterDialog
                    ) {
                        val key = editTextCenterDialog.getFirstEditText()
                        val value = editTextCenterDialog.getSecondEditText()
                        // forEach is inline, so this return leaves onRightButtonClick and keeps
                        // the dialog open when the key is already in the list.
                        simpleRecyclerViewAdapter.list.forEach {
                            if (it.key == key) {
                                showToast("\"$key\"已存在！")
                                return
                            }
                        }
                        // isInteger is tried before isDecimal, so a value both accept becomes a
                        // TYPE_INT entry, and only a value that fails isInteger but passes
                        // isDecimal becomes TYPE_FLOAT. An empty key fails both branches.
                        if (value.isInteger() && key.isNotEmpty()) {
                            // The hint comes from the first analysisList entry whose name equals
                            // the key, falling back to "未知效果" when the list is null or has no
                            // match.
                            val hint =
                                viewModel.analysisList.value?.firstOrNull { it.name == key }
                                    ?.hint ?: "未知效果"
                            // The new entry is added through the adapter only, so it reaches the
                            // server only through a later save.
                            simpleRecyclerViewAdapter.addValue(
                                PubgActiveEditInfoBean(
                                    key,
                                    value,
                                    PUBGUtil.ActiveEdit.TYPE_INT,
                                    hint
                                )
                            )
                            showToast("已添加\"$key\"")
                            editTextCenterDialog.dismiss()
                        } else if (value.isDecimal() && key.isNotEmpty()) {
                            val hint =
                                viewModel.analysisList.value?.firstOrNull { it.name == key }
                                    ?.hint ?: "未知效果"
                            simpleRecyclerViewAdapter.addValue(
                                PubgActiveEditInfoBean(
                                    key,
                                    value,
                                    PUBGUtil.ActiveEdit.TYPE_FLOAT,
                                    hint
                                )
                            )
                            showToast("已添加\"$key\"")
                            editTextCenterDialog.dismiss()
                        } else {
                            // The dialog stays open so the user can correct the key or value.
                            showToast("请检查值格式是否规范！")
                        }

                    }
                }).build().show()
        }

        // Refresh shows loading and then replaces the adapter content with the freshly loaded
        // activeList; a failed refresh shows the error state, whereas a failed first load shows
        // the empty state.
        binding.pbPubgActiveCustomEditorRefresh.setOnClickListener {
            stateLayout.showLoading()
            viewModel.getActiveList(
                requireActivity(),
                packageName,
                onSuccess = {
                    simpleRecyclerViewAdapter.updateValue(viewModel.activeList.value!!)
                    stateLayout.showContent()
                },
                onError = {
                    stateLayout.showError()
                }
            )
        }
    }


    companion object {
        /**
         * The same key is written by newInstance and read in onCreate, so the two must stay equal.
         */
        const val TAG_INTENT_PACKAGE = "package-name"
        @JvmStatic
        fun newInstance(packageName: String) =
            PubgActiveCustomEditorFragment().apply {
                // Passing packageName through arguments rather than the field means Android
                // restores it when it recreates the fragment, and onCreate reads it back.
                arguments = Bundle().apply {
                    putString(TAG_INTENT_PACKAGE, packageName)
                }
            }
    }
}
