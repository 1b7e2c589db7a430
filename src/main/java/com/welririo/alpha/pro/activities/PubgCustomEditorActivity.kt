/*
 * Hosts two custom-editor fragments for a PUBG game package in a tabbed pager. onCreate reads the
 * game name and package from the intent and builds the normal and ACTIVE editor fragments for that
 * package. It wires them into the pager with a fixed-speed scroller and attaches the tab strip to
 * the same pager. The selected page is saved in onSaveInstanceState and restored when the activity
 * is recreated.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.welririo.alpha.pro.adapters.SimpleFragmentAdapter
import com.welririo.alpha.pro.common.PubgGamePackageNames
import com.welririo.alpha.pro.databinding.ActivityPubgCustomEditorBinding
import com.welririo.alpha.pro.fragments.PubgActiveCustomEditorFragment
import com.welririo.alpha.pro.fragments.PubgNormalCustomEditorFragment
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.widgets.FixedSpeedScroller
import com.belmetia.ui.wen.widgets.tablayout.TabLayout

import app.storage.StorageAccess

class PubgCustomEditorActivity : AppCompatActivity() {
    private val binding by lazy {
        fullScreen()
        ActivityPubgCustomEditorBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private lateinit var file: StorageAccess

    private lateinit var gameName: String
    private lateinit var packageName: String
    private var mCurrentItem: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Restores the page saved under currentItem, so a recreated activity reopens on the same
        // tab.
        if (savedInstanceState != null) mCurrentItem = savedInstanceState.getInt("currentItem")

        intent?.apply {
            gameName = getStringExtra("gameName") ?: "未知游戏"
            // Missing extras fall back to a default title and to the PubgGamePackageNames.HPJY
            // package.
            packageName = getStringExtra("packageName") ?: PubgGamePackageNames.HPJY
        }

        file = StorageAccess(this, "/Android/data/${packageName}")

        binding.topBar.subTitleText = gameName


        // The order matters: index 0 is the normal editor and index 1 the ACTIVE editor, matching
        // the two tabs added below in the same order.
        val fragments = arrayListOf<Fragment>(
            PubgNormalCustomEditorFragment.newInstance(packageName),
            PubgActiveCustomEditorFragment.newInstance(packageName),
        )

        binding.pager.apply {

            val adapter = SimpleFragmentAdapter(supportFragmentManager)
            adapter.setFragments(binding.pager,fragments)
            setAdapter(adapter)

            val scroller = FixedSpeedScroller(context)
            // Page changes scroll with the fixed duration of 600 given to the scroller here.
            scroller.setmDuration(600)
            scroller.setupViewpager(this)

            // Setting the limit to the fragment count keeps both pages alive off screen, so
            // switching tabs does not recreate either editor.
            offscreenPageLimit = fragments.size
            currentItem = mCurrentItem
        }

        binding.tabLayout.apply {
            setupViewpager(binding.pager)
            addItemView(
                TabLayout.ItemView(this@PubgCustomEditorActivity).setText("常规编辑")
            )
            addItemView(
                TabLayout.ItemView(this@PubgCustomEditorActivity).setText("ACTIVE编辑")
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This value is read back in onCreate and applied to the pager.
        outState.putInt("currentItem", binding.pager.currentItem)
    }


    companion object {

        /**
         * Callers pass both extras here, and onCreate falls back to its defaults when either one
         * is missing.
         */
        fun actionStart(context: Context, gameName: String, packageName: String) = context.startActivity(
            Intent(context, PubgCustomEditorActivity::class.java).putExtra("gameName", gameName)
                .putExtra("packageName", packageName)
        )

    }
}
