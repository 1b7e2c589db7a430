/*
 * Routes a permission check by operation mode. SAF asks for all-files access in system settings.
 * Shizuku shows Shizuku's own permission request and binds the file service once granted. Root
 * tries a command in the shared su shell. The SAF branch and the already-granted Shizuku branch
 * call onResult at once on the caller's thread, while a pending Shizuku request and the Root check
 * answer later on the main thread.
 */
package com.welririo.alpha.pro.utils.shell

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.dev.utils.rex.file.bindShizukuService
import com.welririo.dev.utils.rex.file.hasAllFilePermission
import com.welririo.dev.utils.rex.file.hasShizukuPermission
import com.welririo.dev.utils.rex.file.requestShizukuPermission
import rikka.shizuku.Shizuku
import kotlin.concurrent.thread

object Operation {
    /**
     * Matched in the result listener, so answers to other Shizuku permission requests are ignored.
     */
    private const val SHIZUKU_REQUEST_CODE = 1001

    /**
     * Checks, and where missing requests, what the mode needs: all-files access for SAF, the
     * Shizuku permission (then binds the file service) or a working su. onResult runs on the
     * main thread; onError when the mode's framework cannot be reached.
     */
    fun checkPermission(mode: OperationMode, onResult: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        when (mode) {
            OperationMode.SAF -> {
                if (hasAllFilePermission()) onResult(true) else {
                    requestAllFilePermission()
                    onResult(false)
                }
            }

            OperationMode.Shizuku -> {
                if (!Shizuku.pingBinder()) {
                    onError(IllegalStateException("Shizuku is not running."))
                } else if (hasShizukuPermission()) {
                    bindShizukuService()
                    onResult(true)
                } else {
                    // Registered before the request so that a quick answer is not missed. It
                    // removes itself after the matching answer, so each check leaves no listener
                    // behind.
                    Shizuku.addRequestPermissionResultListener(object : Shizuku.OnRequestPermissionResultListener {
                        override fun onRequestPermissionResult(requestCode: Int, grantResult: Int) {
                            if (requestCode != SHIZUKU_REQUEST_CODE) return
                            Shizuku.removeRequestPermissionResultListener(this)
                            val granted = grantResult == PackageManager.PERMISSION_GRANTED
                            if (granted) bindShizukuService()
                            onResult(granted)
                        }
                    }, main)
                    requestShizukuPermission(SHIZUKU_REQUEST_CODE)
                }
            }

            // Runs off the caller's thread because checkRoot blocks until su answers or exits.
            OperationMode.Root -> thread {
                val granted = KeepShellPublic.checkRoot()
                main.post { onResult(granted) }
            }
        }
    }

    private fun requestAllFilePermission() {
        val context = AlphaProApplication.context
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        }
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        context.startActivity(intent.setData(Uri.parse("package:${context.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
