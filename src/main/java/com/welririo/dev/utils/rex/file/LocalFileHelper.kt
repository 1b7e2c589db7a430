/*
 * Passes each operation straight to java.io.File, turning IOException into false for creating and
 * writing; readBytes still throws.
 */
package com.welririo.dev.utils.rex.file

import java.io.File
import java.io.IOException

/** RexFileModel.FILE: the plain file API. */
object LocalFileHelper : FileHelper() {
    override fun exists(path: String) = File(path).exists()

    override fun isDirectory(path: String) = File(path).isDirectory

    override fun length(path: String) = File(path).length()

    override fun list(path: String): Array<String> = File(path).list() ?: emptyArray()

    /**
     * File.mkdirs gives false for a directory that already exists, so that case is checked first
     * and counts as success.
     */
    override fun mkdirs(path: String) = File(path).let { it.isDirectory || it.mkdirs() }

    override fun createNewFile(path: String) = try {
        File(path).createNewFile()
    } catch (e: IOException) {
        false
    }

    override fun delete(path: String) = File(path).delete()

    /**
     * Removes a directory together with all its contents.
     */
    override fun deleteAnd(path: String) = File(path).deleteRecursively()

    override fun renameTo(path: String, newPath: String) = File(path).renameTo(File(newPath))

    override fun readBytes(path: String) = File(path).readBytes()

    override fun writeBytes(path: String, bytes: ByteArray) = try {
        File(path).writeBytes(bytes)
        true
    } catch (e: IOException) {
        false
    }
}
