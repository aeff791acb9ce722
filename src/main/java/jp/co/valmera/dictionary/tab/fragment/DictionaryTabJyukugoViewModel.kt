/*
 * Runs dictionary lookups on Dispatchers.Default and publishes them as list items through results.
 * Both search and recognizeStrokes cancel searchJob before launching a new one, so a newer request
 * supersedes an older one. An input with no kanji, as judged by filterKanjiCharacters, is looked
 * up by pronunciation; otherwise searchJyukugos is used.
 */
package jp.co.valmera.dictionary.tab.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.kanji.model.JyukugoEntity
import dictionary.tab.kanji.KanjiItemFactory
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiView
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DictionaryTabJyukugoViewModel : ViewModel() {

    /**
     * This is the last launched lookup. A cancelled job does not reach its _results assignment,
     * because withContext checks for cancellation when it returns.
     */
    private var searchJob: Job? = null

    private val _results = MutableLiveData<List<DictionaryTabListView.ListItem>>()
    val results: LiveData<List<DictionaryTabListView.ListItem>> get() = _results
    private val application = AppkitApplication.instance as DictionaryTabApplication

    private suspend fun searchCandidates(
        input: String,
        title: String
    ): List<DictionaryTabListView.ListItem> = withContext(Dispatchers.Default) {
        mutableListOf<DictionaryTabListView.ListItem>().apply {
            // An empty input yields an empty list.
            if (input.isNotEmpty()) {
                val jyukugoModels: List<JyukugoEntity> = when {
                    application.realmService.filterKanjiCharacters(input).isEmpty() ->
                        application.realmService.findJyukugosByPronunciation(input)
                    else ->
                        application.realmService.searchJyukugos(input)
                }
                // A section header is added only when there are matches and a title was given.
                if (jyukugoModels.isNotEmpty() && title.isNotEmpty()) {
                    add(DictionaryTabListView.ListItem.Section(title))
                }
                addAll(KanjiItemFactory.buildJyukugoItems(jyukugoModels))
            }
        }
    }

    fun recognizeStrokes(tegakiView: AppkitTegakiView, input: String): List<String> {
        searchJob?.cancel()
        // Recognition runs synchronously on the calling thread, before the coroutine starts.
        val recognizedKanjiCandidates = KanjiItemFactory.recognizeKanjiCandidates(tegakiView)
        searchJob = viewModelScope.launch {
            if (recognizedKanjiCandidates.isNotEmpty()) {
                // For example, input "A" with top candidate "B" searches "AB", with "AB" plus a
                // fixed suffix as the header.
                val newKeyword = input + recognizedKanjiCandidates[0]
                _results.value = searchCandidates(newKeyword, "$newKeyword の仮検索")
            } else {
                _results.value = searchCandidates(input, "")
            }
        }
        // The candidates are returned before the search finishes.
        return recognizedKanjiCandidates
    }

    fun search(input: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            _results.value = searchCandidates(input, "")
        }
    }
}
