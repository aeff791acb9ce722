/*
 * Loads and shows one interstitial ad for a given ad unit, reporting load progress to the unit
 * through setLoadState and lifecycle events through optional callbacks. Once the ad appears, the
 * reference is dropped, and on dismissal a new load starts, so each loaded ad is shown at most
 * once.
 */
package jp.co.valmera.appkit.ad.services

import android.app.Activity
import app.ads.unit.AdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import jp.co.valmera.appkit.AppkitApplication

@Suppress("MemberVisibilityCanBePrivate")
class InterstitialAdManager(val adSpot: AdUnit) {

    private var interstitialAd: InterstitialAd? = null
    var onLoaded: (() -> Unit)? = null
    var onLoadFailed: ((error: Int) -> Unit)? = null
    var onShown: (() -> Unit)? = null
    var onShowFailed: ((error: Int) -> Unit)? = null
    var onDismissed: (() -> Unit)? = null

    fun loadAd() {
        // Load state: 98 while loading, 99 once loaded, otherwise the last error code
        adSpot.setLoadState(98)

        InterstitialAd.load(
            AppkitApplication.instance,
            adSpot.adUnitId,
            AppkitAdAdService.createAdRequest(),
            loadCallback
        )
    }

    /**
     * Drops the callbacks and the held ad; a load already in flight can still store a new ad.
     */
    fun reset() {
        onLoaded = null
        onLoadFailed = null
        onShown = null
        onShowFailed = null
        onDismissed = null
        interstitialAd = null
    }

    private val loadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            adSpot.setLoadState(99)

            // The show callback is attached before the ad is stored, so show() never displays an
            // ad without it.
            ad.fullScreenContentCallback = showCallback
            interstitialAd = ad

            onLoaded?.invoke()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            interstitialAd = null
            adSpot.setLoadState(adError.code)

            onLoadFailed?.invoke(adError.code)
        }
    }

    private val showCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            loadAd()
            // Clears the app-open service's showing flag that onAdShowedFullScreenContent set,
            // letting app-open ads show again.
            AppkitAdAppOpenAdService.showing = false
            onDismissed?.invoke()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            adSpot.setLoadState(adError.code)
            onShowFailed?.invoke(adError.code)
        }

        override fun onAdShowedFullScreenContent() {
            // Cleared as soon as the ad appears, so a second show() call does nothing until the
            // reload finishes.
            interstitialAd = null
            AppkitAdAppOpenAdService.showing = true
            onShown?.invoke()
        }
    }

    fun show(activity: Activity) {
        interstitialAd?.show(activity)
    }
}
