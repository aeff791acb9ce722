/*
 * Shows a local HTML page in a WebView under a toolbar title. Launcher.start passes the resolved
 * title string and the url as the intent extras "title" and "url", which onCreate and initViews
 * read back. The binding must be inflated before initViews runs.
 */
package jp.co.valmera.dictionary.tab.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.tab.binding.LocalHtmlBinding
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.activities.AppkitBaseLifecycleActivity
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import app.util.toResourceColor
import app.util.toResourceString

class DictionaryTabLocalHtmlActivity : AppkitBaseLifecycleActivity() {
    companion object Launcher {
        fun start(activity: Activity, title: Int, url: String) {
            val intent = Intent(activity, DictionaryTabLocalHtmlActivity::class.java)
            // The resource id is resolved to text here, so the receiver reads it with
            // getStringExtra.
            intent.putExtra("title", title.toResourceString())
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: LocalHtmlBinding
    private val application = AppkitApplication.instance as DictionaryTabApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocalHtmlBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            // The status bar is recolored only in dark mode.
            if (application.isDarkMode()) {
                setStatusBarColor(jp.co.valmera.dictionary.tab.R.color.appkit_primary.toResourceColor())
            }
            it.toolbar.titleTextView.text = intent.getStringExtra("title")
        }
        // This call must follow the binding assignment, because reading the lateinit binding
        // earlier throws.
        initViews()
    }

    private fun initViews() {
        binding.toolbar.leftButton.setOnClickListener {
            // The toolbar's left button behaves as the back action.
            onBackPressed()
        }

        // If the url extra is absent, nothing is loaded and the web view stays blank.
        intent.getStringExtra("url")?.let {
            binding.webView.loadUrl(it)
        }
    }
}
