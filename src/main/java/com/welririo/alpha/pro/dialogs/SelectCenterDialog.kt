/*
 * A centred XPopup dialog that lists SelectDialogInfoBean rows and reports choices through
 * OnSelectedListener in one of three modes. Mode 0 reports a tap at once, mode 1 keeps one row
 * checked and mode 2 toggles many, and both 1 and 2 report when the right button is pressed.
 * Chained setters only store settings: build() reads the dismiss flags into an XPopup.Builder, and
 * onCreate runs initView, initButtons, initState and initValue in that order. Row taps are wired
 * in the adapter's create callback, which changes each bean's state, the shared positions/results
 * lists and the right button's listener. showLoading, showChecked, showDefault and isEnabledItem
 * change only a row's view, not its bean.
 */
package com.welririo.alpha.pro.dialogs

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lxj.xpopup.core.CenterPopupView
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.adapters.SimpleRecyclerViewAdapter
import com.welririo.alpha.pro.common.SelectDialogInfoBean
import com.welririo.alpha.pro.databinding.ItemDialogSelectBinding
import com.lxj.xpopup.XPopup

/**
 * 该 Dialog 类需要依赖加载框动画、选中状态动画
 */
class SelectCenterDialog(context: Context) : CenterPopupView(context) {
    /**
     * These are lateinit and bound only in initView, so any method that touches them before
     * onCreate throws.
     */
    private lateinit var titleView: TextView
    internal lateinit var listView: RecyclerView
    private lateinit var leftButtonView: Button
    internal lateinit var rightButtonView: Button
    private lateinit var buttonsView: LinearLayout
    private lateinit var spaceView: View

    /**
     * These texts are read only in initView, so their setters must run before the dialog is
     * created to show up.
     */
    private var titleText = "请选择"
    private var leftButtonText = "取消"
    private var rightButtonText = "确定"

    // 0选择器模式，1单选模式，2多选模式
    internal var selectState = 0

    /**
     * These are row indexes to preselect. Mode 2 uses all of them, mode 1 only the first and mode
     * 0 none, so by default mode 1 checks row 0.
     */
    private var defaultCheckedArray: IntArray = intArrayOf(0)

    /**
     * This and isDismissOnBackPressed are read only in build(), so changing them after build()
     * does nothing.
     */
    private var isDismissOnTouchOutside = true
    internal var isAutoDismiss = false
    private var isDismissOnBackPressed = true

    /**
     * The listener gets these same list objects. Entries are added and cleared in pairs, so
     * positions[i] goes with results[i].
     */
    internal val results = ArrayList<String>()
    internal val positions = ArrayList<Int>()

    private var xPopup: XPopup.Builder? = null

    internal var onSelectedListener: OnSelectedListener? = null

    /**
     * 选中状态
     */
    enum class State {
        /**
         * The state lives on each bean so it survives rebinding, and setState turns it into the
         * row's look.
         */
        Default, Loading, IsChecked
    }

    /**
     * 选择框点击响应
     */
    fun interface OnSelectedListener {
        /**
         * view is the tapped row in mode 0 and the right button in modes 1 and 2.
         */
        fun onClick(
            view: View,
            selectCenterDialog: SelectCenterDialog,
            positions: ArrayList<Int>,
            result: ArrayList<String>
        )
    }

    private val simpleRecyclerViewAdapter: SimpleRecyclerViewAdapter<SelectDialogInfoBean> by lazy {
        SimpleRecyclerViewAdapter(
            R.layout.item_dialog_select,
            object : SimpleRecyclerViewAdapter.OnItemCreateListener {
                override fun onCreated(
                    rootView: View,
                    adapter: SimpleRecyclerViewAdapter<*>,
                    position: Int
                ) {
                    // This runs for each row the adapter creates, and the tap handler below
                    // captures this row's position and value.
                    val binding = ItemDialogSelectBinding.bind(rootView)
                    val item = adapter.list[position] as SelectDialogInfoBean
                    val title = item.title
                    val content = item.content
                    val value = item.value
                    val size = adapter.list.size
                    binding.dialogTitle.text = title
                    binding.dialogSelectText.text = content
                    if (content == null) {
                        binding.dialogSelectText.visibility = View.GONE
                    } else {
                        binding.dialogSelectText.visibility = View.VISIBLE
                    }
                    // The row's look comes back from its bean, so a row bound again keeps its
                    // checked state.
                    setState(binding, item.state)

                    binding.dialogSelectPressLayout.setOnClickListener { view ->
                        when (selectState) {
                            // Picker mode replaces the selection with this one row and reports it
                            // at once without any confirm step.
                            0 -> {
                                positions.clear()
                                results.clear()
                                positions.add(position)
                                results.add(value)
                                onSelectedListener?.onClick(view, this@SelectCenterDialog, positions, results)
                                if (isAutoDismiss) {
                                    dismiss()
                                }
                            }
                            1 -> {
                                // Every row is reset. A row's view is found through the layout
                                // manager, else through the adapter's viewHolderMap, and rows with
                                // no view are skipped. Each bean is also set to Default, so rows
                                // bound later draw as unchecked through setState above.
                                for (i in 0 until size) {
                                    val itemView =
                                        listView.layoutManager?.findViewByPosition(i)
                                            ?: if (adapter.viewHolderMap.isNotEmpty()) adapter.viewHolderMap[i] else null
                                    if (itemView != null) {
                                        val itemBinding = ItemDialogSelectBinding.bind(itemView)
                                        setState(itemBinding, State.Default)
                                    }
                                    val listItem = adapter.list[i] as SelectDialogInfoBean
                                    listItem.state = State.Default
                                }
                                item.state = State.IsChecked
                                setState(binding, State.IsChecked)

                                // The selection is replaced, not added to, so confirm always
                                // reports exactly one row.
                                positions.clear()
                                results.clear()
                                positions.add(position)
                                results.add(value)

                                // The confirm listener is replaced on each tap and reads the lists
                                // when pressed, so it reports the latest choice.
                                rightButtonView.setOnClickListener {
                                    onSelectedListener?.onClick(it, this@SelectCenterDialog, positions, results)
                                    if (isAutoDismiss) {
                                        dismiss()
                                    }
                                }
                            }
                            2 -> {
                                // Multi mode toggles the row. For example, with rows 1 and 3
                                // checked, positions is [1, 3]; tapping row 3 unchecks it and
                                // leaves [1].
                                if (item.state == State.IsChecked) {
                                    item.state = State.Default
                                } else {
                                    item.state = State.IsChecked
                                }
                                setState(binding, item.state)
                                if (item.state == State.IsChecked) {
                                    positions.add(position)
                                    results.add(value)
                                } else {
                                    // On a MutableList<Int>, remove(Int) removes that element, not
                                    // the entry at that index.
                                    positions.remove(position)
                                    results.remove(value)
                                }
                                rightButtonView.setOnClickListener {
                                    onSelectedListener?.onClick(it, this@SelectCenterDialog, positions, results)
                                    if (isAutoDismiss) {
                                        dismiss()
                                    }
                                }
                            }
                        }
                    }

                }

            }
        )
    }

    /**
     * The staggered grid with one span lays the rows out as a plain vertical list. The left button
     * only dismisses and never calls the listener.
     */
    private fun initView() {
        titleView = findViewById(R.id.tv_dialog_title)
        listView = findViewById(R.id.rv_dialog)
        leftButtonView = findViewById(R.id.btn_dialog_left)
        rightButtonView = findViewById(R.id.btn_dialog_right)
        buttonsView = findViewById(R.id.lv_dialog_buttons)
        spaceView = findViewById(R.id.view)

        titleView.text = titleText
        leftButtonView.text = leftButtonText
        rightButtonView.text = rightButtonText

        listView.adapter = simpleRecyclerViewAdapter
        listView.layoutManager = StaggeredGridLayoutManager(1,
            StaggeredGridLayoutManager.VERTICAL)

        leftButtonView.setOnClickListener {
            dismiss()
        }
    }

    private fun initButtons() {
        // This is posted so it runs after onCreate returns. Mode 0 hides the confirm button and
        // the spacer and leaves the left button as it is. Every other mode shows all three.
        post {
            when (selectState) {
                0 -> {
                    rightButtonView.visibility = GONE
                    spaceView.visibility = GONE
                }
                else -> {
                    leftButtonView.visibility = VISIBLE
                    rightButtonView.visibility = VISIBLE
                    spaceView.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * 初始化选择列表状态
     */
    private fun initState() {
        // Each bean is reset first, so a state left from earlier use can't stay checked. This only
        // covers the list that exists when onCreate runs.
        val size = simpleRecyclerViewAdapter.list.size
        for (i in 0 until size) {
            simpleRecyclerViewAdapter.list[i].state = State.Default
        }
        when (selectState) {
            2 -> {
                // For example, setDefaultChecked(1, 3) on five rows checks rows 1 and 3. Indexes
                // past the end match no row.
                for (index in 0 until size) {
                    val item = simpleRecyclerViewAdapter.list[index]
                    if (defaultCheckedArray.contains(index)) {
                        item.state = State.IsChecked
                    }
                }
            }
            1 -> {
                // A default outside the list, or none at all, checks nothing.
                simpleRecyclerViewAdapter.list.getOrNull(defaultCheckedArray.firstOrNull() ?: -1)?.state =
                    State.IsChecked
            }
        }
    }

    /**
     * Mode 2 copies the preselected rows into positions/results, so confirming with no tap reports
     * them. Mode 1 waits until confirm, and mode 0 does nothing here.
     */
    private fun initValue() {
        val size = simpleRecyclerViewAdapter.list.size
        for (index in 0 until size) {
            val item = simpleRecyclerViewAdapter.list[index]
            if (item.state == State.IsChecked) {
                when (selectState) {
                    2 -> {
                        positions.add(index)
                        results.add(item.value)
                        // Each checked row sets an identical listener. If no row is preselected,
                        // the button has no listener from here until a row is tapped.
                        rightButtonView.setOnClickListener {
                            onSelectedListener?.onClick(it, this@SelectCenterDialog, positions, results)
                            if (isAutoDismiss) {
                                dismiss()
                            }
                        }
                    }
                    1 -> {
                        // In single mode the preselected row is the answer only when confirm is
                        // pressed, not when the dialog opens.
                        rightButtonView.setOnClickListener {
                            // Clearing first means a confirm with no tap reports only the
                            // preselected row.
                            positions.clear()
                            results.clear()
                            positions.add(index)
                            results.add(item.value)
                            onSelectedListener?.onClick(it, this@SelectCenterDialog, positions, results)
                            if (isAutoDismiss) {
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The indicators fade over 200 ms. Default and IsChecked swap the card and text colours
     * between the normal and checked theme colours.
     */
    internal fun setState(binding: ItemDialogSelectBinding, state: State) {
        when (state) {
            State.Default -> {
                binding.dialogSelectLoadingAnimation
                    .animate()
                    .alpha(0f)
                    .setDuration(200)
                    .start()
                binding.dialogSelectCheckImage
                    .animate()
                    .alpha(0f)
                    .setDuration(200)
                    .start()
                binding.dialogCard.setCardBackgroundColor(context.getColor(
                    R.color.theme_dialog_select_card))
                binding.dialogTitle.setTextColor(context.getColor(
                    R.color.theme_dialog_select_text))
                binding.dialogSelectText.setTextColor(context.getColor(
                    R.color.theme_dialog_select_text))
                binding.dialogSelectLoadingAnimation.visibility = GONE
                binding.dialogSelectCheckImage.visibility = GONE
            }
            // Loading leaves the card and text colours as they were, so the row keeps its last
            // checked or unchecked colouring under the spinner.
            State.Loading -> {
                binding.dialogSelectCheckImage
                    .animate()
                    .alpha(0f)
                    .setDuration(200)
                    .start()
                binding.dialogSelectCheckImage.visibility = GONE

                binding.dialogSelectLoadingAnimation.visibility = VISIBLE
                binding.dialogSelectLoadingAnimation
                    .animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start()
            }
            State.IsChecked -> {
                binding.dialogSelectLoadingAnimation
                    .animate()
                    .alpha(0f)
                    .setDuration(200)
                    .start()
                binding.dialogCard.setCardBackgroundColor(context.getColor(
                    R.color.theme_dialog_select_card_checked))
                binding.dialogTitle.setTextColor(context.getColor(
                    R.color.theme_dialog_select_text_checked))
                binding.dialogSelectText.setTextColor(context.getColor(
                    R.color.theme_dialog_select_text_checked))
                binding.dialogSelectLoadingAnimation.visibility = GONE

                binding.dialogSelectCheckImage.visibility = VISIBLE
                binding.dialogSelectCheckImage
                    .animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start()
            }
        }
    }

    /**
     * Each setter returns this so calls can be chained before build().
     */
    fun setIsAutoDismiss(isAutoDismiss: Boolean) : SelectCenterDialog {
        this.isAutoDismiss = isAutoDismiss
        return this
    }

    fun setIsDismissOnTouchOutside(isDismissOnTouchOutside: Boolean) : SelectCenterDialog {
        this.isDismissOnTouchOutside = isDismissOnTouchOutside
        return this
    }

    fun setIsDismissOnBackPressed(isDismissOnBackPressed: Boolean) : SelectCenterDialog {
        this.isDismissOnBackPressed = isDismissOnBackPressed
        return this
    }

    /**
     * This hands the list to the adapter. initState and initValue see only what the list holds
     * when onCreate runs.
     */
    fun updateValue(arrayList: ArrayList<SelectDialogInfoBean>) : SelectCenterDialog {
        simpleRecyclerViewAdapter.updateValue(arrayList)
        return this
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener) : SelectCenterDialog {
        this.onSelectedListener = onSelectedListener
        return this
    }

    /**
     * 模式：0选择器，1单选，2多选
     */
    fun setSelectState(selectState: Int) : SelectCenterDialog {
        // initButtons, initState and initValue read the mode in onCreate, while row taps read it
        // at click time. A value other than 0, 1 or 2 makes taps do nothing but still shows both
        // buttons.
        this.selectState = selectState
        return this
    }
    
    /**
     * 默认选中那几项
     */
    fun setDefaultChecked(vararg position: Int) : SelectCenterDialog {
        defaultCheckedArray = position
        return this
    }
    
    fun setTitleText(title: String) : SelectCenterDialog {
        titleText = title
        return this
    }
    
    fun setLeftButtonText(text: String) : SelectCenterDialog {
        leftButtonText = text
        return this
    }
    
    fun setRightButtonText(text: String) : SelectCenterDialog {
        rightButtonText = text
        return this
    }

    /**
     * This goes over every row. Rows with no view are skipped, so their enabled flag is left
     * unchanged.
     */
    fun isEnabledItems(isEnabled: Boolean) {
        val size = simpleRecyclerViewAdapter.list.size
        for (i in 0 until size) {
            isEnabledItem(i, isEnabled)
        }
    }

    fun isEnabledItem(position: Int, isEnabled: Boolean) {
        // A row's view is found through the layout manager first, then through the adapter's
        // viewHolderMap.
        val itemView = (listView.layoutManager?.findViewByPosition(position)
            ?: if (simpleRecyclerViewAdapter.viewHolderMap.isNotEmpty()) simpleRecyclerViewAdapter.viewHolderMap[position] else null)
        if (itemView != null) {
            val binding = ItemDialogSelectBinding.bind(itemView)

            // Only the press layout is switched, so a disabled row ignores taps but looks the
            // same.
            binding.dialogSelectPressLayout.isEnabled = isEnabled

        }
    }

    /**
     * This changes only the view. The bean's state and the lists stay as they were, so a row bound
     * again shows its stored state.
     */
    fun showLoading(position: Int) {
        val itemView =
            listView.layoutManager?.findViewByPosition(position)
                ?: if (simpleRecyclerViewAdapter.viewHolderMap.isNotEmpty()) simpleRecyclerViewAdapter.viewHolderMap[position] else null
        if (itemView != null) {
            val binding = ItemDialogSelectBinding.bind(itemView)
            setState(binding, State.Loading)
        }
    }

    /**
     * This draws the row as checked without adding it to positions/results or changing its bean.
     */
    fun showChecked(position: Int) {
        val itemView =
            listView.layoutManager?.findViewByPosition(position)
                ?: if (simpleRecyclerViewAdapter.viewHolderMap.isNotEmpty()) simpleRecyclerViewAdapter.viewHolderMap[position] else null
        if (itemView != null) {
            val binding = ItemDialogSelectBinding.bind(itemView)
            setState(binding, State.IsChecked)
        }
    }

    /**
     * This draws the row as unchecked without removing it from the selection or its bean.
     */
    fun showDefault(position: Int) {
        val itemView =
            listView.layoutManager?.findViewByPosition(position)
                ?: if (simpleRecyclerViewAdapter.viewHolderMap.isNotEmpty()) simpleRecyclerViewAdapter.viewHolderMap[position] else null
        if (itemView != null) {
            val binding = ItemDialogSelectBinding.bind(itemView)
            setState(binding, State.Default)
        }
    }

    /**
     * initView must come first because later steps use the lateinit views. initState must come
     * before initValue, which reads the states it sets.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        initButtons()
        initState()
        initValue()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_select

    /**
     * 构建弹窗并返回
     */
    fun build(): CenterPopupView {
        // The popup is built with a shadow behind it, using the dismiss flags as they stand now.
        xPopup = XPopup.Builder(
            context
        )
            .dismissOnBackPressed(isDismissOnBackPressed)
            .dismissOnTouchOutside(isDismissOnTouchOutside)
            .hasShadowBg(true)
        // asCustom wraps this dialog in the builder's settings, and the result is cast back so the
        // caller can show it.
        return xPopup?.asCustom(this) as CenterPopupView
    }
}
