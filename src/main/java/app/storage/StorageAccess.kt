/*
 * Each file call maps a storage-root path to a device path with real and opens it through rexFile,
 * so every reader accepts the same path forms. Permissions come three ways: runtime read and
 * write, the all-files settings screen from API 30, and a persisted document-tree grant for root.
 * A false from a request method means a grant may still arrive, so check again with hasPermissions
 * or restorePermission.
 */
package app.storage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.welririo.alpha.pro.utils.IO
import com.welririo.dev.utils.rex.file.DOC_FLAGS
import com.welririo.dev.utils.rex.file.DocumentFileHelper
import com.welririo.dev.utils.rex.file.RexFile
import com.welririo.dev.utils.rex.file.attempt
import com.welririo.dev.utils.rex.file.documentTreeIntent
import com.welririo.dev.utils.rex.file.file
import com.welririo.dev.utils.rex.file.hasAllFilePermission
import com.welririo.dev.utils.rex.file.hasDocPermission
import com.welririo.dev.utils.rex.file.readBytes
import com.welririo.dev.utils.rex.file.readString
import com.welririo.dev.utils.rex.file.useBug
import java.io.IOException

/**
 * Storage access for one activity: its assets, files below the storage root (paths such as
 * /Android/data/<pkg>/...) through RexFile, and the permissions for the folder root.
 */
class StorageAccess(private val activity: Activity, private val root: String) {

    /**
     * With an empty root, real yields the storage root itself unless useBug rewrites the empty
     * path.
     */
    constructor(activity: Activity) : this(activity, "")

    private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Any IOException, a missing asset included, gives an empty string.
     */
    fun readAssetText(name: String): String = try {
        activity.assets.open(name).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        ""
    }

    /** A path below the storage root (or a device path) as this device has it. */
    private fun real(path: String): String {
        val storageRoot = Environment.getExternalStorageDirectory().path
        val mapped = useBug(path)
        // With a storage root of /storage/emulated/0 and useBug leaving the path alone,
        // /Android/data/p/f becomes /storage/emulated/0/Android/data/p/f; a rewritten or already
        // rooted path is returned as useBug gives it.
        return if (mapped != path || path.startsWith(storageRoot)) mapped else storageRoot + path
    }

    /** The file at a path below the storage root, reached through the mode ConfigUtil.operationMode names. */
    private fun rexFile(path: String): RexFile {
        IO.useOperationMode()
        return file(real(path))
    }

    fun exists(path: String): Boolean = rexFile(path).exists()

    /** The entries of a folder, named in the same form as path. */
    fun fileList(path: String): List<String> = rexFile(path).list().map { "${path.trimEnd('/')}/${it.substringAfterLast('/')}" }

    /**
     * Unlike fileReadBytes, this read has no attempt fallback.
     */
    fun fileRead(path: String): String = rexFile(path).readString()

    /** The file's bytes; empty for a missing or unreadable file, as readAssetText gives "". */
    fun fileReadBytes(path: String): ByteArray = rexFile(path).let { attempt(ByteArray(0)) { it.readBytes() } }

    fun requestManageStorage(): Boolean {
        if (hasAllFilePermission()) return true
        // From API 30 the grant is made on the app's own settings page; older versions fall back
        // to the runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:${activity.packageName}"))
            )
        } else requestPermissions()
        // False even after a screen opens, since the user answers later.
        return false
    }

    /** Opens the document tree picker at the root; the picked tree is kept as a persisted permission. */
    fun requestTreePermission(): Boolean {
        // Returns false without launching when the activity cannot register for results or root
        // has no document URI.
        val componentActivity = activity as? ComponentActivity ?: return false
        val initial = DocumentFileHelper.documentUri(real(root)) ?: return false
        // A cancelled pick leaves result.data null, so nothing is persisted.
        componentActivity.activityResultRegistry.register("StorageAccess:$root", ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.let { activity.contentResolver.takePersistableUriPermission(it, DOC_FLAGS) }
        }.launch(documentTreeIntent(initial))
        return true
    }

    fun requestPermissions(): Boolean {
        if (hasPermissions()) return true
        // The answer arrives in the activity's onRequestPermissionsResult with request code 0.
        ActivityCompat.requestPermissions(activity, storagePermissions, 0)
        return false
    }

    /** Whether the persisted tree permission for the root is still there. */
    fun restorePermission(): Boolean = hasDocPermission(real(root))

    fun hasPermissions(): Boolean = storagePermissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }
}
