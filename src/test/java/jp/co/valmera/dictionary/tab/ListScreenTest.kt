/*
 * Checks the list screen opened for a bushu, a part or a compound. `open` runs one of the screen's
 * start helpers on an unstarted launcher, builds the real screen from the intent that helper
 * started, and waits for rows. Each test therefore goes through the same intent extras the app
 * sends. Rows are flattened to strings: sections in brackets, kanji as their character, and the
 * search row prefixed with "search".
 */
package jp.co.valmera.dictionary.tab

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.kanji.model.JyukugoEntity
import jp.co.valmera.dictionary.tab.activity.DictionaryTabDetailKanjiActivity
import jp.co.valmera.dictionary.tab.activity.DictionaryTabListActivity
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView.ListItem
import jp.co.valmera.dictionary.tab.view.DictionaryTabToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The list screen the detail screen and the compound tab link to. */
@RunWith(RobolectricTestRunner::class)
class ListScreenTest {
    private fun open(start: (DictionaryTabListActivity) -> Unit): DictionaryTabListActivity {
        // The launcher is only created, not set up; it serves as the context the start helper
        // launches from.
        val launcher = Robolectric.buildActivity(DictionaryTabListActivity::class.java).get()
        start(launcher)
        val screen = Robolectric.buildActivity(DictionaryTabListActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        idleUntil { list(screen).items.isNotEmpty() }
        return screen
    }

    private fun list(screen: DictionaryTabListActivity) = screen.findViewById<DictionaryTabListView>(R.id.listView)

    private fun rows(screen: DictionaryTabListActivity) = list(screen).items.map {
        when (it) {
            is ListItem.Section -> "[${it.title}]"
            is ListItem.KanjiLight -> it.model.kanji
            is ListItem.SearchLight -> "search ${it.text}"
            else -> it.toString()
        }
    }

    @Test
    fun listsABushuOrAPartByStrokeCountAndOpensAKanji() {
        val bushu = open { DictionaryTabListActivity.startWithBushu(it, app.realmService.findBushu(75)) }
        // Kanji are grouped under one stroke-count section each, in ascending order from 4画 木 to
        // 12画 森.
        assertEquals(listOf("[4画]", "木", "[5画]", "本", "[7画]", "村", "[8画]", "林", "[12画]", "森"), rows(bushu))
        assertEquals("木", bushu.findViewById<DictionaryTabToolbar>(R.id.toolbar).titleTextView.text)
        assertEquals(1, bushu.findViewById<android.widget.FrameLayout>(R.id.bannerLayout).childCount)
        // Row 3 is 本, after [4画], 木 and [5画], and its detail screen opens with id 14.
        list(bushu).clickRow(3)
        val next = shadowOf(bushu).nextStartedActivity
        assertEquals(DictionaryTabDetailKanjiActivity::class.java.name to 14, next.component!!.className to next.getIntExtra("id", 0))

        val parts = open { DictionaryTabListActivity.startWithParts(it, "山") }
        // 峰 and 峯 share the 10画 section.
        assertEquals(listOf("[8画]", "岩", "[10画]", "峰", "峯"), rows(parts))
        parts.findViewById<DictionaryTabToolbar>(R.id.toolbar).leftButton.performClick()
        assertTrue(parts.isFinishing)
    }

    @Test
    fun theSectionHeaderFollowsNewItems() {
        // `addSectionHeaders` adds an item decoration. `header` draws the list onto a 100 by 100
        // bitmap so the decoration updates its header, then reads the private `header` view by
        // reflection from the last decoration added.
        val view = list(open { DictionaryTabListActivity.startWithParts(it, "山") }).apply { addSectionHeaders() }
        fun header(): CharSequence {
            view.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
            val decoration = view.getItemDecorationAt(view.itemDecorationCount - 1)
            val header = decoration.javaClass.getDeclaredField("header").apply { isAccessible = true }.get(decoration) as View
            return header.findViewById<TextView>(R.id.titleTextView).text
        }
        assertEquals("8画", header())
        // Once the items are replaced and a child is laid out, the header follows the new first
        // section.
        view.updateItems(listOf(ListItem.Section("1画"), ListItem.KanjiLight(app.realmService.findKanji(1)!!)))
        idleUntil { view.getChildAt(0) != null }
        assertEquals("1画", header())
    }

    @Test
    fun listsTheKanjiOfACompoundWithAWebSearchRow() {
        val screen = open { DictionaryTabListActivity.startWithJyukugo(it, JyukugoEntity("日本", "にほん")) }
        // A compound lists each of its kanji, followed by a web search row for the whole compound.
        assertEquals(listOf("日", "本", "search 日本"), rows(screen))
        list(screen).clickRow(2)
        val search = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, search.action)
        // The expected URI is compared in its encoded form.
        assertEquals(Uri.parse("https://www.google.co.jp/search?q=%E6%97%A5%E6%9C%AC+%E3%81%A8%E3%81%AF"), search.data)
    }
}
