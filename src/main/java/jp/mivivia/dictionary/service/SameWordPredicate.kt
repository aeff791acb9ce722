/*
 * Function object that matches history models by word alone, ignoring their dates, for use as a
 * filter.
 */
package jp.mivivia.dictionary.service

import jp.mivivia.dictionary.models.DictionaryHistoryModel

internal class SameWordPredicate(val model: DictionaryHistoryModel) : (DictionaryHistoryModel) -> Boolean {
    override fun invoke(candidate: DictionaryHistoryModel): Boolean {
        return candidate.word == model.word
    }
}
