/*
 * Holds navigation actions; the object currently declares no members.
 */
package com.welririo.alpha.pro.ui.navigation

object NavigationActions {}
