package jp.co.valmera.dictionary.tab.activity

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.kanji.model.KanjiDetailModel

/**
 * Loads a KanjiDetailModel for an id off the main thread and publishes progress as a View
 * visibility value.
 */
class DictionaryTabDetailViewModel : ViewModel() {
    private val app = AppkitApplication.getApplication() as DictionaryTabApplication
    private val _progressLiveData = MutableLiveData<Int>()
    private val _detailLiveData = MutableLiveData<KanjiDetailModel>()
    val progressLiveData: LiveData<Int>
        get() = this._progressLiveData

    val detailLiveData: LiveData<KanjiDetailModel>
        get() = this._detailLiveData

    private var job: Job? = null

    /**
     * The lookups run on Dispatchers.Default. An unknown id yields an empty KanjiDetailModel
     * rather than null.
     */
    private suspend fun fetchDetail(id: Int): KanjiDetailModel {
        return withContext(Dispatchers.Default) {
            val service = app.realmService
            val kanji = service.findKanji(id) ?: return@withContext KanjiDetailModel()
            val bushu = service.findBushu(kanji.bushuId)
            val itaijis = service.findKanjiByIds(service.parseIds(kanji.itaijiKanjiIds))
            val kyujis = service.findKanjiByIds(service.parseIds(kanji.kyujiKanjiIds))
            val shinjis = service.findKanjiByIds(service.parseIds(kanji.shinjiKanjiId))
            val jyukugos = service.searchJyukugos(kanji.kanji)
            KanjiDetailModel(kanji, bushu, itaijis, kyujis, shinjis, jyukugos)
        }
    }

    /**
     * 詳細の表示
     * @param id Int
     */
    fun select(id: Int) {
        // Cancelling the previous load stops a slower, earlier fetch from overwriting the newer
        // result.
        job?.cancel()
        job = viewModelScope.launch {
            // viewModelScope runs on the main thread, so LiveData.value can be set directly.
            _progressLiveData.value = View.VISIBLE
            _detailLiveData.value = fetchDetail(id)
            _progressLiveData.value = View.GONE
        }
    }
}
