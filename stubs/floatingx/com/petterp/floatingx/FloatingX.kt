// Stand-in for the FloatingX library (com.petterp.floatingx), which no registry here serves: only the members the app calls.
package com.petterp.floatingx

import com.petterp.floatingx.assist.helper.FxAppHelper

/**
 * The floating windows installed, by tag.
 */
object FloatingX {
    private val controls = HashMap<String, FxAppControl>()

    /**
     * A window installed again under the same tag replaces the old one.
     */
    fun install(helper: FxAppHelper): FxAppControl {
        controls[helper.tag]?.cancel()
        return FxAppControl(helper).also { controls[helper.tag] = it }
    }

    fun control(tag: String): FxAppControl =
        controls[tag] ?: throw IllegalStateException("No floating window installed under \"$tag\"")

    fun isInstalled(tag: String): Boolean = controls.containsKey(tag)

    internal fun uninstall(control: FxAppControl) {
        if (controls[control.tag] === control) controls.remove(control.tag)
    }
}
