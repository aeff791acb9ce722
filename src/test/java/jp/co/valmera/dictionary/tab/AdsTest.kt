/*
 * Checks under Robolectric how the app sets up ads and analytics: the startup log, the bottom
 * banner's load states, the splash interstitial decision, the app-open ad life cycle and the timed
 * splash exits. Several tests read or write private fields by reflection to put the ad services
 * into a known state before asserting. They therefore depend on those field names and types
 * staying as they are.
 */
package jp.co.valmera.dictionary.tab

import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.unit.AdUnit
import com.google.android.gms.ads.AdActivity
import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.ADGListener
import jp.co.valmera.appkit.ad.activities.AppkitAdAdGenerationSplashActivity
import jp.co.valmera.appkit.ad.activities.AppkitAdSplashActivity
import jp.co.valmera.appkit.ad.fragments.AppkitAdExplainDialogFragment
import jp.co.valmera.appkit.ad.services.AppkitAdAdService
import jp.co.valmera.appkit.ad.services.AppkitAdAdService.SplashInterstitialStatus
import jp.co.valmera.appkit.ad.services.AppkitAdAppOpenAdService
import jp.co.valmera.appkit.ad.services.AppkitAdAppOpenAdService.LoadState
import jp.co.valmera.appkit.ad.services.AppkitAdAppOpenAdService.ShowState
import jp.co.valmera.appkit.services.AppkitInfoService
import jp.co.valmera.dictionary.tab.activity.DictionaryTabDetailKanjiActivity
import jp.co.valmera.dictionary.tab.activity.DictionaryTabTopLightActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The app's ad and analytics code on the stand-in SDKs. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Looks the field up on the owner's own class only, so a field declared in a superclass is not
     * found and getDeclaredField throws NoSuchFieldException.
     */
    private fun <T> field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Reads loadState as a primitive int; the banner test compares it with fixed values.
     */
    private fun loadState(unit: AdUnit) = field<Int>(unit, "loadState").getInt(unit)

    @Test
    fun theAppInitialisesTheAdsAndScreensLogToAnalytics() {
        // Expects exactly these two MobileAds log lines, in this order, before any screen is
        // started, so application startup must already have run the ad setup.
        assertEquals(listOf("app volume 0.01", "test devices 30"), ShadowLog.getLogsForTag("MobileAds").map { it.msg })
        startTopScreen()
        assertTrue(analyticsLog().any { it.contains("content_type=numberOfLaunch") })
        // Opens the detail for id 6 directly; the analytics event it logs must name 日 as the item.
        Robolectric.buildActivity(DictionaryTabDetailKanjiActivity::class.java, Intent().putExtra("id", 6)).setup()
        idleUntil { analyticsLog().any { it.contains("content_type=KanjiDetail, item_id=日") } }
    }

    @Test
    fun theBannerStripLoadsAtTheBottomAndStopsWithItsScreen() {
        val screen = Robolectric.buildActivity(DictionaryTabTopLightActivity::class.java).create()
        // Only creating the top screen, without starting or resuming it, already puts the footer
        // banner unit in state 98.
        assertEquals(98, loadState(AdUnit.footerAdaptiveBanner))
        val strip = screen.get().findViewById<FrameLayout>(R.id.bannerLayout).getChildAt(0)
        val density = app.resources.displayMetrics.density
        // The strip is expected to be 50 + 10 dp high; at density 2.0 that is 120 px.
        assertEquals(((50 + 10) * density).toInt(), strip.layoutParams.height)
        screen.destroy()
        idleUntil { true }
        // Destroying the screen leaves the unit's state as it was; only a fresh top screen moves
        // it to 99.
        assertEquals(98, loadState(AdUnit.footerAdaptiveBanner))

        startTopScreen()
        assertEquals(99, loadState(AdUnit.footerAdaptiveBanner))
    }

    @Test
    fun theSplashCountsTheLaunchAndExplainsTheAdBeforeShowingIt() {
        val launches = AppkitInfoService.launchCount
        // Sets the private adUsed flag directly; with it true and explained false, the status must
        // be Explain.
        AppkitAdAdService.javaClass.getDeclaredField("adUsed").apply { isAccessible = true }.setBoolean(null, true)
        AppkitAdAdService.explained = false
        assertEquals(SplashInterstitialStatus.Explain, AppkitAdAdService.splashInterstitialStatus)

        val splash = Robolectric.buildActivity(AppkitAdSplashActivity::class.java).setup().get()
        assertEquals(AppkitInfoService.getVersionDescription(), splash.findViewById<TextView>(R.id.versionLabel).text)
        assertEquals(launches + 1, AppkitInfoService.launchCount)
        // The explain dialog is added only after queued work runs, so the test idles until it is
        // there.
        idleUntil { splash.supportFragmentManager.fragments.any { it is AppkitAdExplainDialogFragment } }
        latestDialog.findViewById<android.view.View>(R.id.okButton).performClick()
        assertTrue(AppkitAdAdService.explained)
        assertEquals(SplashInterstitialStatus.DoShow, AppkitAdAdService.splashInterstitialStatus)
        // Once the dialog is confirmed, the splash's next started activity must be the
        // interstitial's ad activity.
        assertEquals(AdActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun afterExShowsNothingUntilAnAdWasUsedAndEveryTimeAlwaysShows() {
        // With adUsed false, the default mode shows nothing even though the ad has already been
        // explained.
        AppkitAdAdService.javaClass.getDeclaredField("adUsed").apply { isAccessible = true }.setBoolean(null, false)
        AppkitAdAdService.explained = true
        assertEquals(SplashInterstitialStatus.DoNotShow, AppkitAdAdService.splashInterstitialStatus)

        // an app whose mode resource says EveryTime
        restart(object : DictionaryTabApplication() {
            override fun getMainActivityClass() = DictionaryTabTopLightActivity::class
            // Overrides only the mode string, so every other resource still resolves from the real
            // app.
            override fun getResources() = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getString(id: Int) = if (id == R.string.appkit_splash_interstitial_mode) "EveryTime" else super.getString(id)
            }
        })
        AppkitAdAdService.explained = false
        // Under EveryTime the status is DoShow even with adUsed and explained both false.
        assertEquals(SplashInterstitialStatus.DoShow, AppkitAdAdService.splashInterstitialStatus)
    }

    @Test
    fun appOpenAdLoadsShowsAndGoesStale() {
        val loads = mutableListOf<LoadState>()
        // Two overlapping loads give one Loading and one Loaded report between them; a later load
        // with the ad in hand reports Available at once, without idling.
        AppkitAdAppOpenAdService.load { loads.add(it) }
        AppkitAdAppOpenAdService.load { loads.add(it) }
        idleUntil { loads.size == 2 }
        AppkitAdAppOpenAdService.load { loads.add(it) }
        assertEquals(listOf(LoadState.Loading, LoadState.Loaded, LoadState.Available), loads)

        val top = startTopScreen()
        val shows = mutableListOf<ShowState>()
        // Two show calls in a row give three reports in all once the ad activity is torn down:
        // Showing, Showed, Dismissed.
        AppkitAdAppOpenAdService.show(top) { shows.add(it) }
        AppkitAdAppOpenAdService.show(top) { shows.add(it) }
        // Runs the started ad activity through its whole life so that the dismiss callback fires.
        val ad = Robolectric.buildActivity(AdActivity::class.java, shadowOf(top).nextStartedActivity).setup()
        ad.pause().stop().destroy()
        assertEquals(listOf(ShowState.Showing, ShowState.Showed, ShowState.Dismissed), shows)
        AppkitAdAppOpenAdService.show(top) { shows.add(it) }
        // A shown ad is used up, so showing again reports Unavailable.
        assertEquals(ShowState.Unavailable, shows.last())

        // an ad older than four hours is loaded again
        idleUntil { AppkitAdAppOpenAdService.javaClass.getDeclaredField("appOpenAd").apply { isAccessible = true }.get(null) != null }
        // Moves loadedAt back five hours (5 × 3,600,000 ms), past the four-hour limit, so the next
        // load fetches again and reports Loaded rather than Available.
        AppkitAdAppOpenAdService.javaClass.getDeclaredField("loadedAt").apply { isAccessible = true }.setLong(null, System.currentTimeMillis() - 5 * 3600000L)
        AppkitAdAppOpenAdService.load { loads.add(it) }
        idleUntil { loads.size == 4 }
        assertEquals(LoadState.Loaded, loads.last())
    }

    @Test
    fun adGenerationSplashShowsTheAdDialogAndItsCloseButtonOpensTheTopScreen() {
        val controller = Robolectric.buildActivity(AppkitAdAdGenerationSplashActivity::class.java).setup()
        val splash = controller.get()
        idleUntil { splash.supportFragmentManager.fragments.isNotEmpty() }
        // After a resume the ad arrives again and shows in the same dialog.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Still exactly one fragment after the resume, because the ad that arrives again reuses
        // the existing dialog.
        assertEquals(1, splash.supportFragmentManager.fragments.size)
        val window = latestDialog.window!!.decorView
        // The window has no size until layout runs, and the tap point depends on its width.
        idleUntil { window.width > 0 }
        val density = app.resources.displayMetrics.density
        // The tap lands 29 dp in from the window's right edge and 29 dp down from its top, where
        // the test expects the close button.
        val x = window.width - 29 * density
        val y = 29 * density
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        idleUntil { splash.isFinishing }
        assertEquals(DictionaryTabTopLightActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSplashDestroyedBeforeItsDelayStartsNothing() {
        Robolectric.buildActivity(AppkitAdAdGenerationSplashActivity::class.java).create().destroy()
        // Runs nine seconds of queued main-thread work; no activity start may come out of it once
        // the splash is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aFailedAdGenerationAdMovesOnAfterOneSecond() {
        val splash = Robolectric.buildActivity(AppkitAdAdGenerationSplashActivity::class.java).create().get()
        // Reaches into the splash's private ad view and its listener to report a no-ad failure
        // directly.
        val ad = field<ADG>(splash, "adView").get(splash) as ADG
        (field<ADGListener>(ad, "listener").get(ad) as ADGListener).onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD)
        // 900 ms after the failure the splash is still open; after 200 ms more (1100 ms in all) it
        // is finishing, which pins the delay between those two bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertTrue(!splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(splash.isFinishing)
    }
}
