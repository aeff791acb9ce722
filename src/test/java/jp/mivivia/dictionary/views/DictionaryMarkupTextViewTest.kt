/*
 * Checks that DictionaryMarkupTextView turns its tag markup into plain text with spans and reports
 * link clicks through onLink. <r> and <g> become ColorSpans, <n> and <nf> become NumberSpans, and
 * <l> becomes a LinkSpan. <br> becomes a newline, and ruby keeps only its base text.
 */
package jp.mivivia.dictionary.views

import android.text.Spanned
import android.text.method.LinkMovementMethod
import jp.co.valmera.dictionary.tab.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import spans.ColorSpan
import spans.LinkSpan
import spans.NumberSpan

@RunWith(RobolectricTestRunner::class)
class DictionaryMarkupTextViewTest {
    /**
     * Gives the start and end of each span of the type, sorted by start, so lists compare in a
     * fixed order.
     */
    private fun DictionaryMarkupTextView.ranges(type: Class<*>) = (text as Spanned).let { text ->
        text.getSpans(0, text.length, type).map { text.getSpanStart(it) to text.getSpanEnd(it) }.sortedBy { it.first }
    }

    @Test
    fun tagsBecomeSpansOverTheirTextAndLinksCallOnLink() {
        val view = DictionaryMarkupTextView(app)
        val links = mutableListOf<String>()
        view.onLink = { links.add(it) }

        view.setMarkupText("<r>ab<g>c</g></r>d<br>e<ruby>漢<rt>かん</rt></ruby><u>f</u> <l>x</l><n>1</n>と<nf>2</nf>")
        // Indexes in the result: abc at 0–2, the newline at 4, 漢 at 6, x at 9, 1 at 10, と at 11
        // and 2 at 12.
        assertEquals("abcd\ne漢f x1と2", view.text.toString())
        // <r> covers "abc" (0 to 3), and the nested <g> covers only "c" (2 to 3).
        assertEquals(listOf(0 to 3, 2 to 3), view.ranges(ColorSpan::class.java))
        assertEquals(listOf(10 to 11, 12 to 13), view.ranges(NumberSpan::class.java))
        assertEquals(listOf(9 to 10), view.ranges(LinkSpan::class.java))
        assertTrue(view.movementMethod is LinkMovementMethod)
        (view.text as Spanned).getSpans(0, view.text.length, LinkSpan::class.java).single().onClick(view)
        assertEquals(listOf("x"), links)

        view.setMarkupText("<n>1</n>と<n>2</n>")
        assertEquals(listOf(0 to 1, 2 to 3), view.ranges(NumberSpan::class.java))
        // This markup has no <l>, so the link movement method set by the first call is expected to
        // be cleared.
        assertNull(view.movementMethod)
    }
}
