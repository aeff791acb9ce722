/*
 * Keeps at most one app-open ad in memory. load() fetches one unless a load is running or a fresh
 * ad is held, and show() displays it. After a dismissal or a show failure, the ad is dropped and
 * reloaded. The showing flag is shared with InterstitialAdManager.
 */
package jp.co.valmera.appkit.ad.services

import android.app.Activity
import app.ads.unit.AdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date
import jp.co.valmera.appkit.AppkitApplication

object AppkitAdAppOpenAdService {
    private var loading : Boolean = false
    /**
     * Public because InterstitialAdManager also sets it; while it is true, show() reports Showing
     * and displays nothing.
     */
    var showing : Boolean = false
    private var appOpenAd : AppOpenAd? = null
    private var loadedAt : Long = 0

    fun load(callback: ((LoadState)->Unit)? = null) {
        when {
            loading -> {
                callback?.invoke(LoadState.Loading)
            }
            isAvailable() -> {
                callback?.invoke(LoadState.Available)
            }
            else -> {
                // Set before the request so that a second load() during the request reports
                // Loading instead of starting another.
                loading = true

                AppOpenAd.load(
                    AppkitApplication.instance,
                    AdUnit.appOpen.adUnitId,
                    AppkitAdAdService.createAdRequest(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    AppOpenLoadCallback(callback)
                )
            }
        }
    }

    fun show(activity: Activity, callback: (ShowState) -> Unit) {
        when {
            showing -> {
                callback(ShowState.Showing)
            }
            // With no ad held, the caller hears Unavailable and a background load starts for the
            // next call.
            appOpenAd == null -> {
                callback(ShowState.Unavailable)
                load()
            }
            else -> {
                appOpenAd!!.fullScreenContentCallback = AppOpenShowCallback(callback)
                showing = true
                appOpenAd!!.show(activity)
            }
        }
    }

    private fun isAvailable() = appOpenAd != null && isFresh()

    // A loaded ad stays usable for four hours.
    private fun isFresh() = Date().time - loadedAt < 4 * 3600000L

    class AppOpenLoadCallback(private val callback: ((LoadState)->Unit)?) : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) {
            appOpenAd = ad
            loading = false
            loadedAt = Date().time
            callback?.invoke(LoadState.Loaded)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // On failure no ad is stored, so the next load() retries.
            loading = false
            callback?.invoke(LoadState.Failed)
        }
    }

    class AppOpenShowCallback(private val callback: (ShowState) -> Unit) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // The caller is notified before the state is cleared, so a show() from inside this
            // callback still sees showing as true and gets Showing.
            callback(ShowState.Dismissed)

            appOpenAd = null
            showing = false

            load()
        }
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            callback(ShowState.Failed)

            appOpenAd = null
            showing = false

            load()
        }
        override fun onAdShowedFullScreenContent() {
            callback(ShowState.Showed)
        }
    }

    enum class LoadState { Loading, Available, Loaded, Failed }

    enum class ShowState { Showing, Unavailable, Dismissed, Failed, Showed }
}
