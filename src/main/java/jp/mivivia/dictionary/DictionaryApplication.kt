/*
 * Application base that lazily creates a dictionary service and a history service on first access,
 * through open getters that subclasses may override. It also prepares the dictionary store during
 * setup.
 */
package jp.mivivia.dictionary

import app.base.AdApplication
import jp.mivivia.dictionary.service.DictionaryService
import jp.mivivia.dictionary.service.HistoryService

abstract class DictionaryApplication : AdApplication() {

    private val realmServiceDelegate = lazy {
        return@lazy DictionaryService()
    }
    open val realmService: DictionaryService get() {
        return realmServiceDelegate.value
    }

    private val historyServiceDelegate = lazy {
        return@lazy HistoryService()
    }
    open val historyService: HistoryService get() {
        return historyServiceDelegate.value
    }

    override fun setup() {
        super.setup()
        // This runs after the parent's setup and opens the store before needsCopy is asked.
        realmService.open()
        // The first start (or a new version) loads the dictionary data into the store.
        if (realmService.needsCopy()) {
            realmService.setup()
        }
    }
}
