/*
 * Displays the detail of one kanji. onCreate hides the info area, subscribes to the view model,
 * asks it to load the id from the "id" extra and records that id in history. When the model
 * arrives, bindComponent fills the header and the big-kanji view, then rebuilds the info container
 * with one InfoSectionView for each field or list that has content, in a fixed order. Tapping a
 * bushu, related kanji, part or jyukugo logs an analytics event and opens another list or detail
 * screen.
 */
package jp.co.valmera.dictionary.tab.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.viewModels
import app.tab.binding.DictionaryTabDetailKanjiBinding
import app.util.toResourceColor
import dictionary.tab.kanji.KanjiItemFactory
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.ad.activities.AppkitAdBannerActivity
import jp.co.valmera.appkit.services.AppkitAnalyticsService
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import jp.co.valmera.dictionary.tab.R
import jp.co.valmera.dictionary.tab.view.InfoSectionView
import jp.mivivia.dictionary.service.DictionaryHistoryService
import app.kanji.model.BushuEntity
import app.kanji.model.JyukugoEntity
import app.kanji.model.DictionaryTabKanjiDetailModel
import app.kanji.model.KanjiEntity

/**
 * Shows one kanji's detail, loaded from the id passed in the "id" extra. The rows are built from
 * the view model's DictionaryTabKanjiDetailModel.
 */
class DictionaryTabDetailKanjiActivity : AppkitAdBannerActivity() {
    companion object {
        /**
         * Builds an explicit intent that carries the id under "id", the key onCreate reads back.
         */
        fun start(activity: Activity, id: Int) {
            val intent = Intent(activity, DictionaryTabDetailKanjiActivity::class.java)
            intent.putExtra("id", id)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: DictionaryTabDetailKanjiBinding
    private val viewModel by viewModels<DictionaryTabDetailViewModel>()
    /**
     * The cast throws ClassCastException when the running application is not a
     * DictionaryTabApplication.
     */
    private val app = AppkitApplication.instance as DictionaryTabApplication


    private fun bindComponent(model: DictionaryTabKanjiDetailModel) {
        val kanji = model.kanji

        AppkitAnalyticsService.logSelectContent("KanjiDetail", kanji.kanji)

        binding.header.titleTextView.text = kanji.kanji

        binding.bigKanjiView.setData(model)

        binding.infoScrollView.visibility = View.VISIBLE

        // Clears the rows of any earlier model, so binding a second model replaces the rows
        // instead of appending to them.
        binding.infoContainer.removeAllViews()

        // Each add helper skips its section when the value is blank or empty, so this call order
        // is the on-screen order of only the fields that are present.
        addTextRow(R.string.mention_tag, kanji.mention)
        addStyledRow(R.string.appkit_pronunciation_chinese, KanjiItemFactory.formatReadingText(kanji.pronunciation_chinese))
        addStyledRow(R.string.appkit_pronunciation_japanese, KanjiItemFactory.formatReadingText(kanji.pronunciation_japanese))
        addTextRow(R.string.appkit_meaning, kanji.meaning)
        addBushuSection(model.bushu)
        addTextRow(R.string.appkit_stroke_count, kanji.stroke_count.toString())
        addTextRow(R.string.category, kanji.category)
        addTextRow(R.string.grade, kanji.grade)
        addTextRow(R.string.jis_level, kanji.jis_level)
        addKanjiSection(R.string.itaiji_tag, model.itaijiKanjis)
        addKanjiSection(R.string.kyuji_tag, model.kyujiKanjis)
        addKanjiSection(R.string.shinji_tag, model.shinjiKanjis)
        addPartsSection(kanji.parts)
        addJyukugoSection(model.jyukugos)

        binding.infoScrollView.visibility = View.VISIBLE
    }

    /**
     * The click handlers are stored as fields, so every section of one kind receives the same
     * handler instance.
     */
    private val onBushuClicked: (BushuEntity) -> Unit = { model ->
        AppkitAnalyticsService.logSelectContent("onKanjiDetailBushu", model.shape)
        DictionaryTabListActivity.startWithBushu(this, model)
    }
    private val onKanjiClicked: (KanjiEntity) -> Unit = { model ->
        AppkitAnalyticsService.logSelectContent("onKanjiDetailKanji", model.kanji)
        app.openKanjiDetail(this, model.id)
    }
    private val onPartsClicked: (String) -> Unit = {
        AppkitAnalyticsService.logSelectContent("onKanjiDetailParts", it)
        DictionaryTabListActivity.startWithParts(this, it)
    }
    private val onJyukugoClicked: (JyukugoEntity) -> Unit = { model ->
        AppkitAnalyticsService.logSelectContent("onKanjiDetailJyukugo", model.jyukugo)
        DictionaryTabListActivity.startWithJyukugo(this, model)
    }

    private fun addBushuSection(value: BushuEntity) {
        // An id of 0 means there is no usable bushu, so the section is left out.
        if (value.id != 0) {
            val view = InfoSectionView(this)
            view.addComponent(value, onBushuClicked)
            binding.infoContainer.addView(view)
        }
    }

    private fun addStyledRow(key: Int, value: SpannableStringBuilder) {
        if (!value.isBlank()) {
            val view = InfoSectionView(this)
            view.addSpannedCell(key, value)
            binding.infoContainer.addView(view)
        }
    }

    private fun addTextRow(key: Int, value: String) {
        if (!value.isBlank()) {
            val view = InfoSectionView(this)
            view.addTextCell(key, value)
            binding.infoContainer.addView(view)
        }
    }

    private fun addJyukugoSection(value: List<JyukugoEntity>) {
        if (value.isNotEmpty()) {
            val view = InfoSectionView(this)
            view.addIdioms(value, onJyukugoClicked)
            binding.infoContainer.addView(view)
        }
    }

    private fun addKanjiSection(key: Int, value: List<KanjiEntity>) {
        if (value.isNotEmpty()) {
            val view = InfoSectionView(this)
            view.addEntries(key, value, onKanjiClicked)
            binding.infoContainer.addView(view)
        }
    }

    private fun addPartsSection(value: String) {
        if (value.isNotEmpty()) {
            val view = InfoSectionView(this)
            // Empty and whitespace-only pieces are dropped. For example "a;;b; " splits into ["a",
            // "", "b", " "], which filters to ["a", "b"]. A value of ";" passes the isNotEmpty
            // check but produces an empty list.
            val parts = value.split(";").filter { it.isNotBlank() }
            view.addParts(parts, onPartsClicked)
            binding.infoContainer.addView(view)
        }
    }

    private fun setupBackButton() {
        binding.header.leftButton.setOnClickListener {
            onBackPressed()
        }
        // The info area stays invisible until bindComponent makes it visible, so the empty layout
        // does not show while the model loads.
        binding.infoScrollView.visibility = View.INVISIBLE
    }

    private fun observeViewModel() {
        viewModel.progressLiveData.observe(this, ::updateProgress)
        viewModel.detailLiveData.observe(this, ::onDetailLoaded)
    }

    private fun updateProgress(progress: Int) {
        // The view model sends View visibility constants (VISIBLE or GONE), so the value is
        // assigned to the bar as it is.
        binding.progressBar.visibility = progress
    }

    private fun onDetailLoaded(model: DictionaryTabKanjiDetailModel) {
        bindComponent(model)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DictionaryTabDetailKanjiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (app.usesPrimaryColor) {
            setThemeColor(R.color.appkit_primary.toResourceColor())
        }
        observeViewModel()
        setupBackButton()
        addBannerAd(binding.bannerLayout)

        // A missing extra yields -1. That id is still passed to select and to the history service.
        val id = intent.getIntExtra("id", -1)
        viewModel.select(id)

        // The id is recorded right away, whether or not the load later finds a kanji for it.
        DictionaryHistoryService.add(id.toString())
    }
}
