/*
 * Shows the stored word history in a list with a banner ad, and lets the user delete one entry or
 * clear them all. The activity is its own adapter listener. After each change it reads the words
 * again from the application's history service, resets the adapter items and refreshes the empty
 * view, so the list always mirrors the service instead of being edited in place.
 */
package jp.mivivia.dictionary.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.util.toResourceString
import dictionary.history.ui.DictionaryHistoryAdapter
import jp.co.valmera.appkit.ad.activities.AppkitAdBannerActivity
import jp.co.valmera.appkit.services.AppkitAlertService
import jp.mivivia.dictionary.DictionaryApplication
import jp.mivivia.dictionary.R
import databinding.DictionaryHistoryBinding
import jp.mivivia.dictionary.models.DictionaryHistoryModel

class DictionaryHistoryActivity : AppkitAdBannerActivity(), DictionaryHistoryAdapter.Listener {

    private val app : DictionaryApplication by lazy { application as DictionaryApplication }
    /**
     * Created lazily on first use in onCreate; the activity passes itself as both constructor
     * arguments.
     */
    private val historyAdapter by lazy { DictionaryHistoryAdapter(this, this) }
    private lateinit var binding : DictionaryHistoryBinding

    // DictionaryHistoryAdapter.Listener
    override fun onWordSelected(model: DictionaryHistoryModel) {
        // The deletion runs only if the user confirms, and then the empty view is shown if nothing
        // is left.
        AppkitAlertService.confirmDelete(this) {
            app.historyService.delete(model)
            historyAdapter.items = app.historyService.getWords()
            historyAdapter.notifyDataSetChanged()
            binding.emptyView.visibility = if (historyAdapter.items.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    // DictionaryHistoryAdapter.Listener
    override fun onWordRemoved(model: DictionaryHistoryModel) {
        // Removes the entry by its word text rather than by the model, then leaves the screen.
        app.historyService.removeWord(model.word)
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DictionaryHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
        title = R.string.appkit_history.toResourceString()

        app.historyService.removeWord("")
        historyAdapter.items = app.historyService.getWords()

        binding.recyclerView.adapter = historyAdapter
        binding.emptyView.visibility = if (historyAdapter.items.isEmpty()) View.VISIBLE else View.GONE

        addBannerAd(binding.bannerLayout)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.appkit_menu_delete, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete_Item-> {
                // After confirmation everything is cleared and the screen closes, so the empty
                // view is not updated here.
                AppkitAlertService.confirmDeleteAll(this) {
                    app.historyService.clear()
                    historyAdapter.items = app.historyService.getWords()
                    historyAdapter.notifyDataSetChanged()
                    onBackPressed()
                }
                // Returns true at once, before the dialog is answered, to mark the item as
                // handled.
                return true
            }
            else-> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DictionaryHistoryActivity::class.java))
        }
    }
}
