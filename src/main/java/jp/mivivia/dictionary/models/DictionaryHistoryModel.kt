/*
 * Serializable record of a word plus a timestamp that defaults to its creation time.
 */
package jp.mivivia.dictionary.models

import java.io.Serializable
import java.util.Date

class DictionaryHistoryModel(val word: String) : Serializable {
    var date : Date = Date()     //- 日付

    companion object {
        private const val serialVersionUID = 1L
    }
}
