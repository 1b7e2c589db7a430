/*
 * Holds one lazily created root KeepShell for the whole app, so every doCmdSync caller shares the
 * same su process and its lock.
 */
package com.welririo.alpha.pro.utils.shell

/** The app's shared root shell. */
object KeepShellPublic {
    private var keepShell: KeepShell? = null

    @Synchronized
    fun getDefaultInstance(): KeepShell = keepShell ?: KeepShell(true).also { keepShell = it }

    fun doCmdSync(cmd: String): String = getDefaultInstance().doCmdSync(cmd)

    /** Whether `su` starts and runs commands; a refused su exits and this gives false. */
    fun checkRoot(): Boolean = try {
        // Counts as root only when the output is exactly root.
        doCmdSync("echo root") == "root"
    } catch (e: Exception) {
        false
    }
}
