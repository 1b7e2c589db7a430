/*
 * Failure handler for UserSelfViewModel's useAction. It is built with the caller's onError and the
 * view model, so one call both informs the user and updates the model's shared loadState.
 */
package com.welririo.alpha.pro.ui.model

import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.common.showToast

internal class UserSelfViewModelUseActionFail(
  private val onError: (t: Throwable) -> Unit,
  private val model: UserSelfViewModel
) : Function1<Throwable, Unit> {
  /**
   * Runs the toast, then the caller's onError, then marks loadState Fail tagged "useAction".
   */
  override fun invoke(it: Throwable) {
    // A null message becomes the text "null" here, never a null toast.
    showToast(it.message.toString())
    onError.invoke(it)
    model.loadState.value =
        LoadState.Fail("useAction")
  }
}
