/*
 * Adapts a SharedPreferences instance to StorageService. Reads pass the caller's default through,
 * except getString, which defaults to the empty string. Every write opens an editor and uses
 * apply(), which updates memory at once, writes to disk in the background and reports no result.
 */
package my.com.fendavel.android.shared.preferences

import android.content.SharedPreferences

class SharedPrefsStore(private val prefs: SharedPreferences) : StorageService {

    /**
     * @return the default value if the key does not exists
     */
    override fun getLong(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    override fun putLong(key: String, v: Long) {
        //Apply the changes asynchronously
        prefs.edit().also { it.putLong(key, v) }.apply()
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }


    override fun getInt(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    override fun putInt(key: String, value: Int) {
        prefs.edit().also { it.putInt(key, value) }.apply()
    }

    override fun putString(key: String, value: String) {
        prefs.edit().also { it.putString(key, value) }.apply()
    }

    override fun getString(key: String): String {
        // A missing key yields the empty string. A key that holds a non-string value throws
        // ClassCastException.
        return prefs.getString(key, "")!!
    }

    override fun getKeysContaining(criteria: String): List<String> =
        prefs.all.keys.filter { it.contains(criteria) }.map { getString(it) }

    override fun putBoolean(key: String, value: Boolean) {
        prefs.edit().also { it.putBoolean(key, value) }.apply()
    }

    override fun getAllKeys(): Set<String>? {
        return prefs.all.keys
    }

    /**
     * Remove this [key] from SharedPreferences
     *
     * @param key the desired key to remove
     */
    override fun remove(key: String) {
        prefs.edit().also { it.remove(key) }.apply()
    }

}
