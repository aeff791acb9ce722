/*
 * Covers the top screen's menu dialog and buttons, the local page and tutorial screens, the in-app
 * review schedule and the connection helpers' fallbacks. Started activities are read from the
 * application's shadow. Review requests are counted from the Play Core log tag, so a count is
 * cumulative within a test. Each menu item is picked through `choose`. Connection tests toggle
 * Robolectric's activity check to decide whether an intent must resolve.
 */
package jp.co.valmera.dictionary.tab

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import jp.co.valmera.appkit.services.AppkitConnectionService
import jp.co.valmera.appkit.services.AppkitInfoService
import jp.co.valmera.appkit.services.AppkitPreferenceService
import jp.co.valmera.appkit.services.AppkitReviewService
import jp.co.valmera.dictionary.tab.activity.DictionaryTabLocalHtmlActivity
import jp.co.valmera.dictionary.tab.activity.DictionaryTabTopLightActivity
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabChoiceFragment
import jp.co.valmera.dictionary.tab.view.DictionaryTabToolbar
import jp.mivivia.dictionary.activities.DictionaryHistoryActivity
import jp.mivivia.dictionary.activities.DictionaryTutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The top screen's menu and buttons, the pages they open and the app-level actions. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * The count comes from the log rather than from a per-call result, so it only grows during a
     * test.
     */
    private fun reviewsAsked() = ShadowLog.getLogsForTag("PlayCore").count { it.msg.contains("requestInAppReview") }

    private fun next() = shadowOf(app).nextStartedActivity

    @Test
    fun eachMenuItemRunsItsAction() {
        val top = startTopScreen()
        // Opens the menu afresh for each pick and returns the next started intent, or null when
        // the item starts nothing.
        fun choose(position: Int): Intent? {
            top.findViewById<View>(R.id.menuButton).performClick()
            idleUntil { true }
            (latestDialog as AlertDialog).listView.performItemClick(null, position, 0)
            idleUntil { true }
            return next()
        }
        top.findViewById<View>(R.id.menuButton).performClick()
        idleUntil { true }
        // Reads the item titles from the dialog's list adapter in display order, then dismisses
        // the dialog before the picks.
        val titles = (latestDialog as AlertDialog).listView.adapter.let { a -> (0 until a.count).map { a.getItem(it) } }
        assertEquals(listOf("レビューを書く", "アプリを共有", "ほかのアプリ", "プライバシーポリシー", "権利表記", "バージョン情報", "使い方"), titles)
        latestDialog.dismiss()

        // Writing a review starts no activity and asks for an in-app review once.
        assertNull(choose(0))
        assertEquals(1, reviewsAsked())
        // Sharing wraps a plain-text intent carrying the share text in a chooser.
        val share = choose(1)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(AppkitInfoService.getShareText(), share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(Uri.parse("https://apps.example.com/android_apps.html?app_id=jp.co.valmera.dictionary.tab"), choose(2)!!.data)
        assertEquals(Uri.parse("https://apps.example.com/privacy.html?app_id=jp.co.valmera.dictionary.tab&version=1"), choose(3)!!.data)
        // The rights notice opens the local page screen with the asset URL as `url`.
        assertEquals("file:///android_asset/data_html/copyright.html", choose(4)!!.getStringExtra("url"))
        // Version information shows a dialog instead of starting an activity.
        assertNull(choose(5))
        assertEquals("Version 1.0 1 ", latestDialog.message)
        assertEquals(DictionaryTutorialActivity::class.java.name, choose(6)!!.component!!.className)
    }

    @Test
    fun segmentsSwitchPagesAndTheHistoryButtonOpensTheHistory() {
        val top = startTopScreen()
        val binding = DictionaryTabTopLightActivity.getBinding(top)
        // Segment 2 moves the pager to page 2, and the choice fragment is awaited until resumed
        // before the history button is used.
        binding.modeSegmentedView.getChildAt(2).performClick()
        assertEquals(2, binding.viewPager.currentItem)
        idleUntil { top.page<DictionaryTabChoiceFragment>().isResumed }
        binding.historyButton.performClick()
        assertEquals(DictionaryHistoryActivity::class.java.name, next().component!!.className)
        // The top screen holds one banner view.
        assertEquals(1, top.findViewById<android.widget.FrameLayout>(R.id.bannerLayout).childCount)
        // without app-open ads, back closes the top screen
        top.onBackPressed()
        assertTrue(top.isFinishing)
    }

    @Test
    fun localPageAndTutorialLoadTheirAssets() {
        val launcher = Robolectric.buildActivity(DictionaryTabTopLightActivity::class.java).get()
        // The launcher is only created, and the start helper's intent is used to build the local
        // page screen.
        DictionaryTabLocalHtmlActivity.start(launcher, R.string.appkit_copyright, "file:///android_asset/data_html/copyright.html")
        val page = Robolectric.buildActivity(DictionaryTabLocalHtmlActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        assertEquals("権利表記", page.findViewById<DictionaryTabToolbar>(R.id.toolbar).titleTextView.text)
        assertEquals("file:///android_asset/data_html/copyright.html", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        page.findViewById<DictionaryTabToolbar>(R.id.toolbar).leftButton.performClick()
        assertTrue(page.isFinishing)

        val tutorial = Robolectric.buildActivity(DictionaryTutorialActivity::class.java).setup().get()
        assertEquals("使い方", tutorial.findViewById<Toolbar>(R.id.toolbar).title)
        // Setting up the tutorial screen records that it has been shown.
        assertTrue(AppkitPreferenceService.getBoolean("isShowed", false))
        val web = tutorial.findViewById<WebView>(R.id.webView)
        idleUntil { shadowOf(web).lastLoadedUrl != null }
        assertEquals("file:///android_asset/data_html/tutorial.html", shadowOf(web).lastLoadedUrl)
        // The web view is sized at a height-to-width ratio of 14 to 9, so a width of 900 gives a
        // height of 1400.
        assertEquals(9 * web.layoutParams.height, 14 * web.layoutParams.width)
        tutorial.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun aReviewIsAskedOnTheSecondAndTenthLaunchOnly() {
        val top = startTopScreen()
        val before = reviewsAsked()
        // Launches 1 to 11 against the schedule of 2 and 10 should ask exactly twice, so the count
        // rises by two from whatever starting the top screen already logged.
        for (launch in 1..11) {
            AppkitInfoService.setLaunchCount(launch)
            AppkitReviewService.showReviewIfNeeded(top, listOf(2, 10))
        }
        assertEquals(before + 2, reviewsAsked())
    }

    @Test
    fun connectionActionsAlertWhenNothingCanHandleThem() {
        val top = startTopScreen()
        // No activity handles the store link, so an alert appears. Once a resolve entry exists for
        // the market URI, the same call starts it.
        AppkitConnectionService.openInGooglePlay(top, "x.y")
        assertEquals(top.getString(R.string.appkit_enable_google_play), latestDialog.message)
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x.y"))
        shadowOf(app.packageManager).addResolveInfoForIntent(market, android.content.pm.ResolveInfo())
        AppkitConnectionService.openInGooglePlay(top, "x.y")
        assertEquals(market.data, next().data)

        // With activity checking on, starting an unresolved intent fails, and opening a web page
        // with no browser shows the alert instead.
        shadowOf(app).checkActivities(true)
        AppkitConnectionService.openUrl(top, "https://example.com/")
        assertEquals(top.getString(R.string.appkit_browser_not_found), latestDialog.message)

        // Cancelling the inquiry dialog starts nothing.
        AppkitConnectionService.showInquiryDialog(top)
        (latestDialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertNull(next())
        // Checking is turned off before confirming, so the mail chooser starts even though no mail
        // app is registered; it wraps a SENDTO intent with a single recipient.
        shadowOf(app).checkActivities(false)
        AppkitConnectionService.showInquiryDialog(top)
        latestDialog.ok()
        val mail = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to arrayOf("support@example.com").toList(), mail.action to mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}
