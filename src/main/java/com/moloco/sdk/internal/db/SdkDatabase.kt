/*
 * Creates the SDK's SQLite file with its single ad_cap table, and keeps one process-wide instance
 * that is built lazily from the context AndroidContextProvider holds.
 */
package com.moloco.sdk.internal.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.moloco.sdk.internal.android_context.AndroidContextProvider

internal class SdkDatabase(context: Context) : SQLiteOpenHelper(context, "sdk.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) = db.execSQL(
        "CREATE TABLE ad_cap (placementId TEXT PRIMARY KEY NOT NULL, dailyCount INTEGER NOT NULL, " +
            "dailyTimestamp INTEGER, hourlyCount INTEGER NOT NULL, hourlyTimestamp INTEGER)"
    )

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun adCapDao() = AdCapDao(this)
}

/**
 * The instance is built on the first call to sdkDatabase(), so the provider's onCreate must have
 * run by then.
 */
private val database by lazy { SdkDatabase(AndroidContextProvider.provide()) }

internal fun sdkDatabase(): SdkDatabase = database
