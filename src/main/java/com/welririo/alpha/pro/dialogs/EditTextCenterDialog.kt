/*
 * Builds a centered popup with a title, up to three text fields and two buttons, configured
 * through chained setters before it is shown. Setters only store values in fields. onCreate copies
 * those values into the inflated views through initView, then, in a posted runnable, shows one,
 * two or three input layouts according to editNum. build() wraps the dialog in an XPopup builder
 * that carries the dismiss and shadow options. Button handlers are attached in a posted runnable,
 * and the getters read text straight from the views, so both depend on initView having bound the
 * lateinit views first.
 */
package com.welririo.alpha.pro.dialogs

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lxj.xpopup.core.CenterPopupView
import com.welririo.alpha.pro.R

import com.lxj.xpopup.XPopup

class EditTextCenterDialog(context: Context) : CenterPopupView(context) {
    /**
     * Assigned only in build(); holds the builder that wraps this dialog.
     */
    private var xPopup: XPopup.Builder? = null
    /**
     * Defaults shown until a setter replaces them; they are copied into the views only once, in
     * initView.
     */
    private var titleText: String = "请选择"
    private var leftButtonText: String = "取消"
    private var rightButtonText: String = "确定"
    private var firstEditText: String = ""
    private var secondEditText: String = ""
    private var thirdEditText: String = ""

    /**
     * Hints go on the TextInputLayout, not on the edit text itself.
     */
    private var firstEditHint: String = "内容"
    private var secondEditHint: String = "内容"
    private var thirdEditHint: String = "内容"

    /**
     * The default allows multi-line plain text; a value passed to the matching setter replaces
     * this whole flag set rather than adding to it.
     */
    private var firstEditInputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    private var secondEditInputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    private var thirdEditInputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

    /**
     * Read only in build(), so changing it after build() does not affect the popup already built.
     */
    private var isDismissOnTouchOutside: Boolean = true
    private var isDismissOnBackPressed: Boolean = true
    /**
     * When true, each button click dismisses the popup after the listener returns; when false,
     * dismissal is left to the listener.
     */
    private var isAutoDismiss: Boolean = false

    /**
     * Selects the visible fields: 0 shows the first only, 1 the first two, 2 all three; any other
     * value leaves the visibility from the layout file untouched.
     */
    private var editNum: Int = 0

    private var onEditTextCenterButtonListener: OnEditTextCenterButtonListener? = null

    /**
     * Bound by initView during onCreate; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView
    private lateinit var firstEditView: TextInputEditText
    private lateinit var secondEditView: TextInputEditText
    private lateinit var thirdEditView: TextInputEditText
    private lateinit var firstEditLayout: TextInputLayout
    private lateinit var secondEditLayout: TextInputLayout
    private lateinit var thirdEditLayout: TextInputLayout
    private lateinit var leftButtonView: Button
    private lateinit var rightButtonView: Button
    private lateinit var buttonsView: LinearLayout
    private lateinit var spaceView: View

    /**
     * XPopup inflates this layout as the dialog body, so every id looked up in initView must exist
     * in it.
     */
    public override fun getImplLayoutId(): Int {
        return R.layout.dialog_edit_text
    }

    /**
     * initView must run first, because initEdit's posted runnable reads the layouts it binds.
     */
    public override fun onCreate() {
        super.onCreate()
        initView()
        initEdit()
    }

    private fun initEdit() {
        post {
            // With editNum 1, the third layout is GONE, but it still holds any preset text, and
            // getThirdEditText returns that text.
            when (editNum) {
                0 -> {
                    firstEditLayout.visibility = View.VISIBLE
                    secondEditLayout.visibility = View.GONE
                    thirdEditLayout.visibility = View.GONE
                }

                1 -> {
                    firstEditLayout.visibility = View.VISIBLE
                    secondEditLayout.visibility = View.VISIBLE
                    thirdEditLayout.visibility = View.GONE
                }

                2 -> {
                    firstEditLayout.visibility = View.VISIBLE
                    secondEditLayout.visibility = View.VISIBLE
                    thirdEditLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Applies the stored configuration once; setter calls made after this change only the fields,
     * not the views.
     */
    private fun initView() {
        titleView = findViewById(R.id.tv_dialog_title);
        firstEditView = findViewById(R.id.tiedit_1);
        secondEditView = findViewById(R.id.tiedit_2);
        thirdEditView = findViewById(R.id.tiedit_3);
        firstEditLayout = findViewById(R.id.tilayout_1);
        secondEditLayout = findViewById(R.id.tilayout_2);
        thirdEditLayout = findViewById(R.id.tilayout_3);
        leftButtonView = findViewById(R.id.btn_dialog_left);
        rightButtonView = findViewById(R.id.btn_dialog_right);
        buttonsView = findViewById(R.id.lv_dialog_buttons);
        spaceView = findViewById(R.id.view);

        titleView.text = titleText;
        leftButtonView.text = leftButtonText;
        rightButtonView.text = rightButtonText;

        firstEditView.setText(firstEditText)
        firstEditLayout.hint = firstEditHint
        firstEditView.inputType = firstEditInputType
        // Puts the cursor after the preset text; for example, a preset "abc" places it at index 3.
        firstEditView.setSelection(firstEditText.length)

        secondEditView.setText(secondEditText)
        secondEditLayout.hint = secondEditHint
        secondEditView.inputType = secondEditInputType
        secondEditView.setSelection(secondEditText.length)

        thirdEditView.setText(thirdEditText)
        thirdEditLayout.hint = thirdEditHint
        thirdEditView.inputType = thirdEditInputType
        thirdEditView.setSelection(thirdEditText.length)
    }

    /**
     * Each setter stores its value and returns this so calls can be chained; the value reaches the
     * views only if it is set before onCreate runs.
     */
    fun setTitleText(title: String): EditTextCenterDialog {
        titleText = title
        return this
    }

    fun setFirstEditText(text: String): EditTextCenterDialog {
        firstEditText = text
        return this
    }

    fun setSecondEditText(text: String): EditTextCenterDialog {
        secondEditText = text
        return this
    }

    fun setThirdEditText(text: String): EditTextCenterDialog {
        thirdEditText = text
        return this
    }

    fun setFirstEditTextHint(hint: String): EditTextCenterDialog {
        firstEditHint = hint
        return this
    }

    fun setSecondEditTextHint(hint: String): EditTextCenterDialog {
        secondEditHint = hint
        return this
    }

    fun setThirdEditTextHint(hint: String): EditTextCenterDialog {
        thirdEditHint = hint
        return this
    }

    /**
     * Takes InputType flags; for example, InputType.TYPE_CLASS_NUMBER replaces the multi-line text
     * default entirely.
     */
    fun setFirstEditInputType(inputType: Int): EditTextCenterDialog {
        firstEditInputType = inputType
        return this
    }

    fun setSecondEditInputType(inputType: Int): EditTextCenterDialog {
        secondEditInputType = inputType
        return this
    }

    fun setThirdEditInputType(inputType: Int): EditTextCenterDialog {
        thirdEditInputType = inputType
        return this
    }

    fun setLeftButtonText(text: String): EditTextCenterDialog {
        leftButtonText = text
        return this
    }

    fun setRightButtonText(text: String): EditTextCenterDialog {
        rightButtonText = text
        return this
    }

    fun setIsDismissOnTouchOutside(isDismissOnTouchOutside: Boolean): EditTextCenterDialog {
        this.isDismissOnTouchOutside = isDismissOnTouchOutside
        return this
    }

    fun setIsDismissOnBackPressed(isDismissOnBackPressed: Boolean): EditTextCenterDialog {
        this.isDismissOnBackPressed = isDismissOnBackPressed
        return this
    }

    fun setIsAutoDismiss(isAutoDismiss: Boolean): EditTextCenterDialog {
        this.isAutoDismiss = isAutoDismiss
        return this
    }

    /**
     * Accepts any Int; see editNum for which values change visibility.
     */
    fun setEditTextNum(num: Int): EditTextCenterDialog {
        editNum = num
        return this
    }

    /**
     * Registration is posted, so both handlers are set only once the runnable runs; calling this
     * again replaces both handlers.
     */
    fun setOnButtonClickListener(onEditTextCenterButtonListener: OnEditTextCenterButtonListener): EditTextCenterDialog {
        post {
            this.onEditTextCenterButtonListener = onEditTextCenterButtonListener
            leftButtonView.setOnClickListener { v ->
                onEditTextCenterButtonListener.onLeftButtonClick(v, this)
                // Dismissal happens after the callback, so the listener can still read the field
                // text.
                if (isAutoDismiss) {
                    dismiss()
                }
            }
            rightButtonView.setOnClickListener { v ->
                onEditTextCenterButtonListener.onRightButtonClick(
                    v,
                    this
                )
                if (isAutoDismiss) {
                    dismiss()
                }
            }
        }
        return this
    }

    /**
     * Returns the view's current text, including user edits, rather than the preset firstEditText;
     * calling this before onCreate throws because the view is not yet bound.
     */
    fun getFirstEditText(): String {
        return firstEditView.text.toString()
    }

    fun getSecondEditText(): String {
        return secondEditView.text.toString()
    }

    fun getThirdEditText(): String {
        return thirdEditView.text.toString()
    }

    /**
     * The dismiss flags are read here, so their setters must be called before build().
     */
    fun build(): CenterPopupView {
        xPopup = XPopup.Builder(context)
            .dismissOnBackPressed(isDismissOnBackPressed)
            .dismissOnTouchOutside(isDismissOnTouchOutside)
            .hasShadowBg(true)
        // xPopup was assigned on the line above, so the safe call always reaches asCustom with
        // this dialog.
        return xPopup?.asCustom(this) as CenterPopupView
    }

    /**
     * Receives clicks on the two buttons; the dialog is passed back so a handler can read the
     * fields and dismiss the popup itself when isAutoDismiss is false.
     */
    interface OnEditTextCenterButtonListener {
        fun onLeftButtonClick(view: View, editTextCenterDialog: EditTextCenterDialog)
        fun onRightButtonClick(view: View, editTextCenterDialog: EditTextCenterDialog)
    }
}
