package jp.co.valmera.dictionary.tab

import jp.co.valmera.appkit.view.AppkitButton
import jp.co.valmera.dictionary.tab.activity.DictionaryTabTopLightActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: the manifest's launcher activity, run as Android would, ends on the top screen.
 * Run alone (README) it prints what the top screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherReachesTheTopScreen() {
        // follow gets the real launch intent from the package manager, so a manifest without a
        // launcher entry fails here on the non-null assertion.
        val top = follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        val binding = DictionaryTabTopLightActivity.getBinding(top as DictionaryTabTopLightActivity)
        val segments = (0 until binding.modeSegmentedView.childCount).map { (binding.modeSegmentedView.getChildAt(it) as AppkitButton).text.toString() }
        println("screen: ${top.javaClass.simpleName} \"${top.title}\"")
        // selectedIndex picks the highlighted segment's label; an index out of range throws here
        // before the assertion runs.
        println("segments: ${segments.joinToString(" / ")} (selected: ${segments[binding.modeSegmentedView.selectedIndex]})")
        println("page shown: ${binding.viewPager.currentItem + 1} of ${binding.viewPager.adapter!!.itemCount}")
        assertEquals(listOf("漢字検索", "熟語検索", "漢字選択"), segments)
    }

    @Test
    fun theFiveResourcePackagesShareIds() {
        val ids = listOf(R.string.appkit_copyright, jp.co.valmera.appkit.R.string.appkit_copyright, jp.co.valmera.appkit.ad.R.string.appkit_copyright,
            jp.co.valmera.appkit.tegaki.R.string.appkit_copyright, jp.mivivia.dictionary.R.string.appkit_copyright)
        assertEquals(setOf("権利表記"), ids.map { app.getString(it) }.toSet())
        // A set of size one shows that all five R classes hold the same resource id, not just
        // strings with equal text.
        assertEquals(1, ids.toSet().size)
    }
}
