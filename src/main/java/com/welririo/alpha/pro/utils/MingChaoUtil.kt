/*
 * init and update both work on a fresh copy. open deletes the cached database with its journal
 * files and rewrites it from the game's bytes, so nothing from an earlier session carries over.
 * init fills list from the table, and update changes only the value column of rows whose key
 * matches. The whole file then replaces the game's copy. strToList and listToStr turn the list
 * into editable text and back.
 */
package com.welririo.alpha.pro.utils

import android.app.Activity
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.welririo.alpha.pro.common.GamePaths
import java.io.File
import java.io.IOException

/**
 * 鸣潮 LocalStorage.db（LocalStorage 表，key/value 两列）：复制到私有目录，用 SQLiteUtil 读取或修改，
 * 修改后整个数据库文件写回游戏目录。
 */
class MingChaoUtil(private val activity: Activity) {

    /**
     * value, hint and default are mutable so an editor can change them in place; init fills only
     * key and value.
     */
    data class LocalStorageItem(
        val key: String,
        var value: String,
        var hint: String = "",
        var default: Map<String, String> = emptyMap()
    )

    val list = arrayListOf<LocalStorageItem>()

    private val io = IO(activity, GamePaths.create(ConfigUtil.mingChaoPackageName, GamePaths.MingChao.LOCALSTORAGE))
    private val dbFile = File(activity.cacheDir, "LocalStorage.db")

    private fun open(): SQLiteUtil {
        SQLiteDatabase.deleteDatabase(dbFile)
        dbFile.writeBytes(io.fileReadBytes())
        return SQLiteUtil(activity, dbFile.path)
    }

    fun init() {
        list.clear()
        val sqLite = open()
        // A null cursor is skipped and leaves list empty; a null value is stored as an empty
        // string.
        sqLite.rawQuery("SELECT key, value FROM $TABLE")?.use {
            while (it.moveToNext()) {
                list.add(LocalStorageItem(it.getString(0), it.getString(1) ?: ""))
            }
        }
        // Closed before returning, so the cached file is not left open.
        sqLite.getDatabase().close()
    }

    fun update(str: String) = update(strToList(str))

    fun update(list: List<LocalStorageItem>) {
        val sqLite = open()
        list.forEach {
            // Keys missing from the table update no rows and are ignored; no row is ever inserted.
            sqLite.update(TABLE, ContentValues().apply { put("value", it.value) }, "key = ?", arrayOf(it.key))
        }
        sqLite.getDatabase().close()
        // The database is closed before the file is read back, so every change is on disk. A false
        // write result becomes an IOException.
        if (!io.fileWriteBytes(dbFile.readBytes())) throw IOException("fileWriteBytes is failed.")
    }

    companion object {
        private const val TABLE = "LocalStorage"

        /** 每行一项：key=value */
        fun listToStr(list: List<LocalStorageItem>): String =
            list.joinToString("\n") { "${it.key}=${it.value}" }

        /** 按第一个 = 拆分每行，没有 = 或键为空的行不算 */
        fun strToList(str: String): ArrayList<LocalStorageItem> {
            val items = arrayListOf<LocalStorageItem>()
            str.lines().forEach { line ->
                val index = line.indexOf("=")
                // index > 0 drops lines that start with =. Example: " a = b=c " gives key "a" and
                // value "b=c".
                if (index > 0 && line.substring(0, index).isNotBlank()) {
                    items.add(LocalStorageItem(line.substring(0, index).trim(), line.substring(index + 1).trim()))
                }
            }
            return items
        }
    }
}
