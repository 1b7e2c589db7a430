/*
 * Sets up process-wide state at startup: it installs the crash handler, publishes the application
 * context, and loads a light or dark editor theme from assets into the shared ThemeRegistry before
 * building soraEditorTheme from that registry. Both companion fields are lateinit, so they may
 * only be read after onCreate has run. Theme loading and scheme creation always run as a pair, at
 * startup and again on every configuration change. Two helpers return a lowercase hex MD5, one for
 * a stream and one for the body fetched from a URL.
 */
package com.welririo.alpha.pro

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import com.welririo.alpha.pro.crash.CrashHandler
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import org.eclipse.tm4e.core.registry.IThemeSource
import io.github.rosemoe.sora.langs.textmate.TextMateColorScheme
import io.github.rosemoe.sora.langs.textmate.registry.FileProviderRegistry
import io.github.rosemoe.sora.langs.textmate.registry.ThemeRegistry
import io.github.rosemoe.sora.langs.textmate.registry.model.ThemeModel
import io.github.rosemoe.sora.langs.textmate.registry.provider.AssetsFileResolver

/**
 * Create时自动创建应用程序：
 */
class AlphaProApplication : Application() {

    companion object {

        /**
         * 公开获得上下文
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        /**
         * Reassigned as a whole on each configuration change, so a caller holding an earlier
         * reference keeps the earlier scheme.
         */
        lateinit var soraEditorTheme: TextMateColorScheme
    }

    override fun onCreate() {
        super.onCreate()

        // 异常处理：就是如果用户打开了App，但是闪退了，在这一段代码内捕获处理
        CrashHandler.install(this)

        // 在应用程序创建时获得上下文：
        context = applicationContext

        //加载主题
        loadSoraEditorTheme()

        // Runs after loadSoraEditorTheme(), so ThemeRegistry already holds the loaded theme.
        soraEditorTheme = TextMateColorScheme.create(ThemeRegistry.getInstance())
    }

    /*计算md5 string*/
    fun calculateMd5(inStream: InputStream): String {
        val sb = StringBuilder()
        val messageDigest = MessageDigest.getInstance("MD5")
        val bufferedInputStream = BufferedInputStream(inStream)
        // The stream is read in 8192-byte chunks, and each chunk is fed to the digest, so memory
        // use stays flat whatever the input size.
        val byteArr = ByteArray(8192)
        while (true) {
            val len = bufferedInputStream.read(byteArr)
            // read returns -1 at end of stream, which ends the loop.
            if (len <= 0) {
                break
            }
            messageDigest.update(byteArr, 0, len)
        }
        // Closing the buffered wrapper also closes the caller's stream.
        bufferedInputStream.close()
        // Each of the 16 digest bytes becomes two lowercase hex digits, so the result is 32
        // characters; for example, byte -1 formats as "ff".
        for (b in messageDigest.digest()) {
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    /*获取服务器端的url对应的md5*/
    fun getUrlMD5(path: String): String {
        var connection: HttpURLConnection? = null
        var input: InputStream? = null
        // Stays empty when any IOException occurs, so an empty result means the fetch or the
        // hashing failed.
        var md5 = ""
        try {
            // This is blocking network I/O, so it must run off the main thread, where Android
            // throws NetworkOnMainThreadException.
            connection = URL(path).openConnection() as HttpURLConnection
            connection.connectTimeout = 3000
            connection.setRequestProperty("User-Agent",
                "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/57.0.2987.110 Safari/537.36")
            input=connection.inputStream

            md5 = calculateMd5(input)
        } catch (e: IOException) {
            Log.d("getUrlMD5 is error", e.message.toString())
        } finally {
            try {
                // On success calculateMd5 has already closed the stream, and closing it again has
                // no effect; this close matters when reading fails partway.
                if (input!=null){
                    input.close()
                }
            } catch (e: IOException) {
                Log.d("getUrlMD5 is error 2", e.message.toString())
            }
        }
        return md5
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reload so a light/dark switch picks the matching file, and rebuild the scheme from it.
        loadSoraEditorTheme()
        soraEditorTheme = TextMateColorScheme.create(ThemeRegistry.getInstance())
    }

    private fun loadSoraEditorTheme() {
        // Masking keeps only the night bits; for example, UI_MODE_NIGHT_YES gives
        // "SoraEditor/dark.json", and an undefined mode falls back to light.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isNightMode = when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> false // 明亮模式
            Configuration.UI_MODE_NIGHT_YES -> true // 深色模式
            else -> false // 未知模式
        }
        val path = "SoraEditor/" + (if (isNightMode) "dark" else "light") + ".json"
        // Registers the app's assets as a source, so the asset path below can be resolved.
        FileProviderRegistry.getInstance().addFileProvider(AssetsFileResolver(assets))
        //主题文件json，用来切换主题。
        val ins: InputStream = FileProviderRegistry.getInstance().tryGetInputStream(path)!!
        ThemeRegistry.getInstance().loadTheme(ThemeModel(IThemeSource.fromInputStream(ins, path, null)))
    }

}
