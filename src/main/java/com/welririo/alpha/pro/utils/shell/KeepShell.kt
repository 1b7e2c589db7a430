/*
 * Keeps one shell process open and feeds it one command at a time. After each command it echoes
 * endTag, then reads the output line by line until that marker appears. The first call, or any
 * call after the process has died, starts a new shell. An IOException tears the shell down so that
 * the next call starts fresh.
 */
package com.welririo.alpha.pro.utils.shell

import java.io.BufferedReader
import java.io.IOException
import java.io.OutputStream

/** A shell kept open between commands: `su` from the PATH when rootMode is true, else `sh`. */
class KeepShell(private val rootMode: Boolean = true) {
    private var process: Process? = null
    private var writer: OutputStream? = null
    private var reader: BufferedReader? = null

    /**
     * The marker is matched with endsWith, so output with no final newline still ends correctly.
     * For example, printf abc yields the line abc|KEEP_SHELL_END| and the result abc.
     */
    private val endTag = "|KEEP_SHELL_END|"

    /** Runs the command and returns its output (stdout and stderr); throws if the shell is gone. */
    @Synchronized
    fun doCmdSync(cmd: String): String {
        try {
            if (process?.isAlive != true) {
                val started = ProcessBuilder(if (rootMode) "su" else "sh").redirectErrorStream(true).start()
                process = started
                writer = started.outputStream
                reader = started.inputStream.bufferedReader()
            }
            writer!!.write("$cmd\necho '$endTag'\n".toByteArray())
            writer!!.flush()
            val output = StringBuilder()
            while (true) {
                val line = reader!!.readLine() ?: break
                if (line.endsWith(endTag)) {
                    // Each earlier line got a newline appended, and trimEnd drops the trailing
                    // ones, so ls printing a and b returns "a\nb".
                    return output.append(line.removeSuffix(endTag)).toString().trimEnd('\n')
                }
                output.append(line).append('\n')
            }
            // readLine gives null only when the shell has closed its output, as a refused su does.
            throw IOException("The shell has exited.")
        } catch (e: IOException) {
            tryExit()
            throw e
        }
    }

    @Synchronized
    fun tryExit() {
        process?.destroy()
        process = null
        writer = null
        reader = null
    }
}
