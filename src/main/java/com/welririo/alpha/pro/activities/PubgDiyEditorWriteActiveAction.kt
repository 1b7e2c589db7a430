/*
 * Callable that writes its stored key-value map through the activity's
 * fastModifyViewModel.writeActive, passing empty lambdas as both trailing arguments.
 */
package com.welririo.alpha.pro.activities

/**
 * 将键值写回当前配置，回调不持有外部状态。
 */
internal class PubgDiyEditorWriteActiveAction(
    private val activity: PubgDiyEditorActivity,
    private val keyvalues: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        activity.fastModifyViewModel.writeActive(
            activity,
            keyvalues,
            {},
            {}
        )
    }
}
