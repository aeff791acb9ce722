/*
 * Publishes radical lookup results as LiveData for the UI to observe. The unfiltered result is
 * built once, when the view model is constructed. Each select call then runs the lookup off the
 * main thread. It publishes either that cached list or a freshly filtered list grouped into
 * stroke-count sections.
 */
package jp.co.valmera.dictionary.tab.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView
import dictionary.tab.kanji.KanjiItemFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DictionaryTabBushuViewModel : ViewModel() {
    /**
     * The cast requires the running application to be a DictionaryTabApplication; otherwise
     * constructing this view model throws ClassCastException.
     */
    private val application = AppkitApplication.instance as DictionaryTabApplication
    private val mutableResults = MutableLiveData<List<DictionaryTabListView.ListItem>>()

    val results: LiveData<List<DictionaryTabListView.ListItem>>
        get() = mutableResults

    /**
     * This is built from the no-argument findBushus() call during construction, so blank queries
     * reuse it without another lookup.
     */
    private val items: List<DictionaryTabListView.ListItem> =
        KanjiItemFactory.buildStrokeCountSections(application.realmService.findBushus())

    // 入力が空なら全部首、そうでなければ入力に合う部首を返す
    private suspend fun queryBushus(input: String): List<DictionaryTabListView.ListItem> = withContext(Dispatchers.Default) {
        // isBlank also treats whitespace-only input such as "  " as blank, so that input returns
        // the cached list too.
        if (input.isBlank()) {
            items
        } else {
            val bushus = application.realmService.findBushus(input)
            KanjiItemFactory.buildStrokeCountSections(bushus)
        }
    }

    /**
     * Each call launches a separate coroutine, so results are published in the order their lookups
     * complete.
     */
    fun select(input: String) {
        viewModelScope.launch {
            // viewModelScope runs this block on the main thread, where setting value directly is
            // allowed; only the lookup runs in queryBushus's context.
            mutableResults.value = queryBushus(input)
        }
    }

}
