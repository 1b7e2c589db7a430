/*
 * Applies a number typed into an edit dialog to one active setting. The right button checks the
 * text, then rewrites every key=value piece of activeSaveList[index] so that each key takes the
 * typed value. The left button only closes the dialog.
 */
package com.welririo.alpha.pro.activities

import android.view.View
import android.widget.TextView

import com.welririo.alpha.pro.dialogs.EditTextCenterDialog
import com.welririo.alpha.pro.ui.common.showToast

internal class PubgDiyEditorActiveEditListener(
    private val valueView: TextView,
    private val activity: PubgDiyEditorActivity,
    private val index: Int
) : EditTextCenterDialog.OnEditTextCenterButtonListener {

    override fun onLeftButtonClick(
        view: View,
        editTextCenterDialog: EditTextCenterDialog
    ) {
        editTextCenterDialog.dismiss()
    }

    override fun onRightButtonClick(
        view: View,
        editTextCenterDialog: EditTextCenterDialog
    ) {
        val result = editTextCenterDialog.getFirstEditText()

        // The value must be a whole number of at most 20000, inclusive. Anything else shows a toast
        // and the dialog stays open.
        val number = result.toLongOrNull()
        if (number == null) {
            showToast("请输入有效数值")
        } else if (number <= 20000) {
            valueView.text = result
            // Each piece is a type head, a key and =value, and TAG_SPLIT joins the pieces.
            val codeData = activity.activeSaveList[index].split(PubgDiyEditorActivity.TAG_SPLIT)
            val strings = StringBuffer()
            // The offsets 15 and 17 are the lengths of the heads %HEAD_TYPE_INT% and
            // %HEAD_TYPE_FLOAT% written by the save list, so the substring starts at the key. For
            // example, the piece GyroscopeSen2XSniper=400 with input 350 becomes the float head
            // plus GyroscopeSen2XSniper=350.
            for (i: Int in codeData.indices) {
                /*不同类型数据写入创建的**.ini文件后的头**/
                strings.append(
                    //头类型
                    if (codeData[i].startsWith(PubgDiyEditorActivity.TAG_HEAD_TYPE_INT)) {
                        PubgDiyEditorActivity.TAG_HEAD_TYPE_INT
                    } else PubgDiyEditorActivity.TAG_HEAD_TYPE_FLOAT
                    //写入对应的数值
                ).append(
                    codeData[i].substring(
                        if (codeData[i].startsWith(PubgDiyEditorActivity.TAG_HEAD_TYPE_INT)) 15 else 17
                    ).split("=")[0]
                ).append("=")
                    .append(result)
                if (i < codeData.size - 1) {
                    strings.append(PubgDiyEditorActivity.TAG_SPLIT)
                }
            }

            // The old entry is replaced only after the input passes the check, and the typed text
            // is stored as entered.
            activity.activeSaveList[index] = strings.toString()
            editTextCenterDialog.dismiss()

        } else {
            showToast("大哥啊，最大给你2W，你要那么高的数值干什么嘞？")
        }
    }
}
