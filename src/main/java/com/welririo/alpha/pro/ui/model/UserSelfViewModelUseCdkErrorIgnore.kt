/*
 * A stateless singleton; every use shares this one instance and keeps no record of the error.
 */
package com.welririo.alpha.pro.ui.model

/**
 * Error callback that ignores the Throwable, so failures are silently dropped.
 */
internal object UserSelfViewModelUseCdkErrorIgnore : Function1<Throwable, Unit> {
  override fun invoke(it: Throwable): Unit = Unit
}
