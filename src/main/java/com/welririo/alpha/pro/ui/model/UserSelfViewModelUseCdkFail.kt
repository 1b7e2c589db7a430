/*
 * Holds the caller's onError and the view model whose loadState it updates, so observers of that
 * state learn of the useCdk failure.
 */
package com.welririo.alpha.pro.ui.model

import com.welririo.alpha.pro.common.LoadState

internal class UserSelfViewModelUseCdkFail(
  private val onError: (t: Throwable) -> Unit,
  private val model: UserSelfViewModel
) : Function1<Throwable, Unit> {
  /**
   * No toast here; onError runs before loadState becomes Fail tagged "useCdk".
   */
  override fun invoke(it: Throwable) {
    onError.invoke(it)
    model.loadState.value =
        LoadState.Fail("useCdk")
  }
}
