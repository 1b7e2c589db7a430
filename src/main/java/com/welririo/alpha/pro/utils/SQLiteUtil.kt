package com.welririo.alpha.pro.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class SQLiteUtil(val activity: Activity, val path: String) {

    /**
     * 懒加载Database
     */
    private val db: SQLiteDatabase by lazy {
        // 打开数据库的方法
        activity.applicationContext.openOrCreateDatabase(path, Context.MODE_PRIVATE, null)
    }

    /**
     * 获取数据库对象
     */
    fun getDatabase(): SQLiteDatabase {
        // The first call opens or creates the database at path, and later calls return that same
        // instance.
        return db
    }

    /**
     * 查询数据
     * @param sql  一般是select开头的
     */
    fun rawQuery(sql: String, selectionArgs: Array<String>? = null): Cursor? {
        db.beginTransaction()
        try {
            val cursor = db.rawQuery(sql, selectionArgs)
            db.setTransactionSuccessful()
            return cursor
        } finally {
            // If rawQuery throws, the exception reaches the caller.
            db.endTransaction()
        }
    }

    /**
     * 修改数据
     */
    fun update(table: String, contentValues: ContentValues, whereClause: String, whereArgs: Array<String>) {
        db.beginTransaction()
        try {
            db.update(table, contentValues, whereClause, whereArgs)
            db.setTransactionSuccessful()
        } finally {
            // If update threw, setTransactionSuccessful was skipped, so ending the transaction
            // rolls the change back, and the exception reaches the caller.
            db.endTransaction()
        }
    }
}
