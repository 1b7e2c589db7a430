/*
 * Maps file operations onto the Storage Access Framework for paths under the external storage
 * root. Each path becomes a document id and is matched against the app's persisted tree grants. It
 * is then queried, created, renamed or deleted through DocumentsContract and the content resolver.
 * Most failures come back as false, zero or empty through attempt, while readBytes throws.
 */
package com.welririo.dev.utils.rex.file

import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.FileNotFoundException
import java.io.IOException

/**
 * RexFileModel.DOCUMENT: the external storage's document tree (SAF). A path is reached through
 * the granted tree that holds it; its document id is "primary:" plus the path below the storage
 * root, as the external storage provider names its documents.
 */
object DocumentFileHelper : FileHelper() {
    const val AUTHORITY = "com.android.externalstorage.documents"
    private const val MIME_FILE = "application/octet-stream"

    private val resolver get() = RexFileConfig.instance.context.contentResolver

    private val storageRoot get() = Environment.getExternalStorageDirectory().path

    /**
     * Example: with root /storage/emulated/0, the path /storage/emulated/0/Android/data/x gives
     * primary:Android/data/x, and the root itself gives primary:. Any path outside the root gives
     * null.
     */
    fun documentId(path: String): String? =
        if (path == storageRoot || path.startsWith("$storageRoot/")) "primary:" + path.removePrefix(storageRoot).trim('/') else null

    fun documentUri(path: String): Uri? = documentId(path)?.let { DocumentsContract.buildDocumentUri(AUTHORITY, it) }

    /** The persisted tree permission (read and write) that covers the path, if any. */
    fun treeOf(path: String): Uri? {
        val id = documentId(path) ?: return null
        return resolver.persistedUriPermissions.firstOrNull { permission ->
            val tree = permission.uri
            // The added slash keeps a tree on primary:Android/data from covering
            // primary:Android/datax. A tree id ending in a colon is the whole volume and covers
            // every id.
            permission.isReadPermission && permission.isWritePermission && tree.authority == AUTHORITY &&
                    DocumentsContract.isTreeUri(tree) && DocumentsContract.getTreeDocumentId(tree).let { treeId ->
                id == treeId || id.startsWith(if (treeId.endsWith(":")) treeId else "$treeId/")
            }
        }?.uri
    }

    private fun uri(path: String): Uri {
        // A missing grant becomes FileNotFoundException, which attempt in the callers converts to
        // their default.
        val tree = treeOf(path) ?: throw FileNotFoundException("No document permission for $path")
        return DocumentsContract.buildDocumentUriUsingTree(tree, documentId(path))
    }

    /**
     * Gives null when the provider returns no cursor or an empty one, so exists and isDirectory
     * fall back to false.
     */
    private fun <T> query(path: String, column: String, read: (Cursor) -> T): T? =
        resolver.query(uri(path), arrayOf(column), null, null, null)?.use { if (it.moveToFirst()) read(it) else null }

    private fun create(path: String, mimeType: String): Boolean = attempt(false) {
        val parent = path.substringBeforeLast('/')
        // treeOf is checked before mkdirs(parent), so the recursion through mkdirs and create
        // stops at the edge of the granted tree instead of climbing toward the storage root.
        treeOf(path) != null && mkdirs(parent) &&
                DocumentsContract.createDocument(resolver, uri(parent), mimeType, path.substringAfterLast('/')) != null
    }

    override fun exists(path: String) = attempt(false) { query(path, Document.COLUMN_DOCUMENT_ID) { true } ?: false }

    override fun isDirectory(path: String) = attempt(false) {
        query(path, Document.COLUMN_MIME_TYPE) { it.getString(0) == Document.MIME_TYPE_DIR } ?: false
    }

    override fun length(path: String) = attempt(0L) { query(path, Document.COLUMN_SIZE) { it.getLong(0) } ?: 0L }

    override fun list(path: String): Array<String> = attempt(emptyArray()) {
        val children = DocumentsContract.buildChildDocumentsUriUsingTree(treeOf(path), documentId(path))
        resolver.query(children, arrayOf(Document.COLUMN_DISPLAY_NAME), null, null, null)?.use { cursor ->
            Array(cursor.count) { cursor.moveToPosition(it); cursor.getString(0) }
        } ?: emptyArray()
    }

    /**
     * An existing path counts only if it is a directory. Otherwise the directory is created, with
     * its missing parents, through create.
     */
    override fun mkdirs(path: String) = if (exists(path)) isDirectory(path) else create(path, Document.MIME_TYPE_DIR)

    override fun createNewFile(path: String) = !exists(path) && create(path, MIME_FILE)

    override fun delete(path: String) = attempt(false) { DocumentsContract.deleteDocument(resolver, uri(path)) }

    override fun deleteAnd(path: String) = !exists(path) || delete(path)

    override fun renameTo(path: String, newPath: String) = attempt(false) {
        // The document API renames in place, so a new path in another folder gives false instead
        // of a move.
        path.substringBeforeLast('/') == newPath.substringBeforeLast('/') &&
                DocumentsContract.renameDocument(resolver, uri(path), newPath.substringAfterLast('/')) != null
    }

    override fun readBytes(path: String): ByteArray = try {
        resolver.openInputStream(uri(path))?.use { it.readBytes() } ?: throw FileNotFoundException(path)
    } catch (e: SecurityException) {
        // A SecurityException is rethrown as IOException, so callers see a single failure type.
        throw IOException(e)
    }

    /**
     * Mode wt truncates, so shorter new content leaves none of the old bytes behind.
     */
    override fun writeBytes(path: String, bytes: ByteArray) = attempt(false) {
        (exists(path) || create(path, MIME_FILE)) &&
                resolver.openOutputStream(uri(path), "wt")?.use { it.write(bytes); true } ?: false
    }
}
