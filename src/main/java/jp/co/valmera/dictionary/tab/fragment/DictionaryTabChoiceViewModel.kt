/*
 * Builds the choice lists for a kanji dictionary tab and turns a chosen entry into kanji list
 * items. getCategoryItems maps a tab position to one of four builders. Each builder reads bushu or
 * kanji records from the application's realmService and groups or counts them into items. select
 * takes one of those items, cancels any query still running, and runs queryItems on
 * Dispatchers.Default. The result is posted to the LiveData returned by getItems, while the
 * builders run on the caller's thread.
 */
package jp.co.valmera.dictionary.tab.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.util.toFormattedResourceString

import dictionary.tab.kanji.KanjiItemFactory

import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import jp.co.valmera.dictionary.tab.R
import jp.co.valmera.dictionary.tab.view.DictionaryTabCollectionView
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DictionaryTabChoiceViewModel : ViewModel() {

    /**
     * The cast throws ClassCastException if the application instance is not a
     * DictionaryTabApplication.
     */
    private val application = AppkitApplication.instance as DictionaryTabApplication

    private val items = MutableLiveData<List<DictionaryTabListView.ListItem>>()

    /**
     * Holds the latest query started by select, so the next select can cancel it.
     */
    private var job: Job? = null

    /**
     * 部首選択のアイテム作成
     */
    private fun buildBushuItems(): List<DictionaryTabCollectionView.Item> {
        val result = mutableListOf<DictionaryTabCollectionView.Item>()
        val bushus = application.realmService.findBushus()
        // Falls back to 1 when there are no bushus, so the loop finds nothing and the result stays
        // empty.
        val maxStrokeCount = bushus.maxByOrNull { it.stroke_count }?.stroke_count ?: 1
        for (strokeCount in 1..maxStrokeCount) {
            val filteredItems = bushus.filter { it.stroke_count == strokeCount }
            // For stroke counts 1, 2 and 4 the loop runs 1..4 and skips 3, so no section header is
            // added for a count with no bushus.
            if (filteredItems.isNotEmpty()) {
                // セクションアイテムを作成
                val strokeMessage = R.string.appkit_component_d_stroke.toFormattedResourceString(strokeCount)
                result.add(DictionaryTabCollectionView.Item.Section(strokeMessage))
                // 部首アイテムを作成
                result.addAll(filteredItems.map { DictionaryTabCollectionView.Item.Bushu(it) })
            }
        }
        return result
    }

    /**
     * 学年選択のアイテムを作成
     */
    private fun buildGradeItems(): List<DictionaryTabCollectionView.Item> {
        val result = mutableListOf<DictionaryTabCollectionView.Item>()
        val kanjis = application.realmService.listAllKanji()
        // Grades are matched by prefix, and each name yields an item even when its count is 0, in
        // this fixed order.
        for (gradeName in listOf("小学校1年", "小学校2年", "小学校3年", "小学校4年", "小学校5年", "小学校6年", "中学校", "高校")) {
            val filteredItems = kanjis.filter { it.grade.startsWith(gradeName) }
            result.add(DictionaryTabCollectionView.Item.Grade(gradeName, filteredItems.size))
        }
        return result
    }

    /**
     * 漢検選択のアイテムを作成
     */
    private fun buildKankenItems(): List<DictionaryTabCollectionView.Item> {
        val result = mutableListOf<DictionaryTabCollectionView.Item>()
        val kanjis = application.realmService.listAllKanji()
        for (kankenName in listOf("漢検10級", "漢検9級", "漢検8級", "漢検7級", "漢検6級", "漢検5級", "漢検4級", "漢検3級", "漢検準2級", "漢検2級", "漢検準1級", "漢検1級")) {
            // Kanken levels are matched against the end of the same grade field, so one kanji can
            // be counted both here and under a school grade.
            val filteredItems = kanjis.filter { it.grade.endsWith(kankenName) }
            result.add(DictionaryTabCollectionView.Item.Kanken(kankenName, filteredItems.size))
        }
        return result
    }

    /**
     * 画数選択のアイテムを作成
     */
    private fun buildStrokeCountItems(): List<DictionaryTabCollectionView.Item> {
        val result = mutableListOf<DictionaryTabCollectionView.Item>()
        val kanjis = application.realmService.listAllKanji()

        val groupedByStrokeCount = kanjis.groupBy { it.stroke_count }

        // toSortedMap lists stroke counts in ascending order, and only counts that occur in the
        // data get an item.
        for ((strokeCount, items) in groupedByStrokeCount.toSortedMap()) {
            result.add(DictionaryTabCollectionView.Item.StrokeCount(strokeCount, items.size))
        }
        return result
    }

    /**
     * 選択アイテムから漢字情報を検索してリストアイテムに変換する
     */
    private suspend fun queryItems(input: DictionaryTabCollectionView.Item?): List<DictionaryTabListView.ListItem> {
        return withContext(Dispatchers.Default) {
            // A null input or any other item type, such as a Section, matches no branch and gives
            // an empty kanji list.
            val kanjis = when (input) {
                is DictionaryTabCollectionView.Item.Bushu -> application.realmService.findKanjiByBushu(input.model.id)
                is DictionaryTabCollectionView.Item.StrokeCount -> application.realmService.findKanjiByStrokeCount(input.strokeCount)
                is DictionaryTabCollectionView.Item.Grade -> application.realmService.findKanjiByGrade(input.name)
                is DictionaryTabCollectionView.Item.Kanken -> application.realmService.searchKanjiByGrade(input.name)
                else -> listOf()
            }
            KanjiItemFactory.buildKanjiItems(kanjis)
        }
    }

    fun getCategoryItems(position: Int): List<DictionaryTabCollectionView.Item> {
        // Positions 0 to 3 select bushu, stroke count, grade and kanken, and any other position
        // returns an empty list.
        return when (position) {
            0 -> buildBushuItems()
            1 -> buildStrokeCountItems()
            2 -> buildGradeItems()
            3 -> buildKankenItems()
            else -> listOf()
        }
    }

    fun getItems(): LiveData<List<DictionaryTabListView.ListItem>> = items

    fun select(item: DictionaryTabCollectionView.Item?) {
        // Without this cancel, a slower earlier query could finish last and overwrite the newer
        // selection's results.
        job?.cancel()
        job = viewModelScope.launch {
            // withContext returns to viewModelScope's main dispatcher before this assignment, so
            // setting value here happens on the main thread.
            items.value = queryItems(item)
        }
    }
}
