/*
 * Splash screen that shows an app open ad or, when those are disabled, a splash interstitial, then
 * moves on. scheduleDefaultNavigation arms an 8000 ms fallback navigation and starts the ad flow.
 * Each ad path cancels that pending navigation once it has something to show, or schedules
 * navigation after 1000 ms when loading fails. After an interstitial is shown, finishOnResume
 * makes the next onResume navigate onward.
 */
package jp.co.valmera.appkit.ad.activities

import android.annotation.SuppressLint
import app.ads.unit.AdUnit
import jp.co.valmera.appkit.activities.AppkitBaseActivity
import jp.co.valmera.appkit.ad.fragments.AppkitAdExplainDialogFragment
import jp.co.valmera.appkit.ad.services.AppOpenAdConfig
import jp.co.valmera.appkit.ad.services.AppkitAdAdService
import jp.co.valmera.appkit.ad.services.AppkitAdAppOpenAdService
import jp.co.valmera.appkit.ad.services.InterstitialAdManager
import jp.co.valmera.appkit.services.AppkitAnalyticsService

@SuppressLint("CustomSplashScreen")
class AppkitAdSplashActivity : AppkitBaseActivity() {

    /**
     * Null until loadInterstitialAd creates it, and cleared again by navigateToNext and
     * onBackPressed.
     */
    private var interstitialAd: InterstitialAdManager? = null

    // インタースティシャルを表示後に finish() するフラグ
    private var finishOnResume = false

    private fun loadInterstitialAd() {
        // A blank ad unit id loads nothing, so the 8000 ms timeout set in scheduleDefaultNavigation
        // ends the splash.
        if (AdUnit.splashInterstitial.adUnitId.isBlank()) {
            return
        }

        // The callbacks are attached before loadAd runs in also, so no load result arrives before
        // its handler exists.
        interstitialAd = InterstitialAdManager(AdUnit.splashInterstitial).apply {
            onLoaded = {
                cancelPendingNavigation()

                when (AppkitAdAdService.splashInterstitialStatus) {
                    // With the Explain status, the interstitial is shown only from the dialog's
                    // click callback, which also records that the explanation was seen.
                    AppkitAdAdService.SplashInterstitialStatus.Explain -> {
                        // 説明ダイアログを表示
                        val explainDialog = AppkitAdExplainDialogFragment()
                        explainDialog.clickCallback = {
                            AppkitAdAdService.explained = true
                            showInterstitialAd()
                        }
                        explainDialog.showIn(supportFragmentManager)
                    }
                    else -> {
                        // そのまま表示
                        showInterstitialAd()
                    }
                }
            }
            // Removes every view under the binding root once the ad is on screen.
            onShown = {
                binding.root.removeAllViews()
            }
            onLoadFailed = {
                scheduleNavigation(1000)
            }
        }.also { ad -> ad.loadAd() }
    }

    private fun showInterstitialAd() {
        interstitialAd?.show(this)
        // Set only here, so the next onResume, such as the one after the ad closes, navigates
        // onward.
        finishOnResume = true
    }

    private fun showAppOpenAd() {
        cancelPendingNavigation()

        AppkitAdAppOpenAdService.show(this) { showState ->
            when (showState) {
                // Showed logs the event, removes overlays and cancels navigation again; any other
                // state navigates at once unless the activity is already destroyed.
                AppkitAdAppOpenAdService.ShowState.Showed -> {
                    AppkitAnalyticsService.logSelectContent("appOpenAd", "start")
                    removeOverlayViews()
                    cancelPendingNavigation()
                }
                else -> { if (!isDestroyed) navigateToNext() }
            }
        }
    }

    private fun startAdFlow() {
        // When app open ads are enabled, the interstitial is never loaded.
        if (AppOpenAdConfig.isEnabled) {
            // App Open Ad フロー
            setLoadingVisible(false)
            loadAppOpenAd()
        } else {
            // スプラッシュインタースティシャルにフォールバック
            loadInterstitialAd()
        }
    }

    private fun loadAppOpenAd() {
        AppkitAdAppOpenAdService.load { loadState ->
            removeOverlayViews()
            // Every load result clears overlays and cancels the 8000 ms fallback first, so only
            // this result decides what happens next.
            cancelPendingNavigation()

            // すでに finish 済みの場合は何もしない
            if (isDestroyed) return@load

            // Both Loaded and Available go on to show; any other state navigates after 1000 ms.
            when (loadState) {
                AppkitAdAppOpenAdService.LoadState.Loaded,
                AppkitAdAppOpenAdService.LoadState.Available -> showAppOpenAd()
                else -> scheduleNavigation(1000)
            }
        }
    }

    override fun scheduleDefaultNavigation() {
        // The fallback is armed before the ad flow starts, so the ad callbacks have a pending
        // navigation to cancel.
        scheduleNavigation(8000)
        startAdFlow()
    }

    override fun navigateToNext() {
        // The interstitial manager is reset and dropped before the base navigation runs.
        interstitialAd?.reset()
        interstitialAd = null

        super.navigateToNext()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        interstitialAd?.reset()
        interstitialAd = null
    }

    override fun onResume() {
        super.onResume()

        if (finishOnResume) {
            navigateToNext()
        }
    }
}
