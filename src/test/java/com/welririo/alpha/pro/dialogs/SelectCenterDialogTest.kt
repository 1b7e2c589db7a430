/*
 * Tests the centered select dialog's builder and listener results in multi-select and
 * single-select modes. Each test builds a dialog with a select state, optional default checked
 * row, auto-dismiss flag, rows and a listener, shows it, idles the main looper so rows are laid
 * out, then clicks rows and the right-hand button. The listener's positions and values are checked
 * for order and for a preselected row confirmed alone.
 */
package com.welririo.alpha.pro.dialogs

import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.SelectDialogInfoBean
import com.welririo.alpha.pro.databinding.ItemDialogSelectBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SelectCenterDialogTest {

    @Test
    fun multiSelectHandsTheListenerThePickedPositionsInClickOrder() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var positions: List<Int>? = null
        var values: List<String>? = null
        // Select state 2 is the multi-select mode used here.
        val dialog = SelectCenterDialog(activity)
            .setSelectState(2)
            .setDefaultChecked()
            .updateValue(
                arrayListOf(
                    SelectDialogInfoBean("UC", value = "0"),
                    SelectDialogInfoBean("EC", value = "1"),
                    SelectDialogInfoBean("ACTIVE", value = "2")
                )
            )
            .setOnSelectedListener { _, _, picked, result ->
                positions = picked.toList()
                values = result.toList()
            }
        dialog.build().show()
        // Idling lets the RecyclerView create its rows, since findViewByPosition returns null
        // before layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val list = dialog.findViewById<RecyclerView>(R.id.rv_dialog)
        // Rows are clicked out of order, 2 then 0, so the results show click order rather than
        // list order.
        for (row in listOf(2, 0)) {
            ItemDialogSelectBinding.bind(list.layoutManager!!.findViewByPosition(row)!!)
                .dialogSelectPressLayout.performClick()
        }
        dialog.findViewById<Button>(R.id.btn_dialog_right).performClick()

        // Positions and values line up pair by pair: position 2 gives value 2, position 0 gives
        // value 0.
        assertEquals(listOf(2, 0), positions)
        assertEquals(listOf("2", "0"), values)
    }

    @Test
    fun aPreselectedRowIsConfirmedAloneAndAutoDismissClosesBothModes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fun rows() = arrayListOf(SelectDialogInfoBean("UC", value = "0"), SelectDialogInfoBean("EC", value = "1"))
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Single select with no rows yet opens with nothing checked.
        SelectCenterDialog(activity).setSelectState(1).build().show()
        idle()

        for (mode in listOf(1, 2)) {
            val picked = mutableListOf<List<Int>>()
            // Row 1 is checked before showing and auto-dismiss is on, in single and multi mode
            // alike.
            val dialog = SelectCenterDialog(activity).setSelectState(mode).setDefaultChecked(1).setIsAutoDismiss(true)
                .updateValue(rows()).setOnSelectedListener { _, _, positions, _ -> picked.add(positions.toList()) }
            dialog.build().show()
            idle()
            // Confirming twice gives two listener calls, each with only the preselected row, and
            // the dialog ends up closed in both modes.
            repeat(2) { dialog.findViewById<Button>(R.id.btn_dialog_right).performClick() }
            idle()

            assertEquals(listOf(listOf(1), listOf(1)), picked)
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }
}
