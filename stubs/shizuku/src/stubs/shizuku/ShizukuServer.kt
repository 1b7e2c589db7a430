// Stand-in for the Shizuku server (the host program that the Shizuku manager app starts with adb
// or root rights). It speaks the server side of the Shizuku API's binder interface in this
// process: it answers the app's attach and permission calls (the user's answer to the permission
// prompt is `allow`), starts the user service the app names (its RemoteFileService
// implementation) and hands that binder in, and runs newProcess commands as processes of this
// machine. start() hands its binder to the app as the manager does through ShizukuProvider.
package stubs.shizuku

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.os.ParcelFileDescriptor
import moe.shizuku.server.IRemoteProcess
import moe.shizuku.server.IShizukuApplication
import moe.shizuku.server.IShizukuService
import moe.shizuku.server.IShizukuServiceConnection
import rikka.shizuku.Shizuku
import rikka.shizuku.ShizukuApiConstants
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class ShizukuServer : IShizukuService.Stub() {

    companion object {
        /** Starts a server and hands its binder to the app. */
        fun start(packageName: String, allow: Boolean = true): ShizukuServer =
            ShizukuServer().also { it.allow = allow; Shizuku.onBinderReceived(it, packageName) }

        fun stop(packageName: String) = Shizuku.onBinderReceived(null, packageName)
    }

    /** The user's answer to the permission prompt. */
    var allow = true
    private var granted = false
    private var application: IShizukuApplication? = null
    private val userServices = HashMap<String, IBinder>()

    override fun getVersion() = ShizukuApiConstants.SERVER_VERSION

    override fun getUid() = 2000

    override fun checkPermission(permission: String?) = PackageManager.PERMISSION_GRANTED

    override fun newProcess(cmd: Array<String>, env: Array<String>?, dir: String?): IRemoteProcess = HostProcess(cmd, env, dir)

    override fun getSELinuxContext() = "u:r:shell:s0"

    override fun getSystemProperty(name: String?, defaultValue: String?) = defaultValue

    override fun setSystemProperty(name: String?, value: String?) {}

    override fun addUserService(conn: IShizukuServiceConnection, args: Bundle): Int {
        val component = args.getParcelable(ShizukuApiConstants.USER_SERVICE_ARG_COMPONENT, ComponentName::class.java) ?: return -1
        val key = component.className + ":" + args.getString(ShizukuApiConstants.USER_SERVICE_ARG_TAG)
        val service = userServices[key] ?: run {
            if (args.getBoolean(ShizukuApiConstants.USER_SERVICE_ARG_NO_CREATE)) return -1
            (Class.forName(component.className).getDeclaredConstructor().newInstance() as IBinder).also { userServices[key] = it }
        }
        conn.connected(service)
        return 0
    }

    override fun removeUserService(conn: IShizukuServiceConnection?, args: Bundle): Int {
        val component = args.getParcelable(ShizukuApiConstants.USER_SERVICE_ARG_COMPONENT, ComponentName::class.java) ?: return -1
        userServices.remove(component.className + ":" + args.getString(ShizukuApiConstants.USER_SERVICE_ARG_TAG))
        return 0
    }

    /** The answer comes later, from another thread, as the manager's prompt gives it. */
    override fun requestPermission(requestCode: Int) {
        granted = allow
        thread {
            application?.dispatchRequestPermissionResult(
                requestCode, Bundle().apply { putBoolean(ShizukuApiConstants.REQUEST_PERMISSION_REPLY_ALLOWED, allow) }
            )
        }
    }

    override fun checkSelfPermission() = granted

    override fun shouldShowRequestPermissionRationale() = false

    override fun attachApplication(application: IShizukuApplication, args: Bundle?) {
        this.application = application
        application.bindApplication(Bundle().apply {
            putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_UID, uid)
            putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_VERSION, version)
            putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_PATCH_VERSION, ShizukuApiConstants.SERVER_PATCH_VERSION)
            putString(ShizukuApiConstants.BIND_APPLICATION_SERVER_SECONTEXT, seLinuxContext)
            putBoolean(ShizukuApiConstants.BIND_APPLICATION_PERMISSION_GRANTED, granted)
            putBoolean(ShizukuApiConstants.BIND_APPLICATION_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE, false)
        })
    }

    override fun exit() {}

    override fun attachUserService(binder: IBinder?, options: Bundle?) {}

    override fun dispatchPackageChanged(intent: Intent?) {}

    override fun isHidden(uid: Int) = false

    override fun dispatchPermissionConfirmationResult(requestUid: Int, requestPid: Int, requestCode: Int, data: Bundle?) {}

    override fun getFlagsForUid(uid: Int, mask: Int) = 0

    override fun updateFlagsForUid(uid: Int, mask: Int, value: Int) {}

    /** A process of this machine; its output is kept in files that the streams open once it ends. */
    private class HostProcess(cmd: Array<String>, env: Array<String>?, dir: String?) : IRemoteProcess.Stub() {
        private val out = File.createTempFile("shizuku", ".out")
        private val err = File.createTempFile("shizuku", ".err")
        private val process = ProcessBuilder(*cmd).apply {
            dir?.let { directory(File(it)) }
            env?.forEach { entry -> environment()[entry.substringBefore('=')] = entry.substringAfter('=') }
            redirectOutput(out)
            redirectError(err)
        }.start()

        private fun ended(file: File): ParcelFileDescriptor {
            process.waitFor()
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }

        override fun getOutputStream(): ParcelFileDescriptor = throw UnsupportedOperationException()

        override fun getInputStream() = ended(out)

        override fun getErrorStream() = ended(err)

        override fun waitFor() = process.waitFor()

        override fun exitValue() = process.exitValue()

        override fun destroy() {
            process.destroy()
            out.delete()
            err.delete()
        }

        override fun alive() = process.isAlive

        override fun waitForTimeout(timeout: Long, unit: String?) = process.waitFor(timeout, TimeUnit.valueOf(unit ?: "MILLISECONDS"))
    }
}
