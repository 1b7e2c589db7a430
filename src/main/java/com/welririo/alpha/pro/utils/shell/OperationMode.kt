/*
 * Operation.checkPermission switches on these modes to check what each one needs.
 */
package com.welririo.alpha.pro.utils.shell

/**
 * 文件操作模式：SAF（系统文件授权）、Shizuku、Root。ConfigUtil 按名称保存。
 */
enum class OperationMode {
    SAF, Shizuku, Root
}
