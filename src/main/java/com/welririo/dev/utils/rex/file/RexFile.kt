/*
 * Gives the app one file API over four storage back ends. RexFile keeps the path as the app names
 * it and maps it through useBug to the device's real path at each call. It then sends the
 * operation to the helper that RexFileConfig picks for the current model. Almost every call is
 * wrapped in attempt, so failures become false, 0 or empty; readBytes is the one that throws.
 */
package com.welririo.dev.utils.rex.file

import android.os.Build
import android.os.Environment

private val externalAliases = listOf("/storage/emulated/0", "/storage/self/primary", "/sdcard", "/mnt/sdcard")
private val dataAliases = listOf("/data/data", "/data/user/0")

/**
 * 路径虚拟化: the fixed device paths the app names (/storage/emulated/0, /sdcard, /data/data and
 * paths relative to the storage root such as /Android/data/...) become the paths this device
 * really has, taken from Environment and the app's own data directory.
 */
fun useBug(path: String): String {
    val external = Environment.getExternalStorageDirectory().path
    // External aliases are checked first. /sdcard/Download/a becomes the storage root plus
    // /Download/a, and /sdcard alone becomes the root itself.
    externalAliases.firstOrNull { path == it || path.startsWith("$it/") }?.let {
        return external + path.substring(it.length)
    }
    dataAliases.firstOrNull { path.startsWith("$it/") }?.let {
        // Only paths below a data alias match. /data/data/p/files becomes the parent of this app's
        // data directory plus /p/files, so other packages keep their own name.
        return RexFileConfig.instance.context.dataDir.parent + path.substring(it.length)
    }
    return if (path.startsWith("/Android/")) external + path else path
}

@JvmName("useBugOf")
fun String.useBug(): String = useBug(this)

/** Whether this Android version still lets the plain file API into other apps' Android/data. */
fun isBug(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.R

fun file(path: String): RexFile = RexFile(path)

/** A path as the app names it; every operation goes to the helper of the current model. */
class RexFile(path: String) {
    // /a/b/ is stored as /a/b, and / stays /. The parent of /a, or of a name without a slash, is
    // /.
    val path: String = path.trimEnd('/').ifEmpty { "/" }
    val name: String get() = path.substringAfterLast('/')
    val parent: String get() = path.substringBeforeLast('/', "").ifEmpty { "/" }

    internal val realPath: String get() = useBug(path)
    // Looked up on each call, so a change of fileModel applies at once. An unbound Shizuku service
    // throws here, and attempt turns that into the default.
    internal val helper: FileHelper get() = RexFileConfig.instance.helper()

    fun exists(): Boolean = attempt(false) { helper.exists(realPath) }

    fun isDirectory(): Boolean = attempt(false) { helper.isDirectory(realPath) }

    fun length(): Long = attempt(0L) { helper.length(realPath) }

    /** Full paths of the entries. */
    fun list(): Array<String> = attempt(emptyArray()) { helper.list(realPath).map { "$path/$it" }.toTypedArray() }

    fun mkdirs(): Boolean = attempt(false) { helper.mkdirs(realPath) }

    /** Creates the file and any missing parent directories; true when the file is there. */
    fun createNewFileAnd(): Boolean = attempt(false) {
        helper.exists(realPath) || (helper.mkdirs(useBug(parent)) && helper.createNewFile(realPath))
    }

    fun delete(): Boolean = attempt(false) { helper.delete(realPath) }

    fun deleteAnd(): Boolean = attempt(false) { helper.deleteAnd(realPath) }

    fun renameTo(newPath: String): Boolean = attempt(false) { helper.renameTo(realPath, useBug(newPath)) }
}

/**
 * Inline, so a return inside the block leaves the calling function, as copy does with return
 * false.
 */
internal inline fun <T> attempt(default: T, block: () -> T): T = try {
    block()
} catch (e: Exception) {
    default
}

fun RexFile.readBytes(): ByteArray = helper.readBytes(realPath)

/** The text of the file, or "" when it cannot be read. */
fun RexFile.readString(): String = attempt("") { String(readBytes()) }

fun RexFile.write(text: String): Boolean = write(text.toByteArray())

fun RexFile.write(bytes: ByteArray): Boolean = attempt(false) {
    helper.mkdirs(useBug(parent)) && helper.writeBytes(realPath, bytes)
}

/** Copies a file to target; an existing target is replaced only when cover is true. */
fun RexFile.copy(target: String, cover: Boolean = true): Boolean = attempt(false) {
    val targetFile = file(target)
    if (!cover && helper.exists(targetFile.realPath)) return false
    helper.mkdirs(useBug(targetFile.parent)) && helper.copy(realPath, targetFile.realPath)
}
