/*
 * Keeps the search query history as JSON in preferences, while viewed words are read and deleted
 * through DictionaryHistoryService and turned into DictionaryHistoryModel objects. Clearing
 * empties both histories.
 */
package jp.mivivia.dictionary.service

import java.util.Date
import jp.co.valmera.appkit.services.AppkitPreferenceService
import jp.co.valmera.appkit.services.JsonConverter
import jp.mivivia.dictionary.models.DictionaryHistoryModel

class HistoryService {

    companion object {
    }
    var query = ""
    val history : MutableList<DictionaryHistoryModel> = loadHistory()

    //- 辞書検索のクエリ履歴をロードする
    private fun loadHistory(): MutableList<DictionaryHistoryModel> {
        val models = mutableListOf<DictionaryHistoryModel>()
        val json = AppkitPreferenceService.getString("history","")
        if (json.isNotBlank()) {
            // Each record must carry a string "word" and a long "date", and the list starts empty
            // when nothing is stored.
            val records = JsonConverter.fromJson(json, ArrayList<LinkedHashMap<String, Any>>()::class.java)
            for (record in records) {
                val model = DictionaryHistoryModel(record["word"] as String)
                model.date = Date(record["date"] as Long)
                models.add(model)
            }
        }
        return models
    }

    //- クエリ履歴を保存する
    private fun saveHistory() {
        val json = JsonConverter.toJson(history)
        AppkitPreferenceService.putString("history", json)
    }

    //- クエリ履歴と辞書の閲覧履歴をクリアする
    fun clear() {
        history.clear()
        saveHistory()
        DictionaryHistoryService.clear()
    }

    //- 辞書の閲覧履歴 (DictionaryHistoryService が記録したもの) を新しい順に返す
    fun getWords(): List<DictionaryHistoryModel> = DictionaryHistoryService.entries().map { entry ->
        DictionaryHistoryModel(entry.key).also { it.date = entry.date }
    }

    //- 閲覧履歴を1件削除する
    fun delete(model: DictionaryHistoryModel) {
        // Removes every stored entry with the same millisecond timestamp, not just this one.
        DictionaryHistoryService.remove(model.date.time)
    }

    //- 同じ語の閲覧履歴をすべて削除する
    fun removeWord(word: String) {
        // Each matching entry is deleted separately, so the history is saved once for each match.
        getWords().filter(SameWordPredicate(DictionaryHistoryModel(word))).forEach(::delete)
    }

    //- クエリ履歴を削除する
    fun remove(model: DictionaryHistoryModel) {
        // DictionaryHistoryModel does not override equals, so only this same instance is removed.
        history.remove(model)
        saveHistory()
    }
}
