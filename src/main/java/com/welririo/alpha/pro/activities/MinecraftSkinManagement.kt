/*
 * Shows a full-screen page built from its layout and offers a helper that launches it from any
 * context.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welririo.alpha.pro.databinding.ActivityMinecraftSkinManagementBinding
import com.welririo.alpha.pro.ui.common.fullScreen

class MinecraftSkinManagement : AppCompatActivity() {

    private val binding by lazy {
        fullScreen()
        ActivityMinecraftSkinManagementBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here runs the lazy block, which goes full screen and installs the root
        // as the content view before this call sets the same view again.
        setContentView(binding.root)
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, MinecraftSkinManagement::class.java)
            context.startActivity(intent)
        }
    }
}
