/*
 * Handles the save-mode pick: the chosen title goes to the binding's saveModeValue view, its
 * position is passed to the view model as the save mode, and the dialog closes.
 */
package com.welririo.alpha.pro.activities

import android.view.View

import com.welririo.alpha.pro.common.SelectDialogInfoBean
import com.welririo.alpha.pro.dialogs.SelectCenterDialog

internal class PubgDiyEditorSaveModeListener(
    private val activity: PubgDiyEditorActivity,
    private val list: ArrayList<SelectDialogInfoBean>
) : SelectCenterDialog.OnSelectedListener {

    override fun onClick(
        view: View,
        selectCenterDialog: SelectCenterDialog,
        positions: ArrayList<Int>,
        result: ArrayList<String>
    ) {
        activity.binding.saveModeValue.text = list[positions[0]].title
        activity.viewModel.setSaveMode(positions[0])
        selectCenterDialog.dismiss()
    }
}
