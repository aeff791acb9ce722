/*
 * Runs kanji lookups by bushu number, by jyukugo text or by parts on the IO dispatcher through the
 * application's realmService, and turns the matches into list items with KanjiItemFactory. Each
 * select method cancels the previous job before launching a new one in viewModelScope, and then
 * publishes the list through results. Because of that, only the latest query's list reaches
 * observers.
 */
package jp.co.valmera.dictionary.tab.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView
import dictionary.tab.kanji.KanjiItemFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DictionaryTabListViewModel : ViewModel() {
    private val _results = MutableLiveData<List<DictionaryTabListView.ListItem>>()
    val results: LiveData<List<DictionaryTabListView.ListItem>>
        get() = _results
    /**
     * Holds the query in flight, so that a slower, older query cannot overwrite the list of a
     * newer one once it is cancelled.
     */
    private var job: Job? = null
    private val application = AppkitApplication.instance as DictionaryTabApplication

    private suspend fun queryBushu(input: Int): List<DictionaryTabListView.ListItem> {
        return withContext(Dispatchers.IO) {
            val kanjis = application.realmService.findKanjiByBushu(input)
            KanjiItemFactory.buildStrokeSections(kanjis)
        }
    }

    private suspend fun queryJyukugo(input: String): List<DictionaryTabListView.ListItem> {
        return withContext(Dispatchers.IO) {
            val kanjiChars = application.realmService.filterKanjiCharacters(input)
            // When the input holds no kanji characters, an empty list is returned and
            // findKanjisByCharacters is never called.
            when {
                kanjiChars.isEmpty() -> listOf()
                else -> {
                    val kanjis = application.realmService.findKanjisByCharacters(kanjiChars)
                    KanjiItemFactory.buildKanjiItemsWithFooter(kanjis, input)
                }
            }
        }
    }

    private suspend fun queryParts(input: String): List<DictionaryTabListView.ListItem> {
        return withContext(Dispatchers.IO) {
            // The input is wrapped in semicolons before the lookup, so "木" is passed as ";木;".
            val kanjis = application.realmService.findKanjiByParts(";$input;")
            KanjiItemFactory.buildStrokeSections(kanjis)
        }
    }

    fun selectBushu(input: Int) {
        job?.cancel()
        job = viewModelScope.launch {
            // withContext returns to viewModelScope's main dispatcher, so setting value here runs
            // on the main thread, as LiveData requires.
            _results.value = queryBushu(input)
        }
    }

    fun selectJyukugo(input: String) {
        job?.cancel()
        job = viewModelScope.launch {
            _results.value = queryJyukugo(input)
        }
    }

    fun selectParts(input: String) {
        job?.cancel()
        job = viewModelScope.launch {
            _results.value = queryParts(input)
        }
    }
}
