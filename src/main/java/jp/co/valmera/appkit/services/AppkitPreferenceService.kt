/*
 * Thin wrapper over one private SharedPreferences file named from the package name and opened
 * lazily on first use. Writes go through apply(), so they return at once and are saved in the
 * background. String lists are stored as a JSON array string using Jackson.
 */
package jp.co.valmera.appkit.services

import android.content.Context
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import jp.co.valmera.appkit.AppkitApplication

object AppkitPreferenceService {

    private val sharedPreferences by lazy {
        AppkitApplication.instance.getSharedPreferences("pref_" + AppkitInfoService.getPackageName(), Context.MODE_PRIVATE)
    }

    fun getBoolean(key:String, defValue:Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    fun getInt(key:String, defValue:Int): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    fun getString(key:String, defValue:String = ""): String {
        // The elvis guards against a null from the platform call, falling back to defValue.
        return sharedPreferences.getString(key, defValue) ?: defValue
    }

    fun putString(key:String, value:String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getStringList(key:String, defValue: List<String>): List<String> {
        // An empty string stands for an empty list, matching putStringList.
        return if(getString(key).isNotEmpty())
            // Reads the stored value a second time. A stored string that is not a JSON array of
            // strings makes Jackson throw.
            jacksonObjectMapper().readValue<List<String>>(getString(key))
        else
            defValue
    }

    fun putStringList(key:String, value:List<String>) {
        // An empty list is written as "" rather than "[]". getStringList reads that back as
        // defValue, not as an empty list.
        if(value.isEmpty())
            putString(key, "")
        else
            putString(key, jacksonObjectMapper().writeValueAsString(value))
    }

    fun putBoolean(key:String, value:Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun putInt(key:String, value:Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun putFloat(key:String, value:Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }
}
