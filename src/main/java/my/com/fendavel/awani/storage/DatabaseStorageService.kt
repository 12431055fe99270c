/*
 * Stores string key-value pairs in one SQLite table and serves them as a StorageService. Booleans,
 * ints and longs are saved as their toString text and parsed back on read, with a blank stored
 * value treated as absent. Each storage operation brackets its work with acquireDatabase and
 * releaseDatabase, which share a counter and one writable handle. The connection closes when the
 * last user releases it. Errors are logged and recorded through the LoggerService, and reads then
 * fall back to their default or an empty result.
 */
package my.com.fendavel.awani.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.Collections
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.preferences.StorageService

class DatabaseStorageService (
    context: Context,
    private val logger: LoggerService
) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
), StorageService {
    /**
     * Shared handle returned by acquireDatabase; it is kept after close, so openCount decides when
     * to reopen.
     */
    private var database: SQLiteDatabase? = null
    /**
     * Counts acquire calls not yet matched by a release; the handle is closed when this drops to
     * 0.
     */
    private var openCount = 0

    override fun onCreate(db: SQLiteDatabase?) {
        // Create table
        db?.execSQL(
            "CREATE TABLE $TABLE_NAME (" +
                "$COLUMN_KEY TEXT PRIMARY KEY, " +
                "$COLUMN_VALUE TEXT" +
                ");"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Only an upgrade from version 1 drops the old table before onCreate recreates it empty,
        // which discards all stored pairs.
        if (oldVersion == 1) {
            db?.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        }
        onCreate(db)
    }

    /**
     * Synchronized with releaseDatabase so the counter and handle change together. Example: two
     * overlapping callers take openCount to 2; the first release leaves it at 1 with the handle
     * open, and the second brings it to 0 and closes it.
     */
    @Synchronized
    fun acquireDatabase(): SQLiteDatabase {
        openCount++
        if (openCount == 1 || database == null) {
            // This reopens on the first acquire after a full release, since the earlier handle was
            // closed but not cleared.
            database = writableDatabase
        }
        return database!!
    }

    @Synchronized
    fun releaseDatabase() {
        openCount--
        if (openCount == 0) {
            database?.close()
        }
    }

    override fun getString(key: String): String {
        // An empty string doubles as "not found", so callers cannot tell a missing key from one
        // stored as empty.
        return getStringOrDefault(key, "")
    }

    override fun getStringOrDefault(key: String, defValue: String): String {
        try {
            val values = arrayListOf<String>()

            val query = "SELECT * FROM $TABLE_NAME " +
                "WHERE $COLUMN_KEY = ?;"
            val cursor = acquireDatabase().rawQuery(query, arrayOf(key))

            if (cursor.moveToFirst()) {
                val value = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE))
                values.add(value)
            }

            cursor.close()
            releaseDatabase()
            return if (values.isNotEmpty()) values.first() else defValue
        } catch (error: Exception) {
            Logger.error(TAG, "getString: ${error.message}")
            logger.recordException(error)
            return defValue
        }
    }

    /**
     * A blank or missing value gives the default. Otherwise Kotlin's toBoolean yields true only
     * for "true" in any case, so "yes" reads as false.
     */
    override fun getBoolean(key: String, default: Boolean): Boolean {
        val current = getString(key)
        return if (current.isNotBlank()) {
            current.toBoolean()
        } else {
            default
        }
    }

    override fun getInt(key: String, default: Int): Int {
        val current = getString(key)
        return if (current.isNotBlank()) {
            // A stored value that is not a valid integer makes toInt throw NumberFormatException,
            // which is not caught here; getLong behaves the same with toLong.
            current.toInt()
        } else {
            default
        }
    }

    override fun getLong(key: String, default: Long): Long {
        val current = getString(key)
        return if (current.isNotBlank()) {
            current.toLong()
        } else {
            default
        }
    }

    override fun putString(key: String, value: String) {
        val current = getString(key)
        // A key that is missing or stored blank takes the insert path; any non-blank value is
        // overwritten by update.
        val shouldUpdate = current.isNotBlank()

        val values = ContentValues()
        values.put(COLUMN_KEY, key)
        values.put(COLUMN_VALUE, value)

        if (!shouldUpdate) {
            try {
                // CONFLICT_REPLACE lets the insert replace a row whose stored value was blank,
                // which would otherwise clash on the primary key. Example: key "a" stored as ""
                // reads as blank, so putString("a", "x") inserts and replaces that row.
                val rowId = acquireDatabase().insertWithOnConflict(
                    TABLE_NAME,
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
                releaseDatabase()
                // insertWithOnConflict reports failure by returning -1 rather than throwing.
                if (rowId == -1L) {
                    Logger.error(TAG, "setString Insert: insert failed")
                }
            } catch (error: Exception) {
                Logger.error(TAG, "setString Insert: ${error.message}")
                logger.recordException(error)
            }
        } else {
            try {
                acquireDatabase().update(
                    TABLE_NAME,
                    values,
                    "$COLUMN_KEY=?",
                    arrayOf(key)
                )
                releaseDatabase()
            } catch (error: Exception) {
                Logger.error(TAG, "setString Update: ${error.message}")
                logger.recordException(error)
            }
        }
    }

    override fun findValuesByKey(criteria: String): List<String> {
        try {
            val values = arrayListOf<String>()
            val query = "SELECT * FROM $TABLE_NAME " +
                "WHERE $COLUMN_KEY LIKE ?;"
            // Matches keys that contain the criteria anywhere; % and _ in criteria act as LIKE
            // wildcards, and SQLite's LIKE ignores ASCII case by default. Example: "user" matches
            // "user_id" and "last_user".
            val cursor = acquireDatabase().rawQuery(query, arrayOf("%$criteria%"))
            if (cursor.moveToFirst()) {
                do {
                    val value = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE))
                    values.add(value)
                } while (cursor.moveToNext())
            }
            cursor.close()
            releaseDatabase()
            return values
        } catch (error: Exception) {
            Logger.error(TAG, "getStrings with \"$criteria\": ${error.message}")
            logger.recordException(error)
            // On error this returns an empty list, the same result as when nothing matches.
            return Collections.emptyList()
        }
    }

    override fun putBoolean(key: String, value: Boolean) {
        putString(key, value.toString())
    }

    override fun putInt(key: String, value: Int) {
        putString(key, value.toString())
    }

    override fun putLong(key: String, value: Long) {
        putString(key, value.toString())
    }

    override fun remove(key: String) {
        try {
            acquireDatabase().delete(
                TABLE_NAME,
                "$COLUMN_KEY=?",
                arrayOf(key)
            )
            releaseDatabase()
        } catch (error: Exception) {
            Logger.error(TAG, "removeString: ${error.message}")
            logger.recordException(error)
        }
    }

    override fun getAllKeys(): Set<String> {
        try {
            val values = arrayListOf<String>()
            val query = "SELECT $COLUMN_KEY FROM $TABLE_NAME;"
            val cursor = acquireDatabase().rawQuery(query, null)
            if (cursor.moveToFirst()) {
                do {
                    val value = cursor.getString(cursor.getColumnIndex(COLUMN_KEY))
                    values.add(value)
                } while (cursor.moveToNext())
            }
            cursor.close()
            releaseDatabase()
            // The key column is the primary key, so the set has as many entries as the table has
            // rows.
            return values.toSet()
        } catch (error: Exception) {
            Logger.error(TAG, "getAllKeys: ${error.message}")
            logger.recordException(error)
            return Collections.emptySet()
        }
    }

    companion object {
        private const val DATABASE_NAME = "syok_key_value_db"
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases.
         */
        private const val DATABASE_VERSION = 1
        private val TAG = DatabaseStorageService::class.java.simpleName
        private const val TABLE_NAME = "KEY_VALUE"
        private const val COLUMN_KEY = "syok_key"
        private const val COLUMN_VALUE = "syok_value"
    }
}
