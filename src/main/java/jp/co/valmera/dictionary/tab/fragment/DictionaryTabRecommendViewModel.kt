/*
 * Loads a fixed set of kanji characters on a background dispatcher and publishes them as list
 * items through results. Each call to select starts a new load without cancelling earlier ones, so
 * when calls overlap, whichever load finishes last sets the value.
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

class DictionaryTabRecommendViewModel : ViewModel() {
    private val application = (AppkitApplication.instance as DictionaryTabApplication)

    private val mutableResults = MutableLiveData<List<DictionaryTabListView.ListItem>>()

    val results: LiveData<List<DictionaryTabListView.ListItem>>
        get() = mutableResults

    fun select() {
        viewModelScope.launch {
            // This runs on viewModelScope's main dispatcher after the background work returns, so
            // setting value directly is allowed.
            mutableResults.value = fetchRecommended()
        }
    }

    private suspend fun fetchRecommended(): List<DictionaryTabListView.ListItem> {
        return withContext(Dispatchers.Default) {
            // These thirty characters are the entire recommendation set, and it is the same on
            // every call.
            val recommendList = arrayOf(
                "飛", "上", "左", "右", "入", "九", "我", "必", "世",
                "成", "凸", "亞", "臼", "凹", "卵", "韮", "彙", "牽",
                "鼎", "齋", "鬱", "璽", "薔", "靈", "蠟", "殲",
                "蕭", "繩", "甕", "龜"
            )
            val entityList = application.realmService.findKanjisByCharacters(recommendList)
            // The query results go straight to the item builder without any filtering or
            // reordering here.
            KanjiItemFactory.buildKanjiItems(entityList)
        }
    }
}
