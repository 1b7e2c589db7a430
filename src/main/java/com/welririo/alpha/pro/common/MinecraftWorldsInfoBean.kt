package com.welririo.alpha.pro.common

import android.graphics.Bitmap

/**
 * Each instance keeps its decoded icon Bitmap (null for a world without one) in memory for as long
 * as it lives.
 */
data class MinecraftWorldsInfoBean(
    val name:String,
    val icon:Bitmap?,
    val path:String
)
