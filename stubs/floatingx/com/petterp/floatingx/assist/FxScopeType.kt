// Stand-in for the FloatingX library (com.petterp.floatingx), which no registry here serves: only the members the app calls.
package com.petterp.floatingx.assist

/**
 * SYSTEM_AUTO: a system overlay window, shown over every app; without the overlay permission,
 * showing it asks for the permission first.
 */
enum class FxScopeType {
    SYSTEM_AUTO
}
