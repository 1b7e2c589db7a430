/*
 * Checks that the app's default uncaught-exception handler writes a crash report, starts the crash
 * activity with that report and lets the activity copy it. A temporary security manager turns the
 * handler's process exit into an exception so the test can go on, and it is always removed again
 * in the finally block. The report file, the intent extra and the clipboard text must all be the
 * same string.
 */
package com.welririo.alpha.pro.crash

import android.content.ClipboardManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.io.File
import java.security.Permission

/** Issue 13 job 7: a crash is reported and can be copied. */
@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun anUncaughtExceptionWritesTheReportAndOpensCrashActivityWhoseCopyButtonCopiesIt() {
        // The handler ends the process after starting CrashActivity; here the exit is refused instead.
        System.setSecurityManager(object : SecurityManager() {
            // Granting every other permission keeps the security manager from blocking anything
            // but the exit.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            // Calls the app's installed handler directly, as the runtime would for a crash on this
            // thread.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        } finally {
            System.setSecurityManager(null)
        }

        // Exactly one report file is expected in the crash folder; more or none fails the test.
        val report = File(app.getExternalFilesDir(null), "crash").listFiles()!!.single().readText()
        assertTrue(report.contains("java.lang.IllegalStateException: boom"))
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(report, intent.getStringExtra("crashInfo"))
        val crash = Robolectric.buildActivity(CrashHandler.CrashActivity::class.java, intent).setup().get()
        // The copy menu item puts the same report text on the clipboard.
        crash.onMenuItemClick(RoboMenuItem(android.R.id.copy))
        assertEquals(report, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }
}
