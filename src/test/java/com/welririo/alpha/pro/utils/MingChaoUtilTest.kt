/*
 * Covers the key=value text helpers and a full root-mode round trip of a SQLite file kept at the
 * game's LocalStorage path. The database is built in the app's own files folder and pushed to the
 * game path as raw bytes. It is then listed by init(), changed by update(), and pulled back into a
 * second local file so SQLite can query it. A file without the table must make update() throw.
 */
package com.welririo.alpha.pro.utils

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.utils.shell.OperationMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MingChaoUtilTest {

    @Test
    fun strToListSplitsAtTheFirstEqualsAndListToStrWritesItBack() {
        // Each line is split at its first '=' and trimmed, and CRLF is accepted. "noValue" has no
        // '=' and "=5" has an empty key, so both are dropped. "Args=-fps=120" keeps "-fps=120" as
        // its value. listToStr joins with plain '=' and '\n' and adds no trailing newline.
        val list = MingChaoUtil.strToList("FrameRate = 60\r\nnoValue\n=5\nArgs=-fps=120\n")
        assertEquals(listOf("FrameRate" to "60", "Args" to "-fps=120"), list.map { it.key to it.value })
        assertEquals("FrameRate=60\nArgs=-fps=120", MingChaoUtil.listToStr(list))
    }

    @Test
    fun initListsTheGamesLocalStorageAndUpdateWritesTheChangedValuesBack() {
        ConfigUtil.operationMode = OperationMode.Root
        ConfigUtil.mingChaoPackageName = "com.kurogame.mingchao"
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val game = IO(activity, GamePaths.create(ConfigUtil.mingChaoPackageName, GamePaths.MingChao.LOCALSTORAGE))
        val made = File(activity.filesDir, "made.db")
        SQLiteDatabase.openOrCreateDatabase(made, null).use {
            it.execSQL("CREATE TABLE LocalStorage (key TEXT PRIMARY KEY, value TEXT)")
            it.execSQL("INSERT INTO LocalStorage VALUES ('FrameRate', '60'), ('ShadowQuality', '2')")
        }
        assertTrue(game.fileWriteBytes(made.readBytes()))

        val util = MingChaoUtil(activity).apply { init() }
        assertEquals(listOf("FrameRate" to "60", "ShadowQuality" to "2"), util.list.map { it.key to it.value })
        // Only the named key changes. ShadowQuality keeps its value, as the query below shows.
        util.update("FrameRate=120")

        val saved = File(activity.filesDir, "saved.db").apply { writeBytes(game.fileReadBytes()) }
        SQLiteDatabase.openDatabase(saved.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT key, value FROM LocalStorage ORDER BY key", null).use {
                val rows = mutableListOf<Pair<String, String>>()
                while (it.moveToNext()) rows.add(it.getString(0) to it.getString(1))
                assertEquals(listOf("FrameRate" to "120", "ShadowQuality" to "2"), rows)
            }
        }

        // A game file without the table: the update fails instead of passing for done.
        SQLiteDatabase.openOrCreateDatabase(made.apply { delete() }, null).close()
        assertTrue(game.fileWriteBytes(made.readBytes()))
        assertThrows(SQLiteException::class.java) { util.update("FrameRate=90") }
    }
}
