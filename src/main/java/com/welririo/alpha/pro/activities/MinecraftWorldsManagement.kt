/*
 * Lists the Minecraft worlds of a given game package in a two-column grid. onCreate works out the
 * worlds directory from ConfigUtil, and fills in a default based on the package's version code
 * when none is stored. A background thread then reads each world's name and icon through
 * StorageAccess. The results are posted back to the main looper, where they replace the adapter's
 * list and the StateLayout switches from loading to content, or to empty when the directory does
 * not exist.
 */
package com.welririo.alpha.pro.activities

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.adapters.SimpleRecyclerViewAdapter
import com.welririo.alpha.pro.common.MinecraftWorldsInfoBean
import com.welririo.alpha.pro.databinding.ActivityMinecraftWorldsManagementBinding
import com.welririo.alpha.pro.databinding.ItemMinecraftWorldsManagementBinding
import com.welririo.alpha.pro.ui.common.fullScreen
import com.welririo.alpha.pro.ui.widgets.StateLayout
import com.welririo.alpha.pro.utils.ConfigUtil
import com.welririo.alpha.pro.utils.DeviceUtil

import app.storage.StorageAccess

class MinecraftWorldsManagement : AppCompatActivity() {
    /**
     * The first access applies full-screen mode, inflates the layout and sets it as the content
     * view, so any code reading binding gets a view tree that is already attached.
     */
    private val binding by lazy {
        fullScreen()
        ActivityMinecraftWorldsManagementBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private val simpleRecyclerViewAdapter by lazy {
        SimpleRecyclerViewAdapter<MinecraftWorldsInfoBean>(R.layout.item_minecraft_worlds_management, object :
            SimpleRecyclerViewAdapter.OnItemCreateListener {
            // Runs for each row: the row's bean is taken from the adapter's list by position and
            // cast, so that list must hold only MinecraftWorldsInfoBean items.
            override fun onCreated(rootView: View, adapter: SimpleRecyclerViewAdapter<*>, position: Int) {
                val binding = ItemMinecraftWorldsManagementBinding.bind(rootView)
                val item = adapter.list[position] as MinecraftWorldsInfoBean
                binding.worldTitleText.text = item.name
                binding.worldImage.setImageBitmap(item.icon)
            }

        })
    }

    private lateinit var directory: String
    private lateinit var packageName: String
    private lateinit var file: StorageAccess


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Covers the root's second child with a loading state until the background scan posts its
        // result.
        val stateLayout = StateLayout(this).build(binding.root.getChildAt(1)).showLoading()

        // A missing extra leaves packageName as an empty string.
        intent?.let { packageName = it.getStringExtra("packageName") ?: "" }

        val minecraftDirectory = ConfigUtil.minecraftDirectory
        // A default is chosen only when nothing is stored, so a value set elsewhere is kept; the
        // chosen default is written back into ConfigUtil before the directory is built from it.
        if (minecraftDirectory.isEmpty()) {
            val verison = DeviceUtil.getAppVerisonCode(packageName)
            // Newer versions keep their worlds under the app's own data directory
            ConfigUtil.minecraftDirectory =
                if (verison >= 951800000)
                    "/Android/data/${packageName}/files/games/com.mojang"
                else
                    "/games/com.mojang"
        }
        // The stored value is the storage location (as Settings offers it); the worlds are below it.
        directory = "${ConfigUtil.minecraftDirectory}/minecraftWorlds"
        file = StorageAccess(this, "/Android/data/${packageName}")

        binding.worldsRecycler.adapter = simpleRecyclerViewAdapter
        binding.worldsRecycler.layoutManager =
            StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
        // File reads run off the main thread, and the UI is only touched inside the runnables
        // posted to the main looper.
        Thread {
            val worldsList = arrayListOf<MinecraftWorldsInfoBean>()
            if (file.exists(directory)) {
                val worlds = file.fileList(directory)
                // Each entry's levelname.txt becomes the title and its world_icon.jpeg bytes are
                // decoded into the icon; the entry itself is kept as the bean's third value.
                for (item in worlds) {
                    val name = file.fileRead("${item}/levelname.txt")
                    val icon = file.fileReadBytes("$item/world_icon.jpeg")
                    worldsList.add(
                        MinecraftWorldsInfoBean(
                            name,
                            BitmapFactory.decodeByteArray(icon, 0, icon.size),
                            item
                        )
                    )
                }
                // A directory that exists but holds no worlds still lands here, so content is
                // shown with an empty grid rather than the empty state.
                Handler(mainLooper).post {
                    simpleRecyclerViewAdapter.updateValue(worldsList)
                    simpleRecyclerViewAdapter.refresh()
                    stateLayout.showContent()
                }
            } else {
                Handler(mainLooper).post {
                    stateLayout.showEmpty()
                }
            }
        }.start()
    }

    companion object {
        /**
         * onCreate reads the packageName extra set here to locate the worlds.
         */
        fun actionStart(context: Context, packageName: String) =
            context.startActivity(
                Intent(
                    context,
                    MinecraftWorldsManagement::class.java
                ).putExtra("packageName", packageName)
            )
    }
}
