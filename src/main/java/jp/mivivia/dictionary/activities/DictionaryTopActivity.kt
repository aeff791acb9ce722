/*
 * Base for the app's top screen. On creation it starts analytics, logs the launch count and lets
 * content draw behind the status and navigation bars. Back press sends the task to the background
 * when app-open ads are enabled and finishes otherwise, and subclasses supply settings by
 * overriding openSettings.
 */
package jp.mivivia.dictionary.activities

import android.os.Bundle
import android.view.View
import jp.co.valmera.appkit.ad.activities.AppkitAdBannerActivity
import jp.co.valmera.appkit.ad.services.AppOpenAdConfig
import jp.co.valmera.appkit.fragments.BaseDialogFragment
import jp.co.valmera.appkit.services.AppkitAnalyticsService
import jp.co.valmera.appkit.services.AppkitInfoService
import jp.mivivia.dictionary.R

abstract class DictionaryTopActivity : AppkitAdBannerActivity() {
    /**
     * Builds a dialog entry that opens the tutorial from this activity.
     */
    fun tutorialItem() = BaseDialogFragment.DialogItem(R.string.appkit_tutorial) {
        DictionaryTutorialActivity.start(this@DictionaryTopActivity)
    }

    open fun openSettings() {
    }

    override fun onBackPressed() {
        if (AppOpenAdConfig.isEnabled) {
            moveTaskToBack(true)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppkitAnalyticsService.initialize(this)
        AppkitAnalyticsService.logSelectContent("numberOfLaunch", AppkitInfoService.launchCount.toString())

        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }
}
