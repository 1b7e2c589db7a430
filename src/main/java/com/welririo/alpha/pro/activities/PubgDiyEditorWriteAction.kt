/*
 * Writes the config text through the view model, to USERCUSTOM when the activity's saveMode is 0
 * and to ENJOYCJZC for any other value. The buffer is read only when invoke runs, so anything
 * appended before then is included.
 */
package com.welririo.alpha.pro.activities

import com.welririo.alpha.pro.common.GamePaths

internal class PubgDiyEditorWriteAction(
    private val activity: PubgDiyEditorActivity,
    private val configCode: StringBuffer
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.writeCode(
            activity, if (activity.saveMode == 0)
                GamePaths.PUBG.USERCUSTOM
            else
                GamePaths.PUBG.ENJOYCJZC,
            configCode.toString()
        )
    }
}
