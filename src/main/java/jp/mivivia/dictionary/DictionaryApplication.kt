package jp.mivivia.dictionary

import app.base.AdApplication
import jp.mivivia.dictionary.service.DictionaryService
import jp.mivivia.dictionary.service.HistoryService

abstract class DictionaryApplication : AdApplication() {

    /**
     * Both services are built on first access, and Kotlin's lazy synchronizes that first access by
     * default.
     */
    private val realmServiceDelegate = lazy {
        return@lazy DictionaryService()
    }
    open fun getRealmService(): DictionaryService {
        return realmServiceDelegate.value
    }

    private val historyServiceDelegate = lazy {
        return@lazy HistoryService()
    }
    open fun getHistoryService(): HistoryService {
        return historyServiceDelegate.value
    }

    override fun setup() {
        super.setup()
        // Opening happens after the base setup, through the overridable getter, so a subclass's
        // service is the one opened.
        getRealmService().open()
    }
}
