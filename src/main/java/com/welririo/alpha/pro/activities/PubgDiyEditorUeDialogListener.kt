/*
 * Applies a pick from a single-select center dialog to one UE setting: the option's title goes to
 * the row's text view, result[0] overwrites ueSaveList at index, and the dialog closes.
 */
package com.welririo.alpha.pro.activities

import android.view.View
import android.widget.TextView

import com.welririo.alpha.pro.common.SelectDialogInfoBean
import com.welririo.alpha.pro.dialogs.SelectCenterDialog

internal class PubgDiyEditorUeDialogListener(
    private val valueView: TextView,
    private val dialogList: ArrayList<SelectDialogInfoBean>,
    private val activity: PubgDiyEditorActivity,
    private val index: Int
) : SelectCenterDialog.OnSelectedListener {

    override fun onClick(
        view: View,
        selectCenterDialog: SelectCenterDialog,
        positions: ArrayList<Int>, result: ArrayList<String>
    ) {
        valueView.text = dialogList[positions[0]].title
        // Only the first selection is used.
        activity.ueSaveList[index] = result[0]
        selectCenterDialog.dismiss()
    }
}
