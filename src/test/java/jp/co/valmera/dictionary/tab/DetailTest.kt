/*
 * Opens the kanji detail screen for fixed ids and checks its information sections, their links,
 * how blank data is dropped and the stroke-order web view. open waits until at least one section
 * exists, because the sections are filled only after the view model delivers the kanji. The
 * extension helpers read a section's key label and each cell's value text by view id, so the tests
 * compare what a user would read. The last test reads every kanji from the realm and requires one
 * SVG asset per kanji, with one path per stroke.
 */
package jp.co.valmera.dictionary.tab

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.kanji.model.DictionaryTabKanjiDetailModel
import app.kanji.model.KanjiEntity
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiView
import jp.co.valmera.dictionary.tab.activity.DictionaryTabDetailKanjiActivity
import jp.co.valmera.dictionary.tab.activity.DictionaryTabDetailViewModel
import jp.co.valmera.dictionary.tab.activity.DictionaryTabListActivity
import jp.co.valmera.dictionary.tab.view.DictionaryTabToolbar
import jp.co.valmera.dictionary.tab.view.InfoSectionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The kanji detail screen and its stroke-order view. */
@RunWith(RobolectricTestRunner::class)
class DetailTest {
    /**
     * Builds with setup, so the activity is created, started and resumed before the wait.
     */
    private fun open(id: Int): DictionaryTabDetailKanjiActivity {
        val intent = Intent(app, DictionaryTabDetailKanjiActivity::class.java).putExtra("id", id)
        val detail = Robolectric.buildActivity(DictionaryTabDetailKanjiActivity::class.java, intent).setup().get()
        idleUntil { sections(detail).isNotEmpty() }
        return detail
    }

    private fun sections(detail: DictionaryTabDetailKanjiActivity) =
        detail.findViewById<LinearLayout>(R.id.infoContainer).let { c -> (0 until c.childCount).map { c.getChildAt(it) as InfoSectionView } }

    private fun InfoSectionView.key() = findViewById<TextView>(R.id.info_key_TextView).text.toString()

    private fun InfoSectionView.cells() = findViewById<LinearLayout>(R.id.info_kanjis_LinearLayout).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }

    private fun View.value() = findViewById<TextView>(R.id.valueTextView).text.toString()

    /**
     * single needs exactly one section with that label, so a duplicate or missing section fails.
     */
    private fun section(detail: DictionaryTabDetailKanjiActivity, key: Int) = sections(detail).single { it.key() == detail.getString(key) }

    @Test
    fun showsTheRowsInOrder() {
        val detail = open(17)
        assertEquals("国", detail.findViewById<DictionaryTabToolbar>(R.id.header).titleTextView.text)
        // All twelve keys appear for 国, in this order; 旧字 and 熟語 are there because this kanji has
        // an old form and compounds.
        assertEquals(listOf("備考", "音読み", "訓読み", "意味", "部首", "画数", "成り立ち", "学年", "JIS水準", "旧字", "部品", "熟語"), sections(detail).map { it.key() })
        assertEquals(listOf("囗", "玉"), section(detail, R.string.appkit_parts).cells().map { it.value() })
        assertEquals(listOf("大国 たいこく", "米国 べいこく"), section(detail, R.string.appkit_idiom).cells().map { it.value() })
        assertEquals(1, detail.findViewById<android.widget.FrameLayout>(R.id.bannerLayout).childCount)

        // 國 has no readings (shown as " -"), no compounds and its new form instead of an old one
        val old = open(18)
        // For 國, 旧字 becomes 新字 and 熟語 is dropped, leaving eleven keys.
        assertEquals(listOf("備考", "音読み", "訓読み", "意味", "部首", "画数", "成り立ち", "学年", "JIS水準", "新字", "部品"), sections(old).map { it.key() })
        assertEquals(" -", section(old, R.string.appkit_pronunciation_chinese).cells()[0].value())

        detail.findViewById<DictionaryTabToolbar>(R.id.header).leftButton.performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun eachLinkOpensItsListOrDetail() {
        val detail = open(17)
        fun next() = shadowOf(detail).nextStartedActivity
        section(detail, R.string.appkit_component).cells()[0].performClick()
        // The bushu cell starts the list screen with the bushu id 31 as its string value.
        next().let { assertEquals(DictionaryTabListActivity::class.java.name to "31", it.component!!.className to it.getStringExtra("value")) }
        section(detail, R.string.appkit_parts).cells()[1].performClick()
        next().let { assertEquals("parts" to "玉", it.getStringExtra("type") to it.getStringExtra("value")) }
        section(detail, R.string.appkit_idiom).cells()[0].performClick()
        next().let { assertEquals("jyukugo" to "大国", it.getStringExtra("type") to it.getStringExtra("value")) }
        section(detail, R.string.kyuji_tag).cells()[0].performClick()
        // The old-form cell opens the detail of id 18, the same 國 checked above.
        next().let { assertEquals(DictionaryTabDetailKanjiActivity::class.java.name to 18, it.component!!.className to it.getIntExtra("id", 0)) }
    }

    @Test
    fun blankFieldsMissingBushuAndSeparatorOnlyPartsAddNothing() {
        val detail = open(1)
        // Uses the activity's own view model, so pushing a new model into its LiveData rebuilds
        // the sections on the open screen.
        val viewModel = ViewModelProvider(detail)[DictionaryTabDetailViewModel::class.java]
        // A blank meaning and parts made only of separators, with no bushu set, should leave only
        // the readings, the stroke count and an empty parts section.
        val bare = KanjiEntity(id = 99, kanji = "一", stroke_count = 1, meaning = " ", parts = ";;")
        (viewModel.detailLiveData as MutableLiveData).value = DictionaryTabKanjiDetailModel(bare)
        assertEquals(listOf("音読み", "訓読み", "画数", "部品"), sections(detail).map { it.key() })
        assertEquals(0, section(detail, R.string.appkit_parts).cells().size)
    }

    @Test
    fun strokeOrderViewPlaysTheSvgAndCopiesTheKanji() {
        val detail = open(16)
        val web = shadowOf(detail.findViewById<android.webkit.WebView>(R.id.webView))
        val page = web.lastLoadDataWithBaseURL
        assertEquals("file:///android_asset/data_html/local_content.html", page.baseUrl)
        // The page embeds the whole SVG asset and a relative script tag, which resolves against
        // the asset base URL checked above.
        assertTrue(page.data.contains(app.assets.open("data_svg/0660e.svg").reader().readText()))
        assertTrue(page.data.contains("src='stroke.js'"))
        val numbers = detail.findViewById<LinearLayout>(R.id.numberLayout)
        // There is one number button per stroke; this kanji has eight.
        assertEquals(8, numbers.childCount)

        // Each tap returns the last script the web view evaluated, so the list records one call
        // per button press.
        fun tap(id: Int) = detail.findViewById<View>(id).performClick().let { web.lastEvaluatedJavascript }
        // The play and number buttons toggle: the first press pauses or hides, the second resumes
        // or shows.
        assertEquals(listOf("pause()", "resume()", "stroke(1)", "numberOff()", "numberOn()", "strokeOff()"),
            listOf(R.id.playButton, R.id.playButton, R.id.replayButton, R.id.numberSwitchButton, R.id.numberSwitchButton, R.id.strokeSwitchButton).map { tap(it) })
        numbers.getChildAt(2).performClick()
        // The script counts strokes from 1, so the third button (index 2) plays stroke(3).
        assertEquals("stroke(3)", web.lastEvaluatedJavascript)

        detail.findViewById<View>(R.id.copyButton).performClick()
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("明", clipboard.primaryClip!!.getItemAt(0).text)
        // The confirmation dialog starts with the copied kanji and a space.
        assertEquals("明 " + detail.getString(R.string.appkit_copied_to_clipboard), latestDialog.message)

        val pad = detail.findViewById<AppkitTegakiView>(R.id.drawingView)
        // Drawing one stroke shows the clear button; clearing empties the pad and hides the button
        // again.
        pad.stroke()
        val clear = detail.findViewById<View>(R.id.clearButton)
        assertTrue(clear.isVisible)
        clear.performClick()
        assertEquals(0, pad.strokeCount)
        assertTrue(!clear.isVisible)
    }

    @Test
    fun everySampleKanjiHasItsStrokeOrderSvg() {
        for (kanji in app.realmService.listAllKanji()) {
            // Asset names are the first code point in lowercase hex padded to five digits; code
            // point 0x4e00 gives data_svg/04e00.svg.
            val svg = app.assets.open("data_svg/%05x.svg".format(kanji.kanji.codePointAt(0))).reader().readText()
            // Counts each "<path" as one stroke, so each SVG must draw exactly one path per
            // stroke; the kanji serves as the failure message.
            assertEquals(kanji.kanji, kanji.stroke_count, Regex("<path").findAll(svg).count())
        }
    }
}
