// Stand-in for the Google Mobile Ads SDK (not served here), written for this app: no network, no
// real ads. A banner loads as a blank ad on the main looper; full-screen ads live in appopen/ and
// interstitial/.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal val mainHandler = Handler(Looper.getMainLooper())

open class AdError(val code: Int)

class LoadAdError(code: Int) : AdError(code)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds = listOf<String>()
        fun setTestDeviceIds(ids: List<String>) = apply { testDeviceIds = ids }
        fun build() = RequestConfiguration(testDeviceIds)
    }
}

object MobileAds {
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        mainHandler.post { listener.onInitializationComplete(InitializationStatus()) }
    }

    fun setAppVolume(volume: Float) {
        Log.i("MobileAds", "app volume $volume")
    }

    fun setRequestConfiguration(configuration: RequestConfiguration) {
        Log.i("MobileAds", "test devices ${configuration.testDeviceIds.size}")
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        // Anchored adaptive banners keep the width and take a height of 50 to 90 dp.
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (width / 6.4f).toInt().coerceIn(50, 90))
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

/** A blank banner: loadAd reports loaded on the main looper while the view is not destroyed. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId = ""
    var adListener: AdListener? = null
    private var adSize: AdSize? = null
    private var destroyed = false

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        mainHandler.post { if (!destroyed) adListener?.onAdLoaded() }
    }

    fun pause() {}

    fun resume() {}

    fun destroy() {
        destroyed = true
    }
}
