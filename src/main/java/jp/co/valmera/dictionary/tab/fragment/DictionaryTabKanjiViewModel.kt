/*
 * Runs kanji searches on a background dispatcher and publishes the resulting list items through
 * results. Text input is searched in one of two ways: by the kanji characters it contains, or,
 * when it contains none, by keyword matches that are resolved back to kanji records. Handwriting
 * input is first turned into candidate characters and then looked up the same way. Both searches
 * share one job slot, so starting either kind of search cancels the one still running.
 */
package jp.co.valmera.dictionary.tab.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiView
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView
import dictionary.tab.kanji.KanjiItemFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DictionaryTabKanjiViewModel : ViewModel() {
    /**
     * The cast runs when the view model is constructed and throws if the application instance is
     * not a DictionaryTabApplication.
     */
    private val application = (AppkitApplication.instance as DictionaryTabApplication)

    private val mutableResults = MutableLiveData<List<DictionaryTabListView.ListItem>>()

    val results: LiveData<List<DictionaryTabListView.ListItem>>
        get() = mutableResults

    /**
     * Holds the latest search. Cancelling it before each launch keeps an older, slower lookup from
     * overwriting newer results.
     */
    private var selectJob: Job? = null

    fun searchText(input: String = "") {
        selectJob?.cancel()
        selectJob = viewModelScope.launch {
            // The assignment runs back on viewModelScope's main dispatcher after withContext
            // returns, so setting value directly is allowed here.
            mutableResults.value = fetchByText(input)
        }
    }

    fun searchTegaki(input: AppkitTegakiView) {
        selectJob?.cancel()
        selectJob = viewModelScope.launch {
            mutableResults.value = fetchByTegaki(input)
        }
    }

    private suspend fun fetchByText(input: String): List<DictionaryTabListView.ListItem> {
        return withContext(Dispatchers.Default) {
            // Empty or whitespace-only input skips the database and yields an empty item list.
            val entities = if (input.isBlank()) {
                emptyList()
            } else {
                val kanjiChars = application.realmService.filterKanjiCharacters(input)
                if (kanjiChars.isEmpty()) {
                    // No kanji in the input: look it up by keyword instead
                    val keywordResults = application.realmService.findKanjiKeywords(input)
                    // Keywords whose kanji_id finds no kanji are dropped rather than producing
                    // null items.
                    keywordResults.mapNotNull { keyword ->
                        application.realmService.findKanji(keyword.kanji_id)
                    }
                } else {
                    application.realmService.findKanjisByCharacters(kanjiChars)
                }
            }
            KanjiItemFactory.buildKanjiItems(entities)
        }
    }

    private suspend fun fetchByTegaki(input: AppkitTegakiView): List<DictionaryTabListView.ListItem> {
        return withContext(Dispatchers.Default) {
            val candidates = KanjiItemFactory.recognizeKanjiCandidates(input)
            // The recognized candidates are converted to an array because this lookup takes an
            // array.
            val entities = application.realmService.findKanjisByCharacters(candidates.toTypedArray())
            KanjiItemFactory.buildKanjiItems(entities)
        }
    }
}
