/*
 * Checks the kanji store's lookups against the bundled sample data, run under Robolectric with the
 * shared `app`. One test drives every finder and checks that the exported database copy holds no
 * plain text. One waits for the bushu and recommend view models to publish their rows. One
 * restarts the application twice to show the data survives both a restart and a version reset
 * without doubling. The last checks that the resource manager's release closes what lookups leave
 * open.
 */
package jp.co.valmera.dictionary.tab

import jp.co.valmera.appkit.services.AppkitPreferenceService
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabBushuViewModel
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabRecommendViewModel
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DictionaryStoreTest {
    /**
     * A getter, so each use reads `app.realmService` afresh rather than holding one instance for
     * the whole test.
     */
    private val store get() = app.realmService

    @Test
    fun firstStartLoadsTheDataAndEveryFinderFindsIt() {
        // There is one result per input character, in input order: 日 maps to id 6, while the
        // unknown "x" still yields an entry with id 0 and its own character as `kanji`, as the
        // next line checks.
        assertEquals(listOf(6, 0), store.findKanjisByCharacters(arrayOf("日", "x")).map { it.id })
        assertEquals("x", store.findKanjisByCharacters(arrayOf("日", "x"))[1].kanji)
        assertEquals(listOf(1, 4), store.findKanjiKeywords("ひと").map { it.kanji_id })
        // An empty query returns every bushu, ordered by `order` 1 through 14.
        assertEquals((1..14).toList(), store.findBushus("").map { it.order })
        assertEquals(listOf(75), store.findBushus("きへん").map { it.id })
        assertEquals("木林森本村", store.findKanjiByBushu(75).joinToString("") { it.kanji })
        assertEquals("三口山川大", store.findKanjiByStrokeCount(3).joinToString("") { it.kanji })
        assertEquals("明国岩米", store.findKanjiByGrade("小学校2年").joinToString("") { it.kanji })
        // The parts query takes the part between semicolons, and its result differs from the bushu
        // lookup above: 休 is included and 木 itself is not.
        assertEquals("林森本休村", store.findKanjiByParts(";木;").joinToString("") { it.kanji })
        // kanken levels match by suffix: 漢検1級 is not 漢検準1級
        assertEquals("國", store.searchKanjiByGrade("漢検1級").joinToString("") { it.kanji })
        assertEquals("二本,日本", store.findJyukugosByPronunciation("にほん").joinToString(",") { it.jyukugo })
        assertEquals("山林,森林,竹林", store.searchJyukugos("林").joinToString(",") { it.jyukugo })
        // the exported copy is encrypted
        val copy = File(app.filesDir, "tab.realm")
        assertFalse(String(copy.readBytes()).contains("kanji"))
    }

    @Test
    fun theBushuAndRecommendViewModelsPublishWhatTheyFind() {
        val bushu = DictionaryTabBushuViewModel().apply { select("きへん") }
        val recommend = DictionaryTabRecommendViewModel().apply { select() }
        // The results are read only after both view models hold a non-null value.
        idleUntil { bushu.results.value != null && recommend.results.value != null }
        // The bushu list opens with a section titled by stroke count, followed by the bushu row
        // for id 75.
        assertEquals(DictionaryTabListView.ListItem.Section("部首 4画"), bushu.results.value!![0])
        assertEquals(75, (bushu.results.value!![1] as DictionaryTabListView.ListItem.Bushu).model.id)
        // none of the 30 is in the sample: each is a request row
        assertEquals("飛", (recommend.results.value!![0] as DictionaryTabListView.ListItem.RequestLight).model.kanji)
        assertEquals(30, recommend.results.value!!.size)
    }

    @Test
    fun restartKeepsTheDataAndNewVersionLoadsItAgain() {
        // a second load would add every row again
        val restarted = restart(DictionaryKanjiPlusApplication()).realmService
        // 25 rows is the sample's full count, so the restarted store has neither lost nor
        // duplicated data.
        assertEquals(25, restarted.listAllKanji().size)
        assertEquals("日", restarted.findKanji(6)!!.kanji)

        // Resetting the stored version code makes the next start treat the data as out of date;
        // the count staying at 25 shows the reload replaces rows rather than appending them, and
        // afterwards no copy is needed.
        AppkitPreferenceService.putString("dbVersionCode", "0")
        val upgraded = restart(DictionaryKanjiPlusApplication()).realmService
        assertEquals(25, upgraded.listAllKanji().size)
        assertTrue(upgraded.needsCopy().not())
    }

    @Test
    fun theResourceManagerClosesTheInstancesLookupsLeaveOpen() {
        // A single lookup is enough to leave something for the resource manager to release, and
        // after `release` the store still answers.
        store.findKanji(6)
        assertTrue(app.resourceManager.needsRelease())
        app.resourceManager.release()
        assertFalse(app.resourceManager.needsRelease())
        assertEquals("日", store.findKanji(6)!!.kanji)
    }
}
