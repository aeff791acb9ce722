/*
 * Builds a top screen where a segmented control, not swiping, switches between the tab fragments
 * the view model supplies, with settings and history buttons and a banner ad. setupViews gives the
 * segmented view and the pager the same fragment list, so a segment index is always a page index.
 * The selection listener reaches the activity's private binding through the companion helper to
 * move the pager.
 */
package jp.co.valmera.dictionary.tab.activity

import android.os.Bundle
import androidx.activity.viewModels
import app.tab.binding.TopLightActivityBinding
import app.util.toResourceColor
import jp.co.valmera.appkit.fragments.AppkitMenuDialogFragment
import jp.co.valmera.appkit.fragments.BaseDialogFragment
import jp.co.valmera.appkit.services.AppkitReviewService
import jp.co.valmera.appkit.view.AppkitSegmentedView
import jp.co.valmera.dictionary.tab.R
import jp.co.valmera.dictionary.tab.fragment.DictionaryTabTopFragment
import jp.mivivia.dictionary.activities.DictionaryHistoryActivity
import jp.mivivia.dictionary.activities.DictionaryTopActivity
import tabs.TabPagerAdapter

class DictionaryTabTopLightActivity : DictionaryTopActivity() {

    companion object {
        // リスナーからバインディングを参照する
        fun getBinding(activity: DictionaryTabTopLightActivity): TopLightActivityBinding {
            return activity.binding
        }

        /**
         * Holds the same list that feeds the pager, so selection indexes address both fragments
         * and pages.
         */
        private class TabSelectionListener(
            private val fragments: List<DictionaryTabTopFragment>,
            private val activity: DictionaryTabTopLightActivity
        ) : AppkitSegmentedView.SelectionListener {

            override fun onSelectionChanged(unselected: Int, selected: Int) {
                // Tapping the segment that is already selected only calls onPageHidden on that
                // fragment and leaves the pager where it is.
                if (unselected == selected) {
                    fragments[selected].onPageHidden()
                } else {
                    // On a real change, e.g. 0 to 2, fragment 0 drops the keyboard, fragment 2 is
                    // notified, and the pager scrolls to page 2 with animation.
                    fragments[unselected].requestHideKeyboard()
                    fragments[selected].onPageShown()
                    getBinding(activity).viewPager.setCurrentItem(selected, true)
                }
            }
        }
    }

    private val viewModel: DictionaryTabTopViewModel by viewModels()
    /**
     * Assigned in onCreate before setupViews, which every view access below depends on.
     */
    private lateinit var binding: TopLightActivityBinding

    private fun setupViews() {
        val fragments = viewModel.getTopFragments()

        // 設定
        binding.menuButton.apply {
            imageId = R.drawable.ic_round_settings_24
            imageTintId = R.color.appkit_accent
            selectable = R.drawable.appkit_selectable_oval_white
            // クリックリスナー
            setOnClickListener {
                showMenu()
            }
        }

        // セグメントスイッチ
        binding.modeSegmentedView.apply {
            selectedButtonColor = R.color.appkit_accent.toResourceColor()
            // Segment labels come from the fragments' tabId values, in list order.
            setup(fragments.map { it.tabId })
            listener = TabSelectionListener(fragments, this@DictionaryTabTopLightActivity)
        }

        // 履歴
        binding.historyButton.apply {
            imageId = R.drawable.ic_round_history_24
            imageTintId = R.color.appkit_accent
            selectable = R.drawable.appkit_selectable_oval_white
            // クリックリスナー
            setOnClickListener {
                DictionaryHistoryActivity.start(this@DictionaryTabTopLightActivity)
            }
        }

        // ViewPager
        TabPagerAdapter(fragments, this).also { pagerAdapter ->
            binding.viewPager.apply {
                // Swipes are blocked so the page changes only through the segmented view.
                isUserInputEnabled = false
                // Keeps every page attached: with three fragments the limit is 2.
                offscreenPageLimit = pagerAdapter.fragments.size - 1
                adapter = pagerAdapter
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewBindingを設定する
        binding = TopLightActivityBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
        }

        // テーマカラーのセット
        setThemeColor(R.color.appkit_primary.toResourceColor())

        // ビューの設定
        setupViews()

        // 広告エリアの作成
        addBannerAd(binding.bannerLayout)

        viewModel.releaseUnused()

        // レビュー誘導
        AppkitReviewService.showReviewIfNeeded(this, listOf(2, 10))
    }

    // メニューの表示
    override fun showMenu() {
        // A new dialog is built on each call, with items appended in this order.
        AppkitMenuDialogFragment().apply {
            items.add(reviewMenuItem())
            items.add(shareMenuItem(this@DictionaryTabTopLightActivity))
            items.add(otherAppsMenuItem())
            items.add(privacyPolicyMenuItem())
            items.add(BaseDialogFragment.DialogItem(R.string.appkit_copyright) {
                // 権利の表示部分用
                DictionaryTabLocalHtmlActivity.start(
                    this@DictionaryTabTopLightActivity,
                    R.string.appkit_copyright,
                    "file:///android_asset/data_html/copyright.html"
                )
            })
            items.add(versionMenuItem())
            items.add(tutorialItem())
        }.also {
            it.showIn(supportFragmentManager)
        }
    }
}
