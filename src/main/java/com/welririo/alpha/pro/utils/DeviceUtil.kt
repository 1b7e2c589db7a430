/*
 * Reads device and app facts: screen metrics through an Activity's display, installed-app details
 * through the PackageManager of AlphaProApplication.context, CPU frequencies and name from sysfs
 * and /proc, and RAM and storage figures from ActivityManager and StatFs. The object is stateless
 * and keeps no cache, so each call queries the system again. Except getScreenSize, the screen
 * getters need an Activity. The other methods use the application context, so that context must be
 * set before they are called. Most lookups turn failures into null, "", "N/A" or false, while
 * getAppVerison and getAppVerisonCode let NameNotFoundException reach the caller.
 */
package com.welririo.alpha.pro.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.common.AppInfoBean
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object DeviceUtil {

    /** 获取获取屏幕宽度 */
    fun getScreenWidth(context: Context): Int {
        // getRealSize reports the full display in pixels, including system bars; casting a
        // non-Activity Context here throws ClassCastException.
        val outMetrics = Point()
        (context as Activity).windowManager.defaultDisplay.getRealSize(outMetrics)
        return outMetrics.x
    }

    /** 获取屏幕高度 */
    fun getScreenHeight(context: Context): Int {
        val outMetrics = Point()
        (context as Activity).windowManager.defaultDisplay.getRealSize(outMetrics)
        return outMetrics.y
    }

    /** 获取屏幕刷新率 */
    fun getScreenRefreshRate(context: Context): Float {
        // Needs an Activity as well; the value is the display's refresh rate in frames per second.
        return (context as Activity).windowManager.defaultDisplay.refreshRate
    }

    /** 获取屏幕尺寸 */
    fun getScreenSize(context: Context): Double {
        // Accepts any Context; the diagonal in inches is the hypotenuse of each pixel dimension
        // divided by that axis's physical dpi, e.g. 1080x2400 at xdpi = ydpi = 400 gives 2.7 and
        // 6.0 inches, so sqrt(7.29 + 36) ≈ 6.58.
        val wm: WindowManager = context.run {
            getSystemService(Context.WINDOW_SERVICE)
        } as WindowManager
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        val metrics: DisplayMetrics = context.resources.displayMetrics
        val dpi = metrics.densityDpi
        val widthPixels = point.x
        val heightPixels = point.y
        val widthInches = widthPixels / metrics.xdpi
        val heightInches = heightPixels / metrics.ydpi
        return Math.sqrt(Math.pow(widthInches.toDouble(), 2.0) + Math.pow(heightInches.toDouble(), 2.0))
    }


    /** 根据设备尺寸判断是不是pad */
    fun isPad(context: Context): Boolean {
        // A 7.0 inch diagonal or more counts as a pad, so the 6.58 inch example above returns
        // false.
        return getScreenSize(context) >= 7.0
    }

    @SuppressLint("HardwareIds")
    fun getAndroidID(): String {
        return Settings.Secure.getString(
                AlphaProApplication.context.contentResolver,
                Settings.Secure.ANDROID_ID
        )
    }

    fun getAppIcon(packageName: String): Drawable? {
        val packageManager = AlphaProApplication.context.packageManager
        var icon: Drawable? = null
        // NameNotFoundException is swallowed, so a package that is not installed or not visible
        // yields null.
        try {
            val applicationInfo = AlphaProApplication.context.packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_ACTIVITIES
            )
            icon = applicationInfo.loadIcon(packageManager)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return icon
    }


    /**
     * Entries keep PackageManager's order and are not merged by package, so one app with two
     * launcher activities appears twice.
     */
    fun getAppList(): ArrayList<AppInfoBean> {
        val appList = ArrayList<AppInfoBean>()
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resInfoList = AlphaProApplication.context.packageManager.queryIntentActivities(
                mainIntent,
                PackageManager.MATCH_ALL
        )
        // With MATCH_ALL a package appears once per launcher activity, and each entry carries its
        // own activity.
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.applicationInfo.packageName // 获得应用包名
            val appName = resolveInfo.loadLabel(AlphaProApplication.context.packageManager)
                    .toString() //获得应用名称
            var launchActivityName: String? = resolveInfo.activityInfo.name
            // activityInfo.name is a platform type, and mapping null to "" keeps AppInfoBean's
            // activity name non-null.
            if (launchActivityName == null) {
                launchActivityName = ""
            }
            appList.add(AppInfoBean(appName, packageName, launchActivityName))
        }
        return appList
    }

    fun getAppName(packageName: String): String {
        val packageManager = AlphaProApplication.context.packageManager
        var appName = ""
        // Returns "" rather than throwing when the package is not found.
        try {
            val applicationInfo = AlphaProApplication.context.packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_ACTIVITIES
            )
            appName = applicationInfo.loadLabel(packageManager).toString()
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return appName
    }

    fun getAppVerison(packageName: String): String {
        val packageInfo =
                AlphaProApplication.context.packageManager.getPackageInfo(packageName, 0)
        // versionName is optional in a manifest, so a missing one becomes "".
        return packageInfo.versionName ?: ""
    }


    fun getAppVerisonCode(packageName: String): Long {
        var versionCode: Long = 0
        // longVersionCode exists from API 28 and also carries versionCodeMajor; older releases
        // only have the int versionCode, which is widened to Long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val packageInfo =
                    AlphaProApplication.context.packageManager.getPackageInfo(packageName, 0)
            versionCode = packageInfo.longVersionCode
        } else {
            val packageInfo =
                    AlphaProApplication.context.packageManager.getPackageInfo(packageName, 0)
            versionCode = packageInfo.versionCode.toLong()
        }
        return versionCode
    }

    fun getCpuCurFreq(index: Int): String? {
        var result: String? = null
        try {
            // The sysfs value is one line in kHz, and an IOException, for example when a core has
            // no such file, leaves the result null.
            val fr = FileReader("/sys/devices/system/cpu/cpu" + index + "/cpufreq/scaling_cur_freq")
            val br = BufferedReader(fr)
            var text = br.readLine()
            result = text.trim { it <= ' ' }
            br.close()
            fr.close()
        } catch (e: IOException) {
        }
        return result
    }


    fun getCpuMaxFreq(index: Int): String? {
        var result = StringBuilder()

        try {
            // Runs cat in a child process and reads its output in 24-byte chunks; an IOException
            // returns "N/A".
            val p = ProcessBuilder(
                    "/system/bin/cat", "/sys/devices/system/cpu/cpu$index/cpufreq/cpuinfo_max_freq"
            )
                    .start()
            val input = p.inputStream
            val buffer = ByteArray(24)
            while (input.read(buffer) != -1) {
                result.append(String(buffer, Charsets.UTF_8))
            }
            input.close()
            p.destroy()
        } catch (ex: IOException) {
            result = StringBuilder("N/A")
        }

        // The predicate trims every char up to space at both ends, which includes newlines and NUL
        // bytes.
        return result.toString().trim { it <= ' ' }
    }


    fun getCpuMinFreq(index: Int): String? {
        var result = StringBuilder()
        try {
            // Same steps as getCpuMaxFreq, reading cpuinfo_min_freq instead.
            val p = ProcessBuilder(
                    "/system/bin/cat", "/sys/devices/system/cpu/cpu$index/cpufreq/cpuinfo_min_freq"
            )
                    .start()
            val input = p.inputStream
            val buffer = ByteArray(24)
            while (input.read(buffer) != -1) {
                result.append(String(buffer, Charsets.UTF_8))
            }
            input.close()
            p.destroy()
        } catch (ex: IOException) {
            result = StringBuilder("N/A")
        }

        return result.toString().trim { it <= ' ' }
    }

    fun getCpuName(): String? {
        return try {
            val fr = FileReader("/proc/cpuinfo")
            val br = BufferedReader(fr)
            // The "Hardware" or "model name" line names the CPU where there is one; else the first
            // line does, as on older ARM kernels ("Processor : ...").
            val text = br.readLines().let { lines -> lines.firstOrNull { it.startsWith("Hardware") || it.startsWith("model name") } ?: lines[0] }
            // Setting limit = 2 keeps any later colons inside the value, e.g. "model name\t: A:B"
            // gives "A:B".
            val array =
                    text.split(":\\s+".toRegex(), limit = 2).toTypedArray()
            br.close()
            fr.close()
            // Only IOException maps to null. This returns the text after the first colon and
            // whitespace on that line.
            array[1]
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Takes the first launcher activity the package declares. An empty result makes next() throw,
     * and that exception is caught like any other, so the method returns null.
     */
    fun getLauncherActivityNameByPackageName(packageName: String): String? {
        var className: String? = null
        try {
            val intent = Intent(Intent.ACTION_MAIN, null)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.setPackage(packageName)
            val resolveInfoList = AlphaProApplication.context.packageManager.queryIntentActivities(
                    intent,
                    0
            )
            val resolveInfo = resolveInfoList.iterator().next()
            className = resolveInfo.activityInfo.name
        } catch (e: Exception) {
        }
        return className
    }


    fun getRamAvailable(): Long {
        // availMem is in bytes, as the system's ActivityManager reports it.
        val mi = ActivityManager.MemoryInfo()
        val activityManager =
                AlphaProApplication.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        return mi.availMem
    }

    /**
     * Returns the digits of the first /proc/meminfo line containing "MemFree", in kB as a string:
     * "MemFree:   123456 kB" loses its spaces and gives "123456". It returns null if no line
     * matches and wraps an IOException in a RuntimeException.
     */
    fun getRamFree(): String? {
        return try {
            val fr = FileReader("/proc/meminfo")
            val r = BufferedReader(fr, 8192)
            var line: String?
            while (r.readLine().also { line = it } != null) {
                if (line!!.contains("MemFree")) {
                    line = line!!.replace(" ", "")
                    val free = line!!.substring(line!!.indexOf(":") + 1, line!!.indexOf("kB"))
                    r.close()
                    fr.close()
                    return free
                }
            }
            null
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    fun getRamTotal(): Long {
        val mi = ActivityManager.MemoryInfo()
        val activityManager =
                AlphaProApplication.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        // totalMem is in bytes.
        return mi.totalMem
    }

    fun getRomAvailable(): Long {
        val path = Environment.getDataDirectory()
        val stats = StatFs(path.path)
        // Counts only blocks usable by apps on /data and multiplies as Long, e.g. 1,000,000 blocks
        // × 4096 gives 4,096,000,000 bytes, which would overflow Int.
        return stats.availableBlocksLong * stats.blockSizeLong
    }

    fun getRomTotal(): Long {
        val path = Environment.getDataDirectory()
        val stats = StatFs(path.path)
        // Total size of the /data partition in bytes, including blocks not available to apps.
        return stats.blockCountLong * stats.blockSizeLong
    }

    fun hasApp(packageName: String): Boolean {
        var iHave = true
        try {
            // Any exception, not only NameNotFoundException, counts as the package not being
            // installed.
            AlphaProApplication.context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            iHave = false
        }
        return iHave
    }

    fun hasAppByLauncherActivity(packageName: String, launcherActivity: String): Boolean {
        var iHave = true
        try {
            // The lookup catches its own errors and returns null, so a missing app or one with no
            // launcher activity compares null with the argument and yields false; otherwise the
            // class names must match exactly.
            var launchActivity = getLauncherActivityNameByPackageName(packageName)
            iHave = launchActivity == launcherActivity
        } catch (e: Exception) {
            iHave = false
        }
        return iHave
    }
}
