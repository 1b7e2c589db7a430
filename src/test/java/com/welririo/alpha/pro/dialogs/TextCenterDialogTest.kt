/*
 * Shows a TextCenterDialog built through its chained setters on a plain AppCompatActivity, taps
 * the right-hand button, and checks two things: the listener got that same dialog, and dismissing
 * it from inside the listener closes it.
 */
package com.welririo.alpha.pro.dialogs

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.welririo.alpha.pro.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TextCenterDialogTest {

    @Test
    fun confirmCallsTheListenerWhichDismissesTheDialog() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var confirmed: TextCenterDialog? = null
        val dialog = TextCenterDialog(activity)
            .setTitleText("警告")
            .setContentText("Shizuku服务没有运行")
            .setOnButtonClickListener(object : TextCenterDialog.OnTextCenterButtonListener {
                override fun onLeftButtonClick(view: View, textCenterDialog: TextCenterDialog) {}

                override fun onRightButtonClick(view: View, textCenterDialog: TextCenterDialog) {
                    confirmed = textCenterDialog
                    textCenterDialog.dismiss()
                }
            })
        dialog.build().show()
        // Idles the main looper for 100 ms of fake time so that the show has settled before
        // isShowing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // The button is found on the dialog itself, and its click reaches onRightButtonClick,
        // which records the dialog and then dismisses it.
        dialog.findViewById<Button>(R.id.btn_dialog_right).performClick()

        assertSame(dialog, confirmed)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
