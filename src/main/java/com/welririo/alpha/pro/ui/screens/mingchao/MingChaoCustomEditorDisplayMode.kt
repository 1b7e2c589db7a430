/*
 * Declares two alternative display modes, CODE and LIST, and nothing else.
 */
package com.welririo.alpha.pro.ui.screens.mingchao

enum class MingChaoCustomEditorDisplayMode {
    CODE,
    LIST
}
