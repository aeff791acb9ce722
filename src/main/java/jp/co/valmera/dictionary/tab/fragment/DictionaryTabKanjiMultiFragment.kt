/*
 * Runs the kanji search tab, where the user searches either by typing in the input field or by
 * drawing in a handwriting pad inside a bottom sheet. Both paths call the shared view model, and
 * its results LiveData refreshes the list. Focusing the text field collapses the sheet, and the
 * switching button expands it again. A tutorial flag held in the companion, and saved to
 * preferences, decides whether the pad shows an example character or a plain prompt.
 */
package jp.co.valmera.dictionary.tab.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import app.tab.binding.KanjiMultiFragmentBinding
import app.util.setTextSizeDp
import app.util.toDp
import app.util.toResourceColor
import app.util.toResourceString
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.valmera.appkit.services.AppkitAlertService
import jp.co.valmera.appkit.services.AppkitPreferenceService
import jp.co.valmera.appkit.services.AppkitTypefaceService
import jp.co.valmera.appkit.tegaki.services.AppkitTegakiService
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiLayout
import jp.co.valmera.dictionary.tab.R
import jp.co.valmera.dictionary.tab.view.DictionaryTabInputLayout
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView

class DictionaryTabKanjiMultiFragment : DictionaryTabTopFragment() {

    /**
     * Nullable so that onPageHidden can return early when no view has been created yet.
     */
    private var binding: KanjiMultiFragmentBinding? = null
    private val viewModel by viewModels<DictionaryTabKanjiViewModel>()
    override val tabId = "漢字検索"
    override val screenName = "onTabKanjiSearch"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is stored in the field before the observer and listeners are set up, and the
        // observer is registered before the views are wired.
        val binding = KanjiMultiFragmentBinding.inflate(inflater).apply { this@DictionaryTabKanjiMultiFragment.binding = this }.also {
            observeViewModel(it)
            bindViews(it)
        }

        return binding.root
    }

    override fun onPageHidden() {
        // Stops here if the page is hidden before onCreateView has run.
        val binding = binding ?: return

        // Clears the typed text, focus, keyboard and strokes, runs the search again, then reopens
        // the handwriting sheet.
        inputLayout?.let {
            it.clear()
            it.editText.clearFocus()
        }
        hideKeyboard()
        binding.bottomSheet.tegakiLayout.clear()
        viewModel.searchText()
        expandBottomSheet()
    }

    private fun bindViews(binding: KanjiMultiFragmentBinding) {
        binding.inputLayout.apply {
            setHintId(R.string.appkit_search_by_keyboard)
            setButtonColor(R.color.appkit_accent.toResourceColor())
            listener = object : DictionaryTabInputLayout.TextInputListener {
                override fun onFocus() {
                    collapseBottomSheet()
                    // Here text is the input layout's own text, because of the apply receiver. An
                    // empty field on focus also wipes old strokes and results, so the list does
                    // not keep showing handwriting matches.
                    if (text.isEmpty()) {
                        binding.bottomSheet.tegakiLayout.clear()
                        viewModel.searchText("")
                    }
                    showKeyboard()
                }

                override fun onTextEdited(text: String) {
                    viewModel.searchText(text)
                }
            }
            // Kept in the shared property so that onPageHidden can clear this field later.
            inputLayout = this
        }

        binding.listView.setAdapter(listListener)

        // The same size is used to resize the pad and, below, to size the example character.
        val tegakiLayoutSize = AppkitTegakiService.getTegakiLayoutSize()
        with(binding.bottomSheet.tegakiLayout) {
            setButtonColor(R.color.appkit_accent.toResourceColor())
            setGuideColor(R.color.appkit_primary.toResourceColor(), Color.WHITE)
            resize(tegakiLayoutSize.width, tegakiLayoutSize.height)
            listener = object : AppkitTegakiLayout.Listener {
                override fun onClear(tegakiLayout: AppkitTegakiLayout) {
                    viewModel.searchText("")
                    // The first clear ends the tutorial: the flag is saved and the example
                    // character is replaced by the prompt message.
                    if (isTutorialCompleted().not()) {
                        setTutorialCompleted(true)
                        tegakiLayout.setMessage(arrayOf(R.string.appkit_search_by_tegaki.toResourceString()))
                        tegakiLayout.removeExampleView()
                    }
                }

                override fun onStrokeStart(tegakiLayout: AppkitTegakiLayout, isMaxStroke: Boolean) {
                    if (isMaxStroke) {
                        // The alert fires when a new stroke starts while the stroke limit has been
                        // reached.
                        AppkitAlertService.showAlert(requireActivity(), messageId = R.string.appkit_tegaki_max_stroke)
                    }
                }

                override fun onStrokeEnd(tegakiLayout: AppkitTegakiLayout) {
                    // Every finished stroke runs a new search on the whole drawing, not just on
                    // the last stroke.
                    viewModel.searchTegaki(tegakiLayout.tegakiView)
                }
            }
        }

        with(binding) {
            setBottomSheetBehavior(binding.bottomSheet.root, binding.switchingButton)
            switchingButton.apply {
                imageId = R.drawable.ic_round_keyboard_arrow_down_36
                backgroundTintId = R.color.appkit_accent
                setOnClickListener {
                    // If bottomSheet is null, the click does nothing. Only the expanded and
                    // collapsed states toggle, and dragging or settling states are ignored.
                    this@DictionaryTabKanjiMultiFragment.bottomSheet?.run {
                        when (state) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                state = BottomSheetBehavior.STATE_COLLAPSED
                            }
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                // The typed text and its focus are cleared only while the pad has
                                // no strokes, so an existing drawing is left alongside the text.
                                if (binding.bottomSheet.tegakiLayout.isStroke.not()) {
                                    binding.inputLayout.clear()
                                    binding.inputLayout.editText.clearFocus()
                                }
                                state = BottomSheetBehavior.STATE_EXPANDED
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }

        if (tutorialCompleted) {
            binding.bottomSheet.tegakiLayout.setMessage(arrayOf(R.string.appkit_search_by_tegaki.toResourceString()))
        } else {
            // Example character shown until the handwriting tutorial is completed
            binding.bottomSheet.tegakiLayout.addExampleView(
                AppCompatTextView(requireContext()).apply {
                    text = "和"
                    // Fills 80% of the pad height. For example, a pad 200 dp high gives 160 dp
                    // text.
                    setTextSizeDp(tegakiLayoutSize.height.toDp * 0.8f)
                    typeface = AppkitTypefaceService.getTypeface(AppkitTypefaceService.TYPE.STROKE_ORDER)
                    setTextColor(R.color.appkit_gray.toResourceColor())
                    gravity = Gravity.CENTER
                }
            )
        }
    }

    private fun observeViewModel(binding: KanjiMultiFragmentBinding) {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        viewModel.results.observe(viewLifecycleOwner) { items ->
            updateList(binding, items)
        }
    }

    private fun updateList(binding: KanjiMultiFragmentBinding, items: List<DictionaryTabListView.ListItem>) {
        binding.listView.updateItems(items)
    }

    companion object {
        /**
         * Read from preferences once, when the companion is first used, and shared by every
         * instance of this fragment. The setter updates both the memory value and the stored
         * value.
         */
        private var tutorialCompleted = AppkitPreferenceService.getBoolean("isTutorialCompleted", false)

        fun isTutorialCompleted(): Boolean = tutorialCompleted

        fun setTutorialCompleted(isCompleted: Boolean){
            tutorialCompleted = isCompleted
            AppkitPreferenceService.putBoolean("isTutorialCompleted", isCompleted)
        }
    }
}
