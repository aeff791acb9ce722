package jp.co.valmera.dictionary.tab

import android.app.Activity
import io.realm.Realm
import jp.co.valmera.dictionary.tab.activity.DictionaryTabDetailKanjiActivity
import jp.co.valmera.dictionary.tab.services.DictionaryTabRealmService
import jp.mivivia.dictionary.DictionaryApplication

/**
 * 漢字辞典アプリケーション: its dictionary is a DictionaryTabRealmService.
 */
abstract class DictionaryTabApplication : DictionaryApplication() {

    private val tabRealmService by lazy { DictionaryTabRealmService() }

    override val realmService: DictionaryTabRealmService
        get() = tabRealmService

    /**
     * Every `realm` access of the dictionary opens a store instance that nothing closes; this
     * closes the ones still open.
     */
    inner class ResourceManager {
        fun needsRelease() = Realm.getGlobalInstanceCount(realmService.configuration) > 0

        fun release() {
            Realm.closeInstances(realmService.configuration)
        }
    }

    val resourceManager = ResourceManager()

    // The light screens (white, accent-tinted buttons) or the dark ones.
    open fun isLightMode() = false

    fun isDarkMode() = !isLightMode()

    val usesPrimaryColor: Boolean
        get() = isLightMode()

    fun usesAccentTint() = isLightMode()

    fun openKanjiDetail(activity: Activity, id: Int) {
        DictionaryTabDetailKanjiActivity.start(activity, id)
    }
}
