/*
 * Drives the kanji choice tab, which has a result list and a bottom sheet of four category views.
 * A segmented control switches between the views, labelled 部首, 画数, 学年 and 漢検. The views are
 * registered in that order, which ties segment index, view index and the index passed to
 * getCategoryItems together. Every selection, by segment or by item, goes to the view model's
 * select. Its items flow back through getItems into the list view. Hiding the page resets
 * everything to the first view.
 */
package jp.co.valmera.dictionary.tab.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.tab.binding.ChoiceFragmentBinding
import jp.co.valmera.appkit.tegaki.services.AppkitTegakiService
import jp.co.valmera.appkit.view.AppkitSegmentedView
import jp.co.valmera.dictionary.tab.R
import jp.co.valmera.dictionary.tab.view.DictionaryTabCollectionView
import app.util.toPx
import app.util.toResourceColor

internal class DictionaryTabChoiceFragment : DictionaryTabTopFragment() {
    private lateinit var binding: ChoiceFragmentBinding

    override val tabId = "漢字選択"
    override val screenName = "onTabChoice"

    private val viewModel: DictionaryTabChoiceViewModel by viewModels()
    /**
     * Filled in onCreateView; index order must match the segment labels and the getCategoryItems
     * indices.
     */
    private val collectionViews = mutableListOf<DictionaryTabCollectionView>()

    //部首、画数、学年、漢検ごとのviewを切り替える
    private fun showCollection(index: Int) {
        // The shown view's current item is sent to the view model first, so the list reflects the
        // newly visible category. Afterwards every other view is hidden.
        val collectionView = collectionViews[index]
        viewModel.select(collectionView.selectedItem)

        collectionViews.forEach {
            it.isVisible = it == collectionView
        }
    }

    private fun setupViews() = binding.run {
        listView.setAdapter(listListener)

        //switch Button
        bottomSheet.modeSegmentedView.run {
            selectedButtonColor = R.color.appkit_accent.toResourceColor()
            maxLength = 3
            setup(listOf("部首", "画数", "学年", "漢検"))
            listener = object : AppkitSegmentedView.SelectionListener {
                override fun onSelectionChanged(previousIndex: Int, newIndex: Int) {
                    // A different index switches the visible view.
                    if (previousIndex != newIndex) {
                        showCollection(newIndex)
                    } else {
                        //タブ選択しただけなら表示を変えない
                        collectionViews[newIndex].rebuildAdapter()
                        viewModel.select(collectionViews[newIndex].selectedItem)
                    }
                }
            }
        }

        val collectionListener = object : DictionaryTabCollectionView.ItemListener {
            override fun onItemSelected(item: DictionaryTabCollectionView.Item) {
                viewModel.select(item)
            }
        }

        // View i gets category items i, so reordering collectionViews changes which data each view
        // shows.
        collectionViews.forEachIndexed { index, dictionaryTabCollectionView ->
            dictionaryTabCollectionView.setAdapter(collectionListener)
            dictionaryTabCollectionView.setItems(viewModel.getCategoryItems(index))
        }
        val tegakiLayoutSize = AppkitTegakiService.getTegakiLayoutSize()
        //書き込み部分の高さを設定する
        bottomSheet.root.layoutParams.height = 48.0f.toPx() + tegakiLayoutSize.height
        setBottomSheetBehavior(bottomSheet.root, switchingButton)
        //down arrow button
        switchingButton.imageId = R.drawable.ic_round_keyboard_arrow_down_36   //下矢印ボタン
        switchingButton.backgroundTintId = R.color.appkit_accent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChoiceFragmentBinding.inflate(inflater)
        // The list must be filled before setupViews and showCollection(0), which both index into
        // it. A recreated view replaces the views of the previous one.
        collectionViews.clear()
        collectionViews.add(binding.bottomSheet.bushuCollectionView)
        collectionViews.add(binding.bottomSheet.strokeCountCollectionView)
        collectionViews.add(binding.bottomSheet.gradeCollectionView)
        collectionViews.add(binding.bottomSheet.kankenCollectionView)

        // The observer is attached before showCollection(0) issues the first select.
        observeViewModel()
        setupViews()
        showCollection(0)

        return binding.root
    }

    /**
     * Resets the tab to the first view and rebuilds that view's adapter. It moves the segment back
     * to index 0 and expands the sheet. showCollection(0) then sends the same selected item to the
     * view model a second time.
     */
    override fun onPageHidden() {
        collectionViews[0].rebuildAdapter()
        viewModel.select(collectionViews[0].selectedItem)
        binding.bottomSheet.modeSegmentedView.selectedIndex = 0
        showCollection(0)
        expandBottomSheet()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and each
        // recreated view registers again.
        viewModel.getItems().observe(viewLifecycleOwner) { items ->
            binding.listView.updateItems(items)
        }
    }
}
