// Stand-in for the FloatingX library (com.petterp.floatingx), which no registry here serves: only the members the app calls.
package com.petterp.floatingx.assist.helper

import android.content.Context
import android.view.View
import com.petterp.floatingx.assist.FxScopeType

/**
 * The settings of one floating window, for FloatingX.install.
 */
class FxAppHelper private constructor(
    val context: Context,
    val layoutView: View,
    val scopeType: FxScopeType,
    val tag: String
) {
    class Builder {
        private var context: Context? = null
        private var layoutView: View? = null
        private var scopeType = FxScopeType.SYSTEM_AUTO
        private var tag = "default"

        fun setContext(context: Context): Builder = apply { this.context = context }

        fun setLayoutView(view: View): Builder = apply { layoutView = view }

        fun setScopeType(scopeType: FxScopeType): Builder = apply { this.scopeType = scopeType }

        fun setTag(tag: String): Builder = apply { this.tag = tag }

        fun build(): FxAppHelper = FxAppHelper(
            checkNotNull(context) { "setContext was not called" },
            checkNotNull(layoutView) { "setLayoutView was not called" },
            scopeType,
            tag
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
