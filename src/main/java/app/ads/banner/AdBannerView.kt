/*
 * A FrameLayout that builds and hosts a single anchored adaptive banner for the footer ad unit.
 * loadAdaptiveBanner sizes the banner to the screen width, attaches a listener that writes load
 * progress into the shared AdUnit, starts the request and returns a pixel height for the caller to
 * reserve. resumeAd, pauseAd and destroyAd forward to the held AdView and do nothing before
 * loading or after destroy. destroyAd drops the reference but leaves the view in the layout.
 */
package app.ads.banner

import android.content.Context
import android.widget.FrameLayout
import app.ads.unit.AdUnit
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.ad.services.AppkitAdAdService

/**
 * 広告バナービュー
 *
 * @constructor
 *
 * @param context コンテキスト
 */
class AdBannerView(context: Context) : FrameLayout(context, null) {
    /**
     * 広告ビュー
     *
     */
    private var adView: AdView? = null

    /**
     * 広告ロード
     *
     * @return バナー高さ
     */
    fun loadAdaptiveBanner(): Int {
        val displayMetrics =
            AppkitApplication.instance.resources.displayMetrics
        // Screen width converted to dp and truncated, because the adaptive size API takes dp; for
        // example 1080 px at density 2.625 gives 411.
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        // The ads SDK chooses the banner height for this width in the current orientation.
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context,
            adWidth
        )
        val adUnit = AdUnit.footerAdaptiveBanner
        // 読み込み中状態にする
        adUnit.setLoadState(98)
        val adView = AdView(context)
        adView.adUnitId = adUnit.adUnitId
        adView.setAdSize(adSize)
        adView.adListener = BannerAdListener(adUnit)
        val adRequest = AppkitAdAdService.createAdRequest()
        adView.loadAd(adRequest)
        // Kept so that the resume, pause and destroy methods can reach this view later.
        this.adView = adView
        addView(adView)
        // Adds 10 dp to the banner height before converting to pixels, so a 50 dp banner at
        // density 2.0 returns (50 + 10) * 2 = 120.
        return ((adSize.height + 10) * displayMetrics.density).toInt()
    }

    /**
     * 広告再開
     *
     */
    fun resumeAd() {
        adView?.resume()
    }

    /**
     * 広告一時停止
     *
     */
    fun pauseAd() {
        adView?.pause()
    }

    /**
     * 広告廃棄
     *
     */
    fun destroyAd() {
        adView?.destroy()
        // Cleared so that later resume or pause calls become no-ops.
        adView = null
    }

    /**
     * バナー広告リスナ
     *
     * @property adUnit 広告ユニット
     * @constructor
     *
     * @param adUnit 広告ユニット
     */
    private class BannerAdListener(private val adUnit: AdUnit) : AdListener() {
        /**
         * 広告の読み込みに失敗した
         *
         * @param adError
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            // The SDK error code overwrites the unit's load state, so the same field holds either
            // the fixed loading and loaded values or a failure code.
            adUnit.setLoadState(adError.code)
        }

        /**
         * 広告が閉じられた
         *
         */
        override fun onAdClosed() {
        }

        /**
         * 広告が開かれた
         *
         */
        override fun onAdOpened() {
        }

        /**
         * 広告が読み込まれた
         *
         */
        override fun onAdLoaded() {
            // 読み込み完了状態にする
            adUnit.setLoadState(99)
        }
    }
}
