/*
 * A stateless singleton; every use shares this one instance, and the String is dropped.
 */
package com.welririo.alpha.pro.ui.model

/**
 * Success callback that ignores the String it receives and does nothing.
 */
internal object UserSelfViewModelUseCdkNoOp : Function1<String, Unit> {
  override fun invoke(it: String): Unit = Unit
}
