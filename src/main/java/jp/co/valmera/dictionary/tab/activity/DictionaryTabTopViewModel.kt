/*
 * Gives the top screen its tab fragments and a way to free resources, deciding both from the
 * app-wide application object.
 */
package jp.co.valmera.dictionary.tab.activity

import androidx.lifecycle.ViewModel
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.dictionary.tab.DictionaryKanjiPlusApplication
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabChoiceFragment
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabJyukugoMultiFragment
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabKanjiMultiFragment
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabTopFragment

class DictionaryTabTopViewModel : ViewModel() {
    /**
     * The cast runs once per view model, and an application of another type throws
     * ClassCastException here.
     */
    private val application = AppkitApplication.instance as DictionaryTabApplication

    fun releaseUnused() {
        if (application.resourceManager.needsRelease()) {
            application.resourceManager.release()
        }
    }

    fun getTopFragments(): List<DictionaryTabTopFragment> {
        // Only the kanji-plus application gets tabs: kanji, jyukugo, then choice, with fresh
        // instances on each call. Any other application gets an empty list.
        return if (application is DictionaryKanjiPlusApplication) {
            listOf(
                DictionaryTabKanjiMultiFragment(),
                DictionaryTabJyukugoMultiFragment(),
                DictionaryTabChoiceFragment()
            )
        } else {
            listOf()
        }
    }
}
