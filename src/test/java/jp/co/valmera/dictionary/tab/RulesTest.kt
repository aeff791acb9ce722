/*
 * Checks under Robolectric that cursor edits keep surrogate pairs whole, that readings, ids,
 * kankenLabel output and kanji lists come out as the screens show them, and that recognition adds
 * look-alike and many-stroke candidates; the corp.pux.rakuhira.rakuhira package is instrumented so
 * that LicensedHwr can shadow classes in it.
 */
package jp.co.valmera.dictionary.tab

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import dictionary.tab.kanji.KanjiItemFactory
import jp.co.valmera.appkit.services.CursorTextEditor
import jp.co.valmera.appkit.tegaki.services.AppkitTegakiRecognizer
import jp.co.valmera.appkit.tegaki.services.AppkitTegakiService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the search pages and the detail screen rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["corp.pux.rakuhira.rakuhira"], shadows = [LicensedHwr::class])
class RulesTest {
    @Test
    fun cursorEditsKeepSurrogatePairsWhole() {
        // "a😀b" is four UTF-16 units: a at 0, the pair at 1 and 2, b at 3. Deleting before cursor
        // 3 removes both units of the pair, leaving "ab" with the cursor at 1.
        assertEquals("ab" to 1, CursorTextEditor.deleteBeforeCursor(SpannableStringBuilder("a😀b"), 3))
        // Cursor 2 sits between the two halves of the pair, and the expected result there is empty
        // text with the cursor at 0.
        assertEquals("" to 0, CursorTextEditor.deleteBeforeCursor(SpannableStringBuilder("a😀b"), 2))
        assertEquals("x😀" to 1, CursorTextEditor.insertAtCursor(SpannableStringBuilder("😀"), 0, "x"))
        // Cursor 2 falls after the two-unit pair, so x is appended and the cursor moves to 3.
        assertEquals("😀x" to 3, CursorTextEditor.insertAtCursor(SpannableStringBuilder("😀"), 2, "x"))
    }

    @Test
    fun readingsIdsAndLabelsAreFormattedAsTheScreensShowThem() {
        // The ▲ and the hyphen are dropped from the text, and the part after the hyphen is grayed:
        // "あい・う" with one ForegroundColorSpan over い, from 1 to 2.
        val reading = KanjiItemFactory.formatReadingText("▲あ-い・う")
        assertEquals("あい・う", reading.toString())
        val gray = reading.getSpans(0, reading.length, ForegroundColorSpan::class.java).single()
        assertEquals(1 to 2, reading.getSpanStart(gray) to reading.getSpanEnd(gray))
        // A reading that is only "-" comes out as " -".
        assertEquals(" -", KanjiItemFactory.formatReadingText("-").toString())
        // Of "12, 3,abc,0,-4", the parts " 3" (leading space), "abc" and "0" are expected to drop
        // out, which leaves 12 and -4.
        assertEquals(listOf(12, -4), app.realmService.parseIds("12, 3,abc,0,-4").toList())
        assertEquals("準2級", KanjiItemFactory.kankenLabel("漢検準2級").toString())
        // Both the ASCII a and 𠀋, a supplementary-plane character, are expected to be left out.
        assertEquals(arrayOf("漢", "字").toList(), app.realmService.filterKanjiCharacters("漢a字𠀋").toList())
    }

    @Test
    fun recognitionAddsTheLookAlikeKanjiAndTheManyStrokeOnes() {
        LicensedHwr.candidates = "木日"
        val ink = Array(48) { ShortArray(514) { -1 } }
        // With the candidates "木日", 朽 is expected to follow 木.
        assertEquals(listOf("木", "朽", "日"), AppkitTegakiRecognizer.instance.recognize(ink, 100, 100, 10).toList())
        // The last argument goes from 10 to 1, which drops 日 while 朽 still follows 木.
        assertEquals(listOf("木", "朽"), AppkitTegakiRecognizer.instance.recognize(ink, 100, 100, 1).toList())
        // At 38 strokes, 龘 is put before the list and 龖 after it; at 29 the list stays unchanged.
        assertEquals(listOf("龘", "a", "龖"), AppkitTegakiService.settingOverStrokeKanjis(listOf("a"), 38))
        assertEquals(listOf("a"), AppkitTegakiService.settingOverStrokeKanjis(listOf("a"), 29))
    }
}
