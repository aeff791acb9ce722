/*
 * Shows a tutorial page from app assets in a WebView sized to a 9:14 shape, with a close button.
 * onCreate first marks the tutorial as shown in preferences. Then load turns off caching and waits
 * for the container's layout before it sizes the view and loads the page.
 */
package jp.mivivia.dictionary.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import jp.co.valmera.appkit.activities.AppkitBaseLifecycleActivity
import jp.co.valmera.appkit.services.AppkitPreferenceService
import jp.mivivia.dictionary.R
import databinding.DictionaryTutorialBinding

class DictionaryTutorialActivity : AppkitBaseLifecycleActivity() {

    private lateinit var binding : DictionaryTutorialBinding

    private fun load() {
        binding.webView.clearCache(true)
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Sizes are read in a pre-draw listener because the container has no size until layout,
        // and the listener removes itself first so it runs only once.
        binding.webContainer.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.webContainer.viewTreeObserver.removeOnPreDrawListener(this)

                // Largest 9:14 area that fits in 96% of the container
                val width = (binding.webContainer.width * 0.96 / 9).toInt()
                val height = (binding.webContainer.height * 0.96 / 14).toInt()
                // For example, a 1080x1920 container gives width 115 and height 131, so size is
                // 115 and the view becomes 1035x1610.
                val size = if (width < height) width else height

                val layoutParams = binding.webView.layoutParams
                layoutParams.width = size * 9
                layoutParams.height = size * 14
                binding.webView.layoutParams = layoutParams
                binding.webView.loadUrl("file:///android_asset/data_html/tutorial.html")
                // Returning false cancels this draw pass, so the next pass uses the new size.
                return false
            }
        })
        binding.closeButton.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DictionaryTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
        title = getString(R.string.appkit_tutorial)
        markShowed(true)
        load()
    }

    companion object {
        private var isShowed = AppkitPreferenceService.getBoolean("isShowed", false)

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DictionaryTutorialActivity::class.java))
        }

        fun markShowed(value: Boolean) {
            isShowed = value
            AppkitPreferenceService.putBoolean("isShowed", value)
        }
    }
}
