/*
 * Drives the compound search page of the top screen through its text input, its list and its
 * handwriting panel. The handwriting engine is replaced by the `LicensedHwr` shadow, whose shared
 * `candidates` string decides what a stroke recognises. Each test resets that string and reopens
 * the top screen. Typing sets the input and waits on the expected row count, and the stroke tests
 * then check the provisional search, the candidate buttons and how those buttons edit the input.
 */
package jp.co.valmera.dictionary.tab

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.valmera.dictionary.tab.activity.DictionaryTabListActivity
import jp.co.valmera.dictionary.tab.activity.DictionaryTabTopLightActivity
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabJyukugoMultiFragment
import jp.co.valmera.dictionary.tab.view.DictionaryTabInputLayout
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView.ListItem
import jp.co.valmera.dictionary.tab.view.DictionaryTabTegakiInputLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The 熟語検索 page of the top screen. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["corp.pux.rakuhira.rakuhira"], shadows = [LicensedHwr::class])
class JyukugoSearchTest {
    private lateinit var top: DictionaryTabTopLightActivity
    private lateinit var input: DictionaryTabInputLayout
    private lateinit var list: DictionaryTabListView
    private lateinit var panel: DictionaryTabTegakiInputLayout

    /**
     * Sections become their title in brackets and any other row is cast to a compound row, so an
     * unexpected row type fails the test.
     */
    private val rows
        get() = list.items.map { if (it is ListItem.Section) "[${it.title}]" else (it as ListItem.JyukugoLight).model.jyukugo }
    private val buttons get() = panel.findViewById<RecyclerView>(R.id.horizontalRecyclerView)

    @Before
    fun startPage() {
        // `candidates` is a companion value shared by every test, so it is cleared before each
        // one.
        LicensedHwr.candidates = ""
        top = startTopScreen()
        val root = top.page<DictionaryTabJyukugoMultiFragment>().requireView()
        input = root.findViewById(R.id.inputLayout)!!
        list = root.findViewById(R.id.listView)!!
        panel = root.findViewById(R.id.tegakiInputLayout)!!
    }

    /**
     * `count` is the condition waited on, so it must match the number of rows the text will
     * produce.
     */
    private fun type(text: String, count: Int) {
        input.text = text
        idleUntil { list.items.size == count }
    }

    @Test
    fun aReadingOrKanjiListsTheCompoundsAndARowOpensTheListScreen() {
        type("にほん", 2)
        assertEquals(listOf("二本", "日本"), rows)
        // Clearing the input between searches empties the list before the next query.
        type("", 0)
        type("林", 3)
        assertEquals(listOf("山林", "森林", "竹林"), rows)
        // The panel's label mirrors the typed text.
        assertEquals("林", panel.tegakiLayout.findViewById<TextView>(R.id.textView).text.toString())
        type("ぬぬ", 0)

        type("休", 1)
        // 休 yields one compound, 休日, and tapping it opens the list screen with that compound as
        // `value`.
        list.clickRow(0)
        val next = shadowOf(top).nextStartedActivity
        assertEquals(DictionaryTabListActivity::class.java.name, next.component!!.className)
        assertEquals("休日", next.getStringExtra("value"))
    }

    @Test
    fun aCandidateRunsTheProvisionalSearchAndItsButtonInsertsIt() {
        type("山", 4)
        LicensedHwr.candidates = "林水"
        // With 山 typed and candidates 林 and 水, the stroke searches the text plus the first
        // candidate, 山林, under a provisional section, and shows one button per candidate.
        panel.tegakiLayout.tegakiView.stroke()
        idleUntil { list.items.size == 2 }
        assertEquals(listOf("[山林 の仮検索]", "山林"), rows)
        assertEquals(2, buttons.adapter!!.itemCount)

        // With the cursor at 0, the second button inserts 水 before 山, and inserting clears the
        // buttons.
        input.editText.setSelection(0)
        buttons.clickRow(1)
        idleUntil { input.text == "水山" }
        assertEquals(0, buttons.adapter!!.itemCount)
        // With the cursor at 1, backspace removes the character before it, 水, while the delete
        // button clears the whole input.
        input.editText.setSelection(1)
        panel.findViewById<View>(R.id.backSpaceButton).performClick()
        assertEquals("山", input.text)
        panel.findViewById<View>(R.id.deleteButton).performClick()
        assertEquals("", input.text)
    }

    @Test
    fun withoutCandidatesAStrokeSearchesTheTypedTextUntitled() {
        type("山", 4)
        panel.tegakiLayout.tegakiView.stroke()
        idleUntil { true }
        // Without candidates the stroke reruns the typed text, giving the same four rows as typing
        // did, with no section.
        assertEquals(listOf("山林", "山水", "岩山", "山村"), rows)
        assertEquals(0, buttons.adapter!!.itemCount)
    }

    @Test
    fun leavingThePageResetsIt() {
        LicensedHwr.candidates = "林"
        type("山", 4)
        panel.tegakiLayout.tegakiView.stroke()
        idleUntil { buttons.adapter!!.itemCount == 1 }
        // Hiding the page clears the list, the input and the candidate buttons.
        top.page<DictionaryTabJyukugoMultiFragment>().onPageHidden()
        idleUntil { list.items.isEmpty() }
        assertEquals("", input.text)
        assertEquals(0, buttons.adapter!!.itemCount)
    }
}
