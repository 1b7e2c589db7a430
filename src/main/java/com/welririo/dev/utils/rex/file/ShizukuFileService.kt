/*
 * Runs inside the process Shizuku starts for this app and answers RemoteFileHelper's binder calls
 * with java.io.File, mostly through LocalFileHelper. The work therefore happens with Shizuku's
 * rights, not the app's.
 */
package com.welririo.dev.utils.rex.file

import android.os.ParcelFileDescriptor
import java.io.File
import java.io.IOException

/**
 * The RemoteFileService that Shizuku starts as this app's user service: it runs in Shizuku's
 * process with its rights and works on files through the plain file API.
 */
class ShizukuFileService : RemoteFileService.FileServiceStub() {
    override fun createNewFile(pathname: String) = LocalFileHelper.createNewFile(pathname)

    /**
     * A path with no parent skips the directory step; otherwise creating the parent must succeed
     * first.
     */
    override fun createNewFileAnd(pathname: String) =
        File(pathname).parentFile?.let { LocalFileHelper.mkdirs(it.path) } != false && createNewFile(pathname)

    override fun canRead(pathname: String) = File(pathname).canRead()

    override fun canWrite(pathname: String) = File(pathname).canWrite()

    override fun delete(pathname: String) = LocalFileHelper.delete(pathname)

    override fun deleteAnd(pathname: String) = LocalFileHelper.deleteAnd(pathname)

    override fun exists(pathname: String) = LocalFileHelper.exists(pathname)

    override fun getAbsolutePath(pathname: String): String = File(pathname).absolutePath

    override fun getParent(pathname: String): String? = File(pathname).parent

    override fun isDirectory(pathname: String) = LocalFileHelper.isDirectory(pathname)

    override fun isFile(pathname: String) = File(pathname).isFile

    override fun lastModified(pathname: String) = File(pathname).lastModified()

    override fun length(pathname: String) = LocalFileHelper.length(pathname)

    /**
     * Sums the sizes of all regular files below the path, or gives the file's own size when it is
     * a file.
     */
    override fun lengthAnd(pathname: String) = File(pathname).walk().filter { it.isFile }.sumOf { it.length() }

    override fun list(pathname: String): MutableList<Any?> = LocalFileHelper.list(pathname).toMutableList()

    /**
     * Unlike LocalFileHelper.mkdirs, this gives false for a directory that already exists, which
     * is why RemoteFileHelper checks isDirectory first.
     */
    override fun mkdirs(pathname: String) = File(pathname).mkdirs()

    override fun renameTo(oldPath: String, newPath: String) = LocalFileHelper.renameTo(oldPath, newPath)

    /** Read-write access to an existing file, or null. */
    override fun getParcelFileDescriptor(path: String): ParcelFileDescriptor? = try {
        // Only regular files get a descriptor. A missing path or a directory gives null, which
        // RemoteFileHelper reports as not found or as a failed write.
        File(path).takeIf { it.isFile }?.let { ParcelFileDescriptor.open(it, ParcelFileDescriptor.MODE_READ_WRITE) }
    } catch (e: IOException) {
        null
    }
}
