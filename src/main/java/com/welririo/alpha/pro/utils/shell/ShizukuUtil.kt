/*
 * Runs one shell command through Shizuku's service, reads the process output to its end, then
 * waits for the exit code.
 */
package com.welririo.alpha.pro.utils.shell

import android.os.ParcelFileDescriptor
import moe.shizuku.server.IShizukuService
import rikka.shizuku.Shizuku

object ShizukuUtil {
    /** Runs the command in a shell that Shizuku starts; gives the exit code and the output. */
    fun executeCommand(command: String): Pair<Int, String> {
        val service = IShizukuService.Stub.asInterface(Shizuku.getBinder())
            ?: throw IllegalStateException("Shizuku is not running.")
        val process = service.newProcess(arrayOf("sh", "-c", command), null, null)
        try {
            // Reading to the end of the stream before waitFor keeps the process from blocking on a
            // full output pipe.
            val output = ParcelFileDescriptor.AutoCloseInputStream(process.inputStream).use {
                it.readBytes().toString(Charsets.UTF_8)
            }
            return process.waitFor() to output
        } finally {
            process.destroy()
        }
    }
}
