package my.com.fendavel.android.shared.preferences

/**
 * Key-value storage, backed by SharedPreferences (SharedPrefsStore) or SQLite (DatabaseStorageService).
 */
interface StorageService {

    fun getString(key: String): String

    fun getStringOrDefault(key: String, defValue: String): String = getString(key).ifEmpty { defValue }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getInt(key: String, defaultValue: Int): Int

    fun getLong(key: String, defaultValue: Long): Long

    fun putString(key: String, value: String)

    fun putBoolean(key: String, value: Boolean)

    fun putInt(key: String, value: Int)

    fun putLong(key: String, v: Long)

    fun remove(key: String)

    fun getAllKeys(): Set<String>?

    /**
     * Values of the keys that contain [criteria]. Each store implements this one or getKeysContaining.
     */
    fun findValuesByKey(criteria: String): List<String> = getKeysContaining(criteria)

    fun getKeysContaining(criteria: String): List<String> = findValuesByKey(criteria)
}
