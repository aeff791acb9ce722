/*
 * Immutable history entry pairing a key with a timestamp that defaults to its creation time.
 */
package jp.mivivia.dictionary.service

import java.util.Date

data class DictionaryHistoryEntry(
    val key: String,
    val date: Date = Date()
) {
    override fun toString(): String = "DictionaryHistoryModel2(key=$key, date=$date)"
}
