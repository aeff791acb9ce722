package jp.co.valmera.dictionary.tab

import jp.co.valmera.dictionary.tab.activity.DictionaryTabTopLightActivity

/**
 * The app: its top screen is the light one.
 */
class DictionaryKanjiPlusApplication : DictionaryTabApplication() {
    override fun isLightMode() = true

    override fun getMainActivityClass() = DictionaryTabTopLightActivity::class
}
