/*
 * Drives the kanji search page of the top screen: typed text, the handwriting pad with its undo
 * and clear buttons and its stroke limit, the tutorial example, the page reset and the bottom
 * sheet. The `LicensedHwr` shadow answers recognition with the code points of `candidates`, which
 * is reset to empty before each test. The tutorial flag is also reset, so every test starts with
 * the example shown. Typed input is checked by waiting on the expected row count, and taps are
 * checked by the started intent or the latest dialog.
 */
package jp.co.valmera.dictionary.tab

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.valmera.appkit.services.AppkitPreferenceService
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiLayout
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiView
import jp.co.valmera.dictionary.tab.activity.DictionaryTabDetailKanjiActivity
import jp.co.valmera.dictionary.tab.activity.DictionaryTabTopLightActivity
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabKanjiMultiFragment
import jp.co.valmera.dictionary.tab.view.DictionaryTabInputLayout
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView.ListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The 漢字検索 page of the top screen. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["corp.pux.rakuhira.rakuhira"], shadows = [LicensedHwr::class])
class KanjiSearchTest {
    private lateinit var top: DictionaryTabTopLightActivity
    private lateinit var input: DictionaryTabInputLayout
    private lateinit var list: DictionaryTabListView
    private lateinit var pad: AppkitTegakiLayout

    /**
     * Every row is cast to a kanji row, so this helper suits only results without request or
     * section rows.
     */
    private val kanji get() = list.items.map { (it as ListItem.KanjiLight).model.kanji }

    @Before
    fun startPage() {
        LicensedHwr.candidates = ""
        // Resetting the flag shows the tutorial example on the pad, which
        // `theFirstClearEndsTheTutorial` relies on.
        DictionaryTabKanjiMultiFragment.setTutorialCompleted(false)
        top = startTopScreen()
        val root = top.page<DictionaryTabKanjiMultiFragment>().requireView()
        input = root.findViewById(R.id.inputLayout)!!
        list = root.findViewById(R.id.listView)!!
        pad = root.findViewById(R.id.tegakiLayout)!!
    }

    private fun type(text: String, rows: Int) {
        input.text = text
        idleUntil { list.items.size == rows }
    }

    @Test
    fun typedKanjiListsThemAndAnUnknownOneAsksForARequest() {
        // Typed kanji are listed one row per character, in the typed order.
        type("日本", 2)
        assertEquals(listOf("日", "本"), kanji)

        // Here the two characters give a single request row. Confirming it logs a request event
        // for 鬱 and then shows the thanks message.
        type("x鬱", 1)
        assertTrue(list.items[0] is ListItem.RequestLight)
        list.clickRow(0)
        latestDialog.ok()
        assertTrue(analyticsLog().last().contains("content_type=request, item_id=鬱"))
        assertEquals(top.getString(R.string.appkit_add_request_thanks), latestDialog.message)
    }

    @Test
    fun typedReadingIsLookedUpByKeywordAndATappedKanjiOpensItsDetail() {
        // Kana are looked up as a keyword: やま finds 山, whose detail screen opens with id 11.
        type("やま", 1)
        assertEquals(listOf("山"), kanji)
        list.clickRow(0)
        val next = shadowOf(top).nextStartedActivity
        assertEquals(DictionaryTabDetailKanjiActivity::class.java.name, next.component!!.className)
        assertEquals(11, next.getIntExtra("id", -1))

        // A reading with no match and a lone space both give no rows, and the clear button empties
        // both the input and the list.
        type("なし", 0)
        type("山", 1)
        type(" ", 0)
        type("山", 1)
        input.findViewById<View>(R.id.clearButton).performClick()
        idleUntil { list.items.isEmpty() }
        assertEquals("", input.text)
    }

    @Test
    fun strokeEndRunsTheHandwritingSearch() {
        val view = pad.tegakiView
        type("日", 1)
        // the refused engine finds nothing: the list is emptied, not left stale
        view.stroke()
        idleUntil { list.items.isEmpty() }
        assertTrue(pad.findViewById<View>(R.id.undoButton).isVisible)

        // With candidates 林 and 本, the rows follow the candidates' order and replace the typed 日.
        LicensedHwr.candidates = "林本"
        view.stroke()
        idleUntil { list.items.size == 2 }
        assertEquals(listOf("林", "本"), kanji)
    }

    @Test
    fun undoRemovesOneStrokeAndTheLastOneClearsThePad() {
        // Two strokes give one candidate row. The first undo only drops a stroke; the second
        // removes the last stroke, which empties the list and hides the undo button.
        LicensedHwr.candidates = "二"
        val view = pad.tegakiView
        view.stroke()
        view.stroke()
        idleUntil { list.items.size == 1 }
        pad.findViewById<View>(R.id.undoButton).performClick()
        assertEquals(1, view.strokeCount)
        pad.findViewById<View>(R.id.undoButton).performClick()
        idleUntil { list.items.isEmpty() }
        assertFalse(view.isStroke)
        assertFalse(pad.findViewById<View>(R.id.undoButton).isVisible)
    }

    @Test
    fun aStrokePastThe48thShowsTheAlert() {
        val view = pad.tegakiView
        // 48 full strokes reach the limit. The 49th touch-down is refused, so the count stays at
        // 48 and the limit alert is shown.
        repeat(48) {
            view.touch(MotionEvent.ACTION_DOWN, 10f, 10f)
            view.touch(MotionEvent.ACTION_UP, 10f, 10f)
        }
        view.touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        idleUntil { true }
        assertEquals(48, view.strokeCount)
        assertEquals(top.getString(R.string.appkit_tegaki_max_stroke), latestDialog.message)
    }

    @Test
    fun aCancelledStrokeEndsAsALiftDoes() {
        val view = pad.tegakiView
        // A cancelled touch counts as a finished stroke, so after the next stroke the count is 2.
        view.touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        view.touch(MotionEvent.ACTION_CANCEL, 10f, 10f)
        view.stroke()
        assertEquals(2, view.strokeCount)
    }

    @Test
    fun theFirstClearEndsTheTutorial() {
        // While the tutorial is pending, the example layout shows 和. Clearing after a stroke
        // removes it, sets the pad's prompt and stores the tutorial as completed.
        val example = pad.findViewById<FrameLayout>(R.id.exampleLayout)
        assertEquals("和", (example.getChildAt(0) as TextView).text)
        pad.tegakiView.stroke()
        pad.findViewById<View>(R.id.clearButton).performClick()
        assertEquals(0, example.childCount)
        assertEquals(top.getString(R.string.appkit_search_by_tegaki), pad.findViewById<TextView>(R.id.textView).text.toString())
        assertTrue(AppkitPreferenceService.getBoolean("isTutorialCompleted", false))
    }

    @Test
    fun tappingTheShownSegmentAgainResetsThePage() {
        // Tapping segment 0, the page already shown, clears the list, the input and the pad.
        type("日", 1)
        pad.tegakiView.stroke()
        (DictionaryTabTopLightActivity.getBinding(top).modeSegmentedView.getChildAt(0)).performClick()
        idleUntil { list.items.isEmpty() }
        assertEquals("", input.text)
        assertFalse(pad.isStroke)
    }

    @Test
    fun theSwitchingButtonCollapsesAndExpandsTheSheet() {
        val sheet = BottomSheetBehavior.from(top.findViewById<View>(R.id.bottomSheet))
        val button = top.page<DictionaryTabKanjiMultiFragment>().requireView().findViewById<View>(R.id.switchingButton)
        type("日", 1)
        // Collapsing the sheet keeps the typed text.
        button.performClick()
        idleUntil { sheet.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertEquals("日", input.text)
        // opening the empty pad again drops the typed text
        button.performClick()
        idleUntil { sheet.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals("", input.text)
    }
}
