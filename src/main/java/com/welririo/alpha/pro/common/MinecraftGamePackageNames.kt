/*
 * Stores one package name; packages() returns it inside a fresh single-element array.
 */
package com.welririo.alpha.pro.common

object MinecraftGamePackageNames {
  const val MINECRAFT_PE = "com.mojang.minecraftpe"
  fun packages() = arrayOf(MINECRAFT_PE, )
}
