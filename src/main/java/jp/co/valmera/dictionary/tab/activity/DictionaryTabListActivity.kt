/*
 * Opens a list screen for one of three kinds of source and shows the kanji its view model finds
 * for it. The companion starters all go through start, which packs a title, a type tag and a value
 * as string extras. onCreate reads them back, shows the title and hands the tag to the matching
 * view-model selector. The view model's results LiveData fills the list. A row tap either opens
 * the kanji detail through the application or runs a web search on the row's text.
 */
package jp.co.valmera.dictionary.tab.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.kanji.model.BushuEntity
import app.kanji.model.JyukugoEntity
import app.tab.binding.ListActivityBinding
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.ad.activities.AppkitAdBannerActivity
import jp.co.valmera.appkit.services.AppkitConnectionService
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView

/**
 * Lists the kanji of a bushu, of a part or of a compound (the last with a web-search row).
 */
class DictionaryTabListActivity : AppkitAdBannerActivity() {
    companion object {
        fun startWithBushu(activity: Activity, bushu: BushuEntity) {
            start(activity, bushu.shape, "bushu", bushu.id.toString())
        }

        fun startWithParts(activity: Activity, parts: String) {
            start(activity, parts, "parts", parts)
        }

        fun startWithJyukugo(activity: Activity, jyukugo: JyukugoEntity) {
            start(activity, jyukugo.jyukugo, "jyukugo", jyukugo.jyukugo)
        }

        /**
         * The type must be one of the three tags onCreate matches, or no selection is made. The
         * value always travels as a string, so a bushu id is sent as its decimal text.
         */
        private fun start(activity: Activity, title: String, type: String, value: String) {
            val intent = Intent(activity, DictionaryTabListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            intent.putExtra("value", value)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ListActivityBinding
    private val viewModel by viewModels<DictionaryTabListViewModel>()
    /**
     * Casts the global instance, so this activity only works under a DictionaryTabApplication
     * subclass; under any other application class, construction throws ClassCastException.
     */
    private val app = AppkitApplication.instance as DictionaryTabApplication

    /**
     * The plain and Light variant of each row kind act alike; any other row kind is ignored on
     * click.
     */
    private val listener = object : DictionaryTabListView.ItemListener {
        override fun onItemClick(item: DictionaryTabListView.ListItem) {
            when (item) {
                is DictionaryTabListView.ListItem.Kanji -> app.openKanjiDetail(this@DictionaryTabListActivity, item.model.id)
                is DictionaryTabListView.ListItem.KanjiLight -> app.openKanjiDetail(this@DictionaryTabListActivity, item.model.id)
                is DictionaryTabListView.ListItem.Search -> AppkitConnectionService.searchGoogle(this@DictionaryTabListActivity, item.text)
                is DictionaryTabListView.ListItem.SearchLight -> AppkitConnectionService.searchGoogle(this@DictionaryTabListActivity, item.text)
                else -> {}
            }
        }

        override fun onTouched() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.titleTextView.text = intent.getStringExtra("title")
        binding.toolbar.leftButton.setOnClickListener { onBackPressed() }
        binding.listView.setAdapter(listener)
        // With the activity as owner, results arrive only while it is at least started, and the
        // latest list is delivered again after recreation.
        viewModel.results.observe(this) { binding.listView.updateItems(it) }
        addBannerAd(binding.bannerLayout)

        // A missing value becomes an empty string; for a bushu, toInt on it then throws
        // NumberFormatException, so the bushu id string must be present.
        val value = intent.getStringExtra("value").orEmpty()
        when (intent.getStringExtra("type")) {
            "bushu" -> viewModel.selectBushu(value.toInt())
            "parts" -> viewModel.selectParts(value)
            "jyukugo" -> viewModel.selectJyukugo(value)
        }
    }
}
