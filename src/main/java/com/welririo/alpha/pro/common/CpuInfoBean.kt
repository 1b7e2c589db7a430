/*
 * Holds one CPU's name plus its max, min and current frequency as strings.
 */
package com.welririo.alpha.pro.common

data class CpuInfoBean(var name: String, var maxFreq: String, var minFreq: String, var freq: String)
