package com.welririo.alpha.pro.common

import android.graphics.Bitmap

/**
 * Each instance keeps its decoded icon Bitmap in memory for as long as it lives.
 */
data class MinecraftWorldsInfoBean(
    val name:String,
    val icon:Bitmap,
    val path:String
)
