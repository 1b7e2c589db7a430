/*
 * A stateless singleton, so every use shares one empty callback instance.
 */
package com.welririo.alpha.pro.ui.model

/**
 * No-op callback: invoking it does nothing and just returns Unit.
 */
internal object UserSelfViewModelUseActionNoOp : Function0<Unit> {
  override fun invoke(): Unit = Unit
}
