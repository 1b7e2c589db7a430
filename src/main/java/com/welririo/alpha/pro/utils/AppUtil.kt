/*
 * Reads this app's own version name and version code from the package manager and opens a URL in
 * another app. Every call goes through the application-wide context held by AlphaProApplication,
 * not a context passed in by the caller.
 */
package com.welririo.alpha.pro.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.welririo.alpha.pro.AlphaProApplication

object AppUtil {
    /**
     * 获取应用程序版本名称信息
     *
     * @return 当前应用的版本名称
     */
    fun getVersionName(): String {
        val packageManager = AlphaProApplication.context.packageManager
        val packageInfo = packageManager.getPackageInfo(AlphaProApplication.context.packageName, 0)
        // The !! throws NullPointerException when the package has no version name; unlike
        // getVersionCode, nothing here catches it.
        return packageInfo.versionName!!
    }

    /**
     * 获取应用程序版本号
     *
     * @return 应用程序版本号
     */
    fun getVersionCode(): Long {
        var versionCode: Long = 0
        try {
            val packageManager = AlphaProApplication.context.packageManager
            val packageInfo = packageManager.getPackageInfo(AlphaProApplication.context.packageName, 0)
            // Android 9.0 以上
            val isAboveAndroid9 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            // From API 28 the long code is read; older releases only offer the int versionCode,
            // which is widened to Long.
            versionCode = if (isAboveAndroid9) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
        } catch (e: Exception) {
        }
        // Stays 0 when the lookup throws, since the catch swallows every Exception.
        return versionCode
    }

    /**
     * 使用本地浏览器访问网页
     *
     * @param url 网址
     */
    fun actionBrowser(url: String) {
        val action = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Needed because startActivity is called on a non-Activity context, which requires the
        // intent to start a new task.
        action.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AlphaProApplication.context.startActivity(action)
    }
}
