/*
 * Helpers the game-screen tests share. Launch intents are captured by letting a throwaway Activity
 * call a real actionStart and reading what Robolectric recorded, so tests start screens exactly as
 * the app does. A package and a relative path are joined into a File under external or private
 * storage; the path is appended as given, so it must start with "/". find walks a view tree for a
 * view of a given type, and editor and retype build on it to reach a CodeEditor and replace its
 * text.
 */
package com.welririo.alpha.pro.ui.screens

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.welririo.alpha.pro.activities.ComposeActivity
import io.github.rosemoe.sora.widget.CodeEditor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** What the game-screen tests share: a screen opened as Home opens it, the game's files, the views inside it. */
object GameScreens {

    /** ComposeActivity with the screen extra, from the intent ComposeActivity.actionStart sends (as HomeFragment calls it). */
    fun open(screen: String): ActivityController<ComposeActivity> =
        Robolectric.buildActivity(ComposeActivity::class.java, started { ComposeActivity.actionStart(it, screen, "game") }).setup()

    /** The intent an activity sends when it calls start. */
    fun started(start: (Activity) -> Unit): Intent {
        // A bare Activity is the caller, so the captured intent holds only what start put in it;
        // nextStartedActivity is null if start launched nothing.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(home)
        return shadowOf(home).nextStartedActivity
    }

    /** A file under /Android/data/<pkg> on this device's storage. */
    fun external(pkg: String, path: String) = File(Environment.getExternalStorageDirectory(), "Android/data/$pkg$path")

    /** A file under /data/data/<pkg>, which only root reaches. */
    fun private(pkg: String, path: String) = File(RuntimeEnvironment.getApplication().dataDir.parentFile, "$pkg$path")

    /** The file, with the folders it is to be written in. */
    fun File.made() = apply { parentFile!!.mkdirs() }

    inline fun <reified T : View> find(root: View): T? = find(root, T::class.java)

    /**
     * Depth-first and pre-order: the root is tested first, then children by index, and the first
     * match is returned.
     */
    fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    fun editor(activity: Activity): CodeEditor = find<CodeEditor>(activity.window.decorView)!!

    /** Types over the whole text of the editor, as a user would, in the Content the screen holds. */
    fun CodeEditor.retype(text: String) {
        Thread.sleep(300) // the editor measures a new text's lines on its own thread; an edit waits for that
        shadowOf(Looper.getMainLooper()).idle()
        val content = this.text
        val last = content.lineCount - 1
        content.delete(0, 0, last, content.getColumnCount(last))
        content.insert(0, 0, text)
    }
}
