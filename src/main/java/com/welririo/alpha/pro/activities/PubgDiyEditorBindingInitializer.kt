/*
 * When invoked, switches the activity to full screen, then inflates the editor layout and installs
 * its root as content.
 */
package com.welririo.alpha.pro.activities

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.welririo.alpha.pro.databinding.ActivityPubgDiyEditorBinding
import com.welririo.alpha.pro.ui.common.fullScreen

/**
 * 全屏后加载布局并设为内容视图。
 */
class PubgDiyEditorBindingInitializer(private val activity: AppCompatActivity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        activity.fullScreen()
        // Returns the binding whose root was just set, typed as ViewBinding.
        return ActivityPubgDiyEditorBinding.inflate(activity.layoutInflater).also {
            activity.setContentView(it.root)
        }
    }
}
