/*
 * Loads a kanji detail off the main thread and publishes it through LiveData. select cancels any
 * earlier load and starts a new coroutine in viewModelScope. The coroutine shows progress, waits
 * for fetchDetail on Dispatchers.Default, posts the model and then hides progress. fetchDetail
 * builds the model from the app's realmService: the kanji, its bushu, three lists of related kanji
 * taken from id lists, and the jyukugo that match the kanji text.
 */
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
import app.kanji.model.DictionaryTabKanjiDetailModel

/**
 * Loads a DictionaryTabKanjiDetailModel for an id off the main thread and publishes progress as a View
 * visibility value.
 */
class DictionaryTabDetailViewModel : ViewModel() {
    private val app = AppkitApplication.instance as DictionaryTabApplication
    private val _progressLiveData = MutableLiveData<Int>()
    private val _detailLiveData = MutableLiveData<DictionaryTabKanjiDetailModel>()
    val progressLiveData: LiveData<Int>
        get() = this._progressLiveData

    val detailLiveData: LiveData<DictionaryTabKanjiDetailModel>
        get() = this._detailLiveData

    private var job: Job? = null

    /**
     * The lookups run on Dispatchers.Default. An unknown id yields an empty DictionaryTabKanjiDetailModel
     * rather than null.
     */
    private suspend fun fetchDetail(id: Int): DictionaryTabKanjiDetailModel {
        return withContext(Dispatchers.Default) {
            val service = app.realmService
            // This returns early from the withContext block only, so the caller still receives a
            // model.
            val kanji = service.findKanji(id) ?: return@withContext DictionaryTabKanjiDetailModel()
            val bushu = service.findBushu(kanji.bushu_id)
            val itaijis = service.findKanjiByIds(service.parseIds(kanji.itaiji_kanji_ids))
            val kyujis = service.findKanjiByIds(service.parseIds(kanji.kyuji_kanji_ids))
            val shinjis = service.findKanjiByIds(service.parseIds(kanji.shinji_kanji_id))
            val jyukugos = service.searchJyukugos(kanji.kanji)
            DictionaryTabKanjiDetailModel(kanji, bushu, itaijis, kyujis, shinjis, jyukugos)
        }
    }

    /**
     * 詳細の表示
     * @param id Int
     */
    fun select(id: Int) {
        // Cancelling keeps an older, slower load from overwriting the result for the newest id.
        job?.cancel()
        job = viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            _progressLiveData.value = View.VISIBLE
            _detailLiveData.value = fetchDetail(id)
            // Runs only after fetchDetail returns normally. A cancelled job never reaches this
            // line.
            _progressLiveData.value = View.GONE
        }
    }
}
