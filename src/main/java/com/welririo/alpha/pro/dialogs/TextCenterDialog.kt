/*
 * Builds a centered popup dialog with a title, a content text and up to two buttons, set up
 * through chained setters before it is shown. The setters only store values in fields. onCreate
 * copies the texts into the views and applies the button layout. build wraps the dialog in an
 * XPopup builder and keeps that builder, so build must run before addTimer. addTimer returns a
 * countdown that locks the right button and redirects the left one until it ends. It then restores
 * the stored right-button text, the listener and the dismiss flags.
 */
package com.welririo.alpha.pro.dialogs

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.welririo.alpha.pro.R

import com.lxj.xpopup.XPopup

class TextCenterDialog(context: Context) : CenterPopupView(context) {
    private var titleText = "请选择"
    private var text = ""
    private var leftButtonText = "取消"
    private var rightButtonText = "确定"
    private lateinit var titleView: TextView
    private lateinit var textView: TextView
    private lateinit var leftButtonView: Button
    private lateinit var rightButtonView: Button
    private lateinit var buttonsView: LinearLayout
    private lateinit var spaceView: View
    private var onTextCenterButtonListener: OnTextCenterButtonListener? = null
    /**
     * Button layout code read by initButtons; a value outside 0 to 3 matches no branch, so the
     * layout file's own visibility stays.
     */
    private var buttonsState = 3
    private var isDismissOnTouchOutside = true
    private var isDismissOnBackPressed = true
    /**
     * Set only by build; while it is null, addTimer returns null.
     */
    private var xPopup: XPopup.Builder? = null

    override fun getImplLayoutId() = R.layout.dialog_text

    override fun onCreate() {
        super.onCreate()
        initView()
        initButtons()
    }

    private fun initView() {
        titleView = findViewById(R.id.tv_dialog_title)
        textView = findViewById(R.id.tv_dialog_content)
        leftButtonView = findViewById(R.id.btn_dialog_left)
        rightButtonView = findViewById(R.id.btn_dialog_right)
        buttonsView = findViewById(R.id.lv_dialog_buttons)
        spaceView = findViewById(R.id.view)
        // The texts are read only here, so setter calls made after onCreate change the fields but
        // not the views on screen.
        titleView.text = titleText
        textView.text = text
        leftButtonView.text = leftButtonText
        rightButtonView.text = rightButtonText
    }

    // 0: no buttons, 1: hide the right button, 2: hide the left button, 3: show both
    fun initButtons() {
        // Runs later on the view's message queue. States 1 and 2 only hide views and never make a
        // hidden one visible again.
        post {
            when (buttonsState) {
                0 -> buttonsView.visibility = GONE
                1 -> {
                    rightButtonView.visibility = GONE
                    spaceView.visibility = GONE
                }
                2 -> {
                    leftButtonView.visibility = GONE
                    spaceView.visibility = GONE
                }
                3 -> {
                    leftButtonView.visibility = VISIBLE
                    rightButtonView.visibility = VISIBLE
                    spaceView.visibility = VISIBLE
                }
            }
        }
    }

    interface OnTextCenterButtonListener {
        fun onLeftButtonClick(view: View, textCenterDialog: TextCenterDialog)
        fun onRightButtonClick(view: View, textCenterDialog: TextCenterDialog)
    }

    fun setOnButtonClickListener(onTextCenterButtonListener: OnTextCenterButtonListener): TextCenterDialog {
        post {
            // The listener is also kept in a field so that onFinish in addTimer can reattach the
            // left-button handler after a countdown.
            this.onTextCenterButtonListener = onTextCenterButtonListener
            leftButtonView.setOnClickListener { v ->
                onTextCenterButtonListener.onLeftButtonClick(v, this)
            }
            rightButtonView.setOnClickListener { v ->
                onTextCenterButtonListener.onRightButtonClick(v, this)
            }
        }
        return this
    }

    fun addTimer(time: Long): CountDownTimer? {
        if (xPopup == null) {
            return null
        }
        // The returned timer is not started here; the caller must start it. One extra second is
        // added to the duration: for example, time 5 gives 6000 ms, ticking every 1000 ms.
        val countDownTimer = object : CountDownTimer((time + 1) * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                post {
                    // Integer division rounds the remaining time down, so 4300 ms shows "4s".
                    rightButtonView.text = "${millisUntilFinished / 1000}s"
                    rightButtonView.alpha = 0.7f
                    rightButtonView.isClickable = false

                    // While the countdown runs, the left button finishes the host activity instead
                    // of calling the listener.
                    leftButtonView.setOnClickListener {
                        activity.finish()
                    }

                    xPopup?.dismissOnTouchOutside(false)?.dismissOnBackPressed(false)
                }
            }

            // Restores the right button and, if a listener was set, the left-button handler. It
            // then sets the builder's dismiss flags back to the values given to the setters.
            override fun onFinish() {
                rightButtonView.text = rightButtonText
                rightButtonView.alpha = 1f
                rightButtonView.isClickable = true

                leftButtonView.setOnClickListener { v ->
                    onTextCenterButtonListener?.onLeftButtonClick(v, this@TextCenterDialog)
                }

                xPopup?.dismissOnTouchOutside(isDismissOnTouchOutside)
                    ?.dismissOnBackPressed(isDismissOnBackPressed)
            }
        }

        return countDownTimer
    }

    fun build(): CenterPopupView {
        // The builder is stored before asCustom so that addTimer can change its dismiss options
        // later.
        return XPopup.Builder(context)
            .dismissOnBackPressed(isDismissOnBackPressed)
            .dismissOnTouchOutside(isDismissOnTouchOutside)
            .hasShadowBg(true)
            .also { xPopup = it }
            .asCustom(this) as CenterPopupView
    }

    fun setTitleText(title: String): TextCenterDialog {
        titleText = title
        return this
    }

    fun setContentText(text: String): TextCenterDialog {
        this.text = text
        return this
    }

    fun setLeftButtonText(text: String): TextCenterDialog {
        leftButtonText = text
        return this
    }

    fun setRightButtonText(text: String): TextCenterDialog {
        rightButtonText = text
        return this
    }

    /**
     * The values are listed at buttonsState. initButtons reads this value, and onCreate calls it
     * once.
     */
    fun setButtonsState(state: Int): TextCenterDialog {
        this.buttonsState = state
        return this
    }

    fun setIsDismissOnTouchOutside(isDismissOnTouchOutside: Boolean): TextCenterDialog {
        this.isDismissOnTouchOutside = isDismissOnTouchOutside
        return this
    }

    fun setIsDismissOnBackPressed(isDismissOnBackPressed: Boolean): TextCenterDialog {
        this.isDismissOnBackPressed = isDismissOnBackPressed
        return this
    }
}
