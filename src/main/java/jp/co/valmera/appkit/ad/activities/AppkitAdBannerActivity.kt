/*
 * Adds a banner ad to a subclass's layout and passes the activity's pause, resume and destroy
 * callbacks on to it. Subclasses call addBannerAd once their FrameLayout exists; until then
 * bannerView is null and the lifecycle overrides only call the base class.
 */
package jp.co.valmera.appkit.ad.activities

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ads.banner.AdBannerView
import jp.co.valmera.appkit.activities.AppkitBaseLifecycleActivity
import jp.co.valmera.appkit.ad.R

abstract class AppkitAdBannerActivity : AppkitBaseLifecycleActivity() {

    /**
     * Set only by addBannerAd; a second call replaces the reference, so only the latest banner
     * gets lifecycle calls.
     */
    private var bannerView: AdBannerView? = null

    // layout の下部にバナー広告を追加する
    protected fun addBannerAd(layout: FrameLayout) {
        bannerView = AdBannerView(this).apply banner@{
            // The returned height sizes the wrapper row, so its repeating background band is
            // exactly as tall as the ad.
            val adHeight = loadAdaptiveBanner()

            LinearLayout(this@AppkitAdBannerActivity).apply {
                setBackgroundResource(R.drawable.appkit_ad_background_banner_repeat)
                gravity = Gravity.BOTTOM
                layout.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight))
                addView(this@banner, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    override fun onDestroy() {
        bannerView?.destroyAd()
        super.onDestroy()
    }

    override fun onPause() {
        // The ad is paused before the base onPause and resumed after the base onResume, so it runs
        // only while the activity is resumed.
        bannerView?.pauseAd()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        bannerView?.resumeAd()
    }
}
