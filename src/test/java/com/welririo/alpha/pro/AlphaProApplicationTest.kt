/*
 * Robolectric starts the application before each test. The tests check that the application keeps
 * itself as context and loads the light editor theme. They also check that a night configuration
 * change makes the next editor use the dark theme and its expected background color.
 */
package com.welririo.alpha.pro

import io.github.rosemoe.sora.langs.textmate.registry.ThemeRegistry
import io.github.rosemoe.sora.widget.CodeEditor
import io.github.rosemoe.sora.widget.schemes.EditorColorScheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlphaProApplicationTest {

    @Test
    fun onCreateLoadsTheLightEditorThemeFromAssets() {
        val app = RuntimeEnvironment.getApplication()

        assertSame(app, AlphaProApplication.context)
        assertEquals("light", ThemeRegistry.getInstance().currentThemeModel.rawTheme?.name)
        assertEquals(0xFFFFFFFF.toInt(), AlphaProApplication.soraEditorTheme.getColor(EditorColorScheme.WHOLE_BACKGROUND))
    }

    @Test
    fun aSwitchToNightWhileRunningGivesTheNextEditorTheDarkTheme() {
        val app = RuntimeEnvironment.getApplication()
        RuntimeEnvironment.setQualifiers("+night")
        // The test calls onConfigurationChanged itself, passing the configuration the new
        // qualifiers produce.
        app.onConfigurationChanged(app.resources.configuration)

        // A new editor takes the current soraEditorTheme, so its colors show what the theme change
        // produced.
        val editor = CodeEditor(app).apply { colorScheme = AlphaProApplication.soraEditorTheme }
        assertEquals("dark", ThemeRegistry.getInstance().currentThemeModel.rawTheme?.name)
        assertEquals(0xFF121417.toInt(), editor.colorScheme.getColor(EditorColorScheme.WHOLE_BACKGROUND))
    }
}
