/*
 * Exercises the kanji-selection page through its segmented control, four collection views and
 * result list. startPage opens a fresh top screen before each test and keeps the views. choose
 * taps a segment and then a collection row, and idles until the list shows the expected kanji. The
 * listed property assumes every result row is a KanjiLight item, so any other row type makes it
 * throw ClassCastException.
 */
package jp.co.valmera.dictionary.tab

import jp.co.valmera.appkit.view.AppkitSegmentedView
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabChoiceFragment
import jp.co.valmera.dictionary.tab.view.DictionaryTabCollectionView
import jp.co.valmera.dictionary.tab.view.DictionaryTabCollectionView.Item
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView.ListItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The 漢字選択 page: bushu, stroke count, school grade and kanken collections. */
@RunWith(RobolectricTestRunner::class)
class ChoiceTest {
    private lateinit var segments: AppkitSegmentedView
    private lateinit var collections: List<DictionaryTabCollectionView>
    private lateinit var list: DictionaryTabListView
    private lateinit var page: DictionaryTabChoiceFragment

    private val listed get() = list.items.joinToString("") { (it as ListItem.KanjiLight).model.kanji }

    @Before
    fun startPage() {
        page = startTopScreen().page()
        val root = page.requireView()
        segments = root.findViewById(R.id.modeSegmentedView)!!
        collections = listOf(R.id.bushuCollectionView, R.id.strokeCountCollectionView, R.id.gradeCollectionView, R.id.kankenCollectionView)
            .map { root.findViewById(it)!! }
        list = root.findViewById(R.id.listView)!!
    }

    /**
     * Reads the items straight from the collection's adapter, so it reflects what is bound, not
     * only the rows on screen.
     */
    private fun items(index: Int) = (collections[index].adapter as DictionaryTabCollectionView.Adapter).items

    /** Shows the collection, taps its item at position and returns the kanji listed. */
    private fun choose(index: Int, position: Int, listed: String): String {
        segments.getChildAt(index).performClick()
        collections[index].clickRow(position)
        // The list updates asynchronously, so the test waits for the expected text instead of
        // reading it at once.
        idleUntil { this.listed == listed }
        return this.listed
    }

    @Test
    fun eachCollectionListsTheKanjiOfTheChosenItem() {
        // Before any choice, the page already lists 一三, its default selection.
        idleUntil { listed == "一三" }
        // Finds the bushu with id 75 by scanning rather than by a fixed position, because section
        // rows sit between the bushu rows.
        assertEquals("木林森本村", choose(0, items(0).indexOfFirst { it is Item.Bushu && it.model.id == 75 }, "木林森本村"))
        // The third stroke-count row is 3 strokes with 5 kanji, matching the five kanji listed
        // next.
        assertEquals(Item.StrokeCount(3, 5), items(1)[2])
        assertEquals("三口山川大", choose(1, 2, "三口山川大"))
        assertEquals(Item.Grade("小学校2年", 4), items(2)[1])
        assertEquals("明国岩米", choose(2, 1, "明国岩米"))
        assertEquals(Item.Kanken("漢検1級", 1), items(3)[11])
        assertEquals("國", choose(3, 11, "國"))
    }

    @Test
    fun newItemsReplaceTheShownRows() {
        collections[0].setItems(listOf(Item.Section("x"), Item.StrokeCount(9, 1)))
        idleUntil { collections[0].childCount == 2 }
    }

    @Test
    fun countsMatchTheListsAndEmptyStrokeCountsGetNoSection() {
        val sections = items(0).filterIsInstance<Item.Section>().map { it.name }
        // There is no 部首 5画 section: a stroke count with no bushu gets no header.
        assertEquals(listOf("部首 1画", "部首 2画", "部首 3画", "部首 4画", "部首 6画"), sections)
        for (grade in items(2).filterIsInstance<Item.Grade>()) {
            // Each grade's characterCount must equal the size of the realm query for that grade,
            // so the counts shown cannot drift from the data.
            assertEquals(grade.name, grade.characterCount, app.realmService.findKanjiByGrade(grade.name).size)
        }
        for (kanken in items(3).filterIsInstance<Item.Kanken>()) {
            assertEquals(kanken.name, kanken.characterCount, app.realmService.searchKanjiByGrade(kanken.name).size)
        }
    }

    @Test
    fun tappingTheShownSegmentAgainOrLeavingThePageResetsTheSelection() {
        choose(1, 2, "三口山川大")
        // Tapping the segment already shown resets its collection to the first row, 1 stroke,
        // which lists 一.
        segments.getChildAt(1).performClick()
        idleUntil { listed == "一" }
        assertEquals(Item.StrokeCount(1, 1), collections[1].selectedItem)

        choose(2, 1, "明国岩米")
        // Leaving the page also goes back to the first segment and the default list.
        page.onPageHidden()
        idleUntil { listed == "一三" }
        assertEquals(0, segments.selectedIndex)
    }
}
