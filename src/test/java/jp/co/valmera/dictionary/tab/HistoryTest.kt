/*
 * Exercises the history screen against the detail screen that writes into it. `open` launches a
 * detail screen for each kanji id and then builds the history screen, whose adapter rows are read
 * back as words. The store is cleared before each test. Entries are inspected both through the
 * screen and directly on `DictionaryHistoryService`, including its stored preference list and the
 * private `loadHistory`, which is reached by reflection.
 */
package jp.co.valmera.dictionary.tab

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import dictionary.history.ui.DictionaryHistoryAdapter
import jp.co.valmera.appkit.services.AppkitPreferenceService
import jp.co.valmera.dictionary.tab.activity.DictionaryTabDetailKanjiActivity
import jp.mivivia.dictionary.activities.DictionaryHistoryActivity
import jp.mivivia.dictionary.service.DictionaryHistoryEntry
import jp.mivivia.dictionary.service.DictionaryHistoryService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The history screen over the one store the detail screen records into. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private lateinit var screen: DictionaryHistoryActivity
    private val list get() = screen.findViewById<ListView>(R.id.recyclerView)
    /**
     * A record's word is the kanji id as text, so opening kanji 6 lists "6", not the character.
     */
    private val words get() = (list.adapter as DictionaryHistoryAdapter).items.map { it.word }

    @Before
    fun clear() {
        DictionaryHistoryService.clear()
    }

    /** Opens the detail screen of each kanji (which records it), then the history screen. */
    private fun open(vararg opened: Int) {
        opened.forEach {
            Robolectric.buildActivity(DictionaryTabDetailKanjiActivity::class.java, Intent().putExtra("id", it)).create()
            // one record a millisecond: a record is deleted by its time
            Thread.sleep(2)
        }
        screen = Robolectric.buildActivity(DictionaryHistoryActivity::class.java).setup().get()
    }

    /**
     * Builds a fresh row view from the adapter for the position, so its buttons can be clicked
     * directly.
     */
    private fun row(position: Int) = list.adapter.getView(position, null, list)

    @Test
    fun listsTheRecordsNewestFirstAndDeletesOneAfterConfirmation() {
        open(6, 7, 6)
        // Records are kept per opening, so kanji 6, opened twice, appears twice.
        assertEquals(listOf("6", "7", "6"), words)
        assertFalse(screen.findViewById<View>(R.id.emptyView).isVisible)

        // Row 1 is the record for 7. The first attempt is cancelled and leaves all three records;
        // the confirmed second attempt removes only that record.
        row(1).findViewById<View>(R.id.selectButton).performClick()
        (latestDialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(3, words.size)
        row(1).findViewById<View>(R.id.selectButton).performClick()
        latestDialog.ok()
        assertEquals(listOf("6", "6"), words)
        // The persisted preference still holds the surviving records of 6 in their
        // key-then-semicolon form.
        assertTrue(AppkitPreferenceService.getString("DictionaryHistoryService_history").contains("6;"))
    }

    @Test
    fun tappingARowRemovesEveryRecordOfItsWordAndCloses() {
        open(6, 7, 6)
        // Row 0 is word 6, and the tap removes both of its records, not only the tapped one.
        row(0).performClick()
        assertEquals(listOf("7"), app.historyService.getWords().map { it.word })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun deleteAllEmptiesTheHistoryAndCloses() {
        open(6, 7)
        shadowOf(screen).clickMenuItem(R.id.delete_Item)
        latestDialog.ok()
        assertTrue(DictionaryHistoryService.entries().isEmpty())
        assertTrue(screen.isFinishing)

        // With nothing opened, the rebuilt history screen shows its empty view.
        open()
        assertTrue(screen.findViewById<View>(R.id.emptyView).isVisible)
    }

    @Test
    fun blankKeysAreSkippedTheListIsCappedAndBrokenLinesAreDropped() {
        // A whitespace-only key is not stored.
        DictionaryHistoryService.add("  ")
        assertTrue(DictionaryHistoryService.entries().isEmpty())
        // 547 additions against a cap of 546 drop the oldest entry, k0, so with newest first the
        // last entry is k1.
        repeat(547) { DictionaryHistoryService.add("k$it") }
        assertEquals(546, DictionaryHistoryService.entries().size)
        assertEquals("k1", DictionaryHistoryService.entries().last().key)

        // Only a line with exactly one separator survives loading: "b;c;2" has two and "d" has
        // none, so just "a" is read back. The stored list itself is left as written.
        AppkitPreferenceService.putStringList("DictionaryHistoryService_history", listOf("a;1", "b;c;2", "d"))
        val load = DictionaryHistoryService::class.java.getDeclaredMethod("loadHistory").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("a"), (load.invoke(DictionaryHistoryService) as List<DictionaryHistoryEntry>).map { it.key })
        assertEquals(listOf("a;1", "b;c;2", "d"), AppkitPreferenceService.getStringList("DictionaryHistoryService_history", listOf()))
    }
}
