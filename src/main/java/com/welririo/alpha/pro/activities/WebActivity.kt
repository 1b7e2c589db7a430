/*
 * Opens a full-screen page that loads the address passed in the "url" extra into its web view.
 * actionStart is what attaches that extra.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import com.welririo.alpha.pro.databinding.ActivityWebBinding
import com.welririo.alpha.pro.ui.base.BaseActivity
import com.welririo.alpha.pro.ui.common.fullScreen

class WebActivity : BaseActivity() {

    private val binding: ActivityWebBinding by lazy {
        fullScreen()
        ActivityWebBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }


    companion object {
        fun actionStart(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            context.startActivity(intent.putExtra("url", url))
        }
    }

    override fun initView() {
        val intent = intent ?: return
        // A missing extra falls back to an empty string instead of skipping the load call.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

}
