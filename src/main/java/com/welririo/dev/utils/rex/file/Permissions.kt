/*
 * Checks and requests the access each file model needs: all-files access, persisted SAF tree
 * grants through an activity-result picker, and the Shizuku permission. With that permission it
 * binds a ShizukuFileService user service, whose binder is stored in RexFileConfig. Paths pass
 * through useBug before they are matched against document trees.
 */
package com.welririo.dev.utils.rex.file

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import rikka.shizuku.Shizuku

internal const val DOC_FLAGS = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

/** The document tree picker, opened at the given document; the tree it gives can be kept with DOC_FLAGS. */
internal fun documentTreeIntent(initial: Uri?): Intent =
    Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).putExtra(DocumentsContract.EXTRA_INITIAL_URI, initial)
        .addFlags(DOC_FLAGS or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)

/**
 * From Android R the all-files access switch decides; older versions check the
 * WRITE_EXTERNAL_STORAGE runtime permission.
 */
fun hasAllFilePermission(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager()
    else ContextCompat.checkSelfPermission(RexFileConfig.instance.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED

/** Whether a persisted document tree permission covers the path. */
fun hasDocPermission(path: String): Boolean = DocumentFileHelper.treeOf(useBug(path)) != null

/**
 * Links a registered picker launcher with the path of the pending request, which the result
 * callback checks.
 */
class DocPermission internal constructor() {
    internal lateinit var launcher: ActivityResultLauncher<Intent>
    internal var path = ""
}

/** Registers the document tree picker; the picked tree is kept as a persisted permission. */
fun ActivityResultCaller.registerDocPermission(onGranted: () -> Unit, onDenied: () -> Unit): DocPermission {
    val request = DocPermission()
    request.launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val tree = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && tree != null) {
            // A failure to persist the grant is ignored here, and the coverage check below then
            // reports it.
            attempt(Unit) { RexFileConfig.instance.context.contentResolver.takePersistableUriPermission(tree, DOC_FLAGS) }
        }
        // The decision rests on coverage, not on the result code. A picked tree that does not hold
        // the path gives onDenied, and a cancelled picker still gives onGranted when an older
        // grant covers the path.
        if (hasDocPermission(request.path)) onGranted() else onDenied()
    }
    return request
}

/** Opens the document tree picker at the path's folder. */
fun DocPermission.requestDocPermission(path: String) {
    // Stored before launching so the callback checks the path of this request.
    this.path = path
    // Example: /sdcard/Android/data/ is trimmed and mapped to the storage root's Android/data
    // document. A path outside external storage gives no initial location.
    launcher.launch(documentTreeIntent(DocumentFileHelper.documentUri(useBug(path).trimEnd('/'))))
}

private val shizukuServiceArgs by lazy {
    val context = RexFileConfig.instance.context
    Shizuku.UserServiceArgs(ComponentName(context.packageName, ShizukuFileService::class.java.name))
        .daemon(false).processNameSuffix("rex_file").version(1)
}

/**
 * Stores the bound binder in RexFileConfig, where the SHIZUKU helper reads it, and clears it when
 * the service process goes away.
 */
private val shizukuServiceConnection = object : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        RexFileConfig.instance.remoteFileService = RemoteFileService.FileServiceStub.asInterface(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        RexFileConfig.instance.remoteFileService = null
    }
}

/**
 * Any exception, such as one from a dead Shizuku binder, gives false.
 */
fun hasShizukuPermission(): Boolean = attempt(false) {
    Shizuku.pingBinder() && Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED
}

fun requestShizukuPermission(requestCode: Int) {
    if (Shizuku.pingBinder()) Shizuku.requestPermission(requestCode)
}

/** Whether Shizuku runs and this app's RemoteFileService is bound and alive. */
fun peekShizukuService(): Boolean =
    Shizuku.pingBinder() && RexFileConfig.instance.remoteFileService?.asBinder()?.pingBinder() == true

/** Asks Shizuku to start this app's RemoteFileService; RexFileConfig gets it once connected. */
fun bindShizukuService() {
    if (hasShizukuPermission()) Shizuku.bindUserService(shizukuServiceArgs, shizukuServiceConnection)
}
