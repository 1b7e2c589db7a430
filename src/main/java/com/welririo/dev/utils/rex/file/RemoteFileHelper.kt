/*
 * Forwards every operation over the RemoteFileService binder. File contents travel through a
 * ParcelFileDescriptor that the service opens, not in call arguments.
 */
package com.welririo.dev.utils.rex.file

import android.os.ParcelFileDescriptor
import java.io.FileNotFoundException

/** RexFileModel.SHIZUKU: the RemoteFileService that Shizuku runs with its own rights. */
class RemoteFileHelper(private val service: RemoteFileService) : FileHelper() {
    override fun exists(path: String) = service.exists(path)

    override fun isDirectory(path: String) = service.isDirectory(path)

    override fun length(path: String) = service.length(path)

    override fun list(path: String): Array<String> = service.list(path)?.map { it.toString() }?.toTypedArray() ?: emptyArray()

    /**
     * Counts an existing directory as success, since the service's mkdirs gives false for one.
     */
    override fun mkdirs(path: String) = service.isDirectory(path) || service.mkdirs(path)

    override fun createNewFile(path: String) = service.createNewFile(path)

    override fun delete(path: String) = service.delete(path)

    override fun deleteAnd(path: String) = service.deleteAnd(path)

    override fun renameTo(path: String, newPath: String) = service.renameTo(path, newPath)

    override fun readBytes(path: String): ByteArray {
        val descriptor = service.getParcelFileDescriptor(path) ?: throw FileNotFoundException(path)
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor).use { it.readBytes() }
    }

    override fun writeBytes(path: String, bytes: ByteArray): Boolean {
        if (!service.exists(path) && !service.createNewFile(path)) return false
        val descriptor = service.getParcelFileDescriptor(path) ?: return false
        ParcelFileDescriptor.AutoCloseOutputStream(descriptor).use {
            // The service opens the file read-write without truncating, so the length is cut to
            // zero first. Otherwise, writing 4 bytes over a 10-byte file would leave 6 old bytes
            // at the end.
            it.channel.truncate(0)
            it.write(bytes)
        }
        return true
    }
}
