/*
 * Runs one screen that handles both signing in and creating an account by email, with a mode flag
 * in the view model choosing between them. Tapping the mode link flips that flag, then relabels
 * the screen and shows or hides the registration fields. The main button checks the inputs, calls
 * login or register, and stays disabled until the matching result state arrives. A successful
 * registration triggers a login with the same fields, and a successful login closes the screen.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.isEmail
import com.welririo.alpha.pro.databinding.ActivityLoginRegisterBinding
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.model.UserSelfViewModel

class LoginRegisterActivity : BaseActivity() {
    /**
     * The first read switches to full screen, inflates the layout and installs it as the content
     * view, so whatever touches binding first also sets up the window.
     */
    internal val binding by lazy {
        fullScreen()
        ActivityLoginRegisterBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    private val viewModel: UserSelfViewModel by viewModels()

    // The code button's countdown, cancelled when the screen is destroyed.
    private var codeTimer: android.os.CountDownTimer? = null

    /**
     * Login mode needs only email and password filled in, while register mode also needs the
     * repeated password and the code, so a blank code blocks registration but not login.
     */
    private fun hasEmpty(): Boolean {

        // The !! throws if isLoginMode holds no value, so the view model must give it one before
        // any click reaches this code.
        return if (viewModel.isLoginMode.value!!) {
            binding.emailEdit.text.isNullOrEmpty() || binding.passwordEdit.text.isNullOrEmpty()
        } else {
            binding.emailEdit.text.isNullOrEmpty() || binding.passwordEdit.text.isNullOrEmpty()
                    || binding.rePasswordEdit.text.isNullOrEmpty() || binding.vcodeEdit.text.isNullOrEmpty()
        }
    }

    /**
     * Reads the current mode and sets the button text, link text, agreement text and the
     * visibility of the registration block and code button to match, so callers must change the
     * mode first.
     */
    private fun switchMode() {
        if (viewModel.isLoginMode.value!!) {
            binding.loginRegisterButton.text = "登录"
            binding.toLoginText.text = "没有账号？注册账号"
            binding.agreementText.text = getText(R.string.login_register_login_agreement_check_text)
            binding.registerLayout.visibility = android.view.View.GONE
            binding.vcodeButton.visibility = android.view.View.GONE
        } else {
            binding.loginRegisterButton.text = "注册"
            binding.toLoginText.text = "有账号？前往登录"
            binding.agreementText.text = getText(R.string.login_register_register_agreement_check_text)
            binding.registerLayout.visibility = android.view.View.VISIBLE
            binding.vcodeButton.visibility = android.view.View.VISIBLE
        }
    }

    override fun initView() {
        binding.toLoginText.setOnClickListener {
            // The flag is flipped before switchMode, which reads the new value.
            viewModel.isLoginMode.value = !viewModel.isLoginMode.value!!

            switchMode()
        }

        window.navigationBarColor = getColor(R.color.white)
        binding.agreementText.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        // Checks run in order and stop at the first failure with a toast: missing fields, unticked
        // agreement, bad email format, then mismatched passwords in register mode.
        binding.loginRegisterButton.setOnClickListener {
            if (hasEmpty()) {
                showToast("请输入完整！")
                return@setOnClickListener
            }
            if (!binding.agreementCheckBox.isChecked){
                showToast("请同意相关条款！")
                return@setOnClickListener
            }
            if (!binding.emailEdit.text.toString().isEmail()){
                showToast("邮箱格式不正确！")
                return@setOnClickListener
            }

            if (!viewModel.isLoginMode.value!!) {
                if (binding.passwordEdit.text.toString() != binding.rePasswordEdit.text.toString()) {
                    showToast("密码不匹配！")
                    return@setOnClickListener
                }
            }

            if (viewModel.isLoginMode.value!!){
                viewModel.login(
                    binding.emailEdit.text.toString(),
                    binding.passwordEdit.text.toString()
                )
            }else{
                viewModel.register(
                    binding.emailEdit.text.toString(),
                    binding.passwordEdit.text.toString(),
                    binding.vcodeEdit.text.toString()
                )
            }
            // The button is disabled only after a request has been sent, and the loginState or
            // registerState observer turns it back on.
            it.isEnabled = false

        }

        binding.toResetPasswordText.setOnClickListener {
            ComposeActivity.actionStart(this, ComposeActivity.SCREEN_RESET_PASSWORD)
        }

        // Requests a code for the entered email, then disables this button and starts a countdown
        // that turns it back on.
        binding.vcodeButton.setOnClickListener {
            if (!binding.emailEdit.text.toString().isEmail()){
                showToast("邮箱格式不正确！")
                return@setOnClickListener
            }
            if (!binding.agreementCheckBox.isChecked){
                showToast("请同意相关条款！")
                return@setOnClickListener
            }
            if (binding.emailEdit.text.isNullOrEmpty()){
                showToast("请填写邮箱")
            }else {
                viewModel.sendCode(binding.emailEdit.text.toString(), true)
                // 60-second cooldown before another code can be requested
                codeTimer = object : android.os.CountDownTimer(60000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Shows whole seconds left, truncated, so with 59500 ms remaining the
                        // label reads 59.
                        binding.vcodeButton.text = "${millisUntilFinished / 1000}s后再试"
                    }

                    override fun onFinish() {
                        binding.vcodeButton.text = "获取验证码"
                        binding.vcodeButton.isEnabled = true
                    }
                }.start()
                it.isEnabled = false
            }
        }

        // On success, it logs in with the fields as they are now, so any edits made while the
        // request ran are used. The button is re-enabled whether or not registration succeeded.
        viewModel.registerState.observe(this) {
            if (it) {
                viewModel.login(binding.emailEdit.text.toString(),binding.passwordEdit.text.toString())
            }
            binding.loginRegisterButton.isEnabled = true
        }
        // Only success closes the screen, and on failure the button comes back so the user can
        // retry.
        viewModel.loginState.observe(this) {
            if (it) {
                finish()
            }
            binding.loginRegisterButton.isEnabled = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer write to this screen's views after it is
        // destroyed.
        codeTimer?.cancel()
    }

    companion object {
        /**
         * Starts the screen with no extras.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, LoginRegisterActivity::class.java)
            context.startActivity(intent)
        }
    }
}
