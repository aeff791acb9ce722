package jp.mivivia.dictionary.service

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import jp.co.valmera.appkit.services.AppkitPreferenceService

object DictionaryHistoryService {

    /**
     * Newest entry comes first, because add inserts at index 0.
     */
    private val history : MutableList<DictionaryHistoryEntry> = loadHistory()

    //- read and create the dictionary history
    private fun loadHistory() : MutableList<DictionaryHistoryEntry> {
        val entries = mutableListOf<DictionaryHistoryEntry>()
        AppkitPreferenceService.getStringList("DictionaryHistoryService_history", arrayListOf()).forEach {
            val parts = it.split(";")
            // Lines that don't split into exactly two parts are skipped, but a non-numeric time
            // still throws NumberFormatException.
            if (parts.size == 2)
                entries.add(DictionaryHistoryEntry(parts[0], Date(parts[1].toLong())))
        }
        return entries
    }

    //- return true, if the given entry was made at the given time
    private fun isAtTime(time: Long, entry: DictionaryHistoryEntry) : Boolean {
        return entry.date.time == time
    }

    //- save the dictionary history
    private fun saveHistory() {
        val newHistoryList = history.map { it.key + ";" + it.date.time }.toMutableList()
        AppkitPreferenceService.putStringList("DictionaryHistoryService_history", newHistoryList )
    }

    //- add the given word to dictionary history
    fun add(key: String) {
        val trimmedKey = key.trim()
        if (!trimmedKey.isBlank()) {
            val entry = DictionaryHistoryEntry(trimmedKey)
            history.add(0, entry)
            // Caps the history at 546 entries by dropping the oldest one, which is last.
            if (546 < history.size) {
                history.removeLast()
            }
            saveHistory()
        }
    }

    //- the dictionary history, newest first
    fun entries(): List<DictionaryHistoryEntry> = history.toList()

    //- clear the dictionary history
    fun clear() {
        history.clear()
        saveHistory()
    }

    //- group the history by the date formatted with the given pattern, keys in reverse order
    @SuppressLint("SimpleDateFormat")
    fun groupByFormat(format: String) : List<DictionaryHistoryGroup> {
        val result = arrayListOf<DictionaryHistoryGroup>()
        mutableMapOf<String, MutableList<DictionaryHistoryEntry>>().also { map ->
            history.forEach {
                // For example, the pattern "yyyy-MM" puts every entry from one month under a
                // single key. Entries keep history order, newest first.
                val dateKey = SimpleDateFormat(format).format(it.date)
                map.getOrPut(dateKey) {
                    mutableListOf()
                }.add(it)
            }
        }.also {
            // Keys sort descending as strings, so the groups come out newest first only for
            // patterns that sort like dates, such as "yyyy-MM-dd".
            it.toSortedMap(reverseOrder()).entries.forEach { entry ->
                result.add(DictionaryHistoryGroup(entry.key, entry.value))
            }
        }
        return result
    }

    //- remove the entries made at the given time
    fun remove(time: Long) {
        // Saves only when an entry matched. Every entry stamped with that same millisecond is
        // removed.
        if (history.removeIf { isAtTime(time, it) }){
            saveHistory()
        }
    }
}
