/*
 * Pairs a formatted date label with the history entries that share it.
 */
package jp.mivivia.dictionary.service

data class DictionaryHistoryGroup(
    val format: String,
    val models: List<DictionaryHistoryEntry>
)
