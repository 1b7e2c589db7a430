/*
 * Builds commands for the shared su shell, quoting each path with q. Yes-or-no checks go through
 * test, and file contents cross the shell as base64 text.
 */
package com.welririo.dev.utils.rex.file

import com.welririo.alpha.pro.utils.shell.KeepShellPublic
import java.io.FileNotFoundException
import java.util.Base64

/** RexFileModel.ROOT: commands in the app's shared root shell. */
object RootFileHelper : FileHelper() {
    /**
     * Wraps the path in single quotes and rewrites each quote inside it as '\'' so the shell
     * rejoins it; O'B becomes 'O'\''B'.
     */
    private fun q(path: String) = "'" + path.replace("'", "'\\''") + "'"

    /**
     * Output is discarded, and only 1 or 0 is echoed from the exit status. The newline before the
     * closing brace lets a heredoc end on its own line.
     */
    private fun test(command: String) = KeepShellPublic.doCmdSync("{ $command\n} >/dev/null 2>&1 && echo 1 || echo 0") == "1"

    override fun exists(path: String) = test("[ -e ${q(path)} ]")

    override fun isDirectory(path: String) = test("[ -d ${q(path)} ]")

    override fun length(path: String) =
        KeepShellPublic.doCmdSync("[ -f ${q(path)} ] && wc -c < ${q(path)} || echo 0").trim().toLongOrNull() ?: 0L

    override fun list(path: String): Array<String> =
        if (!isDirectory(path)) emptyArray()
        else KeepShellPublic.doCmdSync("ls -A ${q(path)}").lines().filter { it.isNotEmpty() }.toTypedArray()

    override fun mkdirs(path: String) = test("mkdir -p ${q(path)}")

    override fun createNewFile(path: String) = !exists(path) && test("touch ${q(path)}")

    override fun delete(path: String) = test("[ -e ${q(path)} ] && { rmdir ${q(path)} || rm -f ${q(path)}; }")

    override fun deleteAnd(path: String) = test("rm -rf ${q(path)}")

    override fun renameTo(path: String, newPath: String) = test("mv ${q(path)} ${q(newPath)}")

    override fun readBytes(path: String): ByteArray {
        val text = KeepShellPublic.doCmdSync("[ -f ${q(path)} ] && base64 ${q(path)} || echo '!'")
        // base64 text never contains !, so the marker cannot be mistaken for content.
        if (text.endsWith("!")) throw FileNotFoundException(path)
        return Base64.getMimeDecoder().decode(text)
    }

    override fun writeBytes(path: String, bytes: ByteArray): Boolean {
        val data = Base64.getMimeEncoder(76, "\n".toByteArray()).encodeToString(bytes)
        // The quoted delimiter stops the shell from expanding anything in the data.
        return test("base64 -d > ${q(path)} <<'REX_EOF'\n$data\nREX_EOF")
    }

    override fun copy(path: String, target: String) = test("[ -f ${q(path)} ] && cp -f ${q(path)} ${q(target)}")
}
