/*
 * Declares two alternative display modes, CODE and LIST, and nothing else.
 */
package com.welririo.alpha.pro.ui.screens.tftactics

enum class TeamfightTacticsCustomEditorDisplayMode {
    CODE,
    LIST
}
