/*
 * Builds a search screen with a keyboard text field, a result list and a bottom sheet holding a
 * stroke pad, all wired to DictionaryTabJyukugoViewModel. Every text edit is passed to
 * viewModel.search, and the view model's results LiveData refills the list. When a stroke ends,
 * the fragment asks the view model for recognition candidates, which come back at once as result
 * buttons while a provisional search runs. Typing, choosing a candidate, backspace and delete all
 * change inputLayout first, and its text is then echoed to the bottom sheet through
 * updateInputText. onPageHidden resets the text, the buttons, the results and the sheet.
 */
package jp.co.valmera.dictionary.tab.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.tab.binding.JyukugoMultiFragmentBinding
import app.util.toPx
import app.util.toResourceColor
import app.util.toResourceString
import jp.co.valmera.appkit.tegaki.services.AppkitTegakiService
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiLayout
import jp.co.valmera.dictionary.tab.R
import jp.co.valmera.dictionary.tab.view.DictionaryTabInputLayout
import jp.co.valmera.dictionary.tab.view.DictionaryTabTegakiInputLayout

class DictionaryTabJyukugoMultiFragment() : DictionaryTabTopFragment() {
    /**
     * Both are getters, so each read returns the current value of the private fields below.
     */
    override val screenName: String get() = screenTag
    override val tabId: String get() = title

    private val title = "熟語検索"
    private val screenTag = "onTabJyukugoMulti"
    private val viewModel: DictionaryTabJyukugoViewModel by viewModels()
    /**
     * This stays null until onCreateView, and the methods dereference it with !!, so they must not
     * run before the view exists.
     */
    private var binding: JyukugoMultiFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated before observeResults and bindViews, because both of them
        // dereference binding!!.
        binding = JyukugoMultiFragmentBinding.inflate(inflater)
        observeResults()
        bindViews()
        return binding!!.root
    }

    override fun onPageHidden() {
        // If no view was ever created, hiding the page does nothing.
        binding ?: return
        inputLayout?.let {
            it.clear()
            it.editText.clearFocus()
        }
        hideKeyboard()
        binding!!.bottomSheet.tegakiInputLayout.clearResultButtons()
        // An empty query makes searchCandidates return an empty list, which clears the result
        // list.
        viewModel.search("")
        expandBottomSheet()
    }

    private fun observeResults() {
        // The observer is tied to viewLifecycleOwner, and each emission replaces the whole item
        // list.
        viewModel.results.observe(viewLifecycleOwner) { result ->
            binding!!.listView.updateItems(result)
        }
    }

    private fun bindViews() {
        // This local non-null copy is the binding that all listeners below capture.
        val binding = binding!!

        // keyboard input
        binding.inputLayout.apply {
            setHintId(R.string.appkit_search_by_keyboard)
            setButtonColor(R.color.appkit_accent.toResourceColor())
            listener = object : DictionaryTabInputLayout.TextInputListener {
                override fun onFocus() {
                    collapseBottomSheet()
                    showKeyboard()
                }
                // Each edit starts a new search, which cancels the previous one, and mirrors the
                // text into the bottom sheet.
                override fun onTextEdited(text: String) {
                    viewModel.search(text)
                    binding.bottomSheet.tegakiInputLayout.updateInputText(text)
                }
            }
            // This stores the field that onPageHidden later clears.
            inputLayout = this
        }

        // result list container
        binding.listView.setAdapter(listListener)

        // tegaki input
        val handwritingLayoutSize = AppkitTegakiService.getTegakiLayoutSize()
        binding.bottomSheet.tegakiInputLayout.apply {
            setListener(object : DictionaryTabTegakiInputLayout.TegakiInputListener {
                // Each callback edits inputLayout first and then re-reads its text, so the sheet
                // shows the text after the edit.
                override fun onBackspace() {
                    binding.inputLayout.deleteBeforeCursor()
                    binding.bottomSheet.tegakiInputLayout.updateInputText(binding.inputLayout.text)
                }
                override fun onCharacterSelected(character: String) {
                    binding.inputLayout.insertText(character)
                    binding.bottomSheet.tegakiInputLayout.updateInputText(binding.inputLayout.text)
                }
                override fun onDelete() {
                    binding.inputLayout.clear()
                    binding.bottomSheet.tegakiInputLayout.updateInputText(binding.inputLayout.text)
                }
            })
            tegakiLayout.apply {

                setMessage(arrayOf(R.string.appkit_search_by_tegaki.toResourceString()))
                setButtonColor(R.color.appkit_accent.toResourceColor())
                setGuideColor(R.color.appkit_primary.toResourceColor(), Color.WHITE)
                // The same size also sets the bottom sheet height below.
                resize(handwritingLayoutSize.width, handwritingLayoutSize.height)
                listener = object : AppkitTegakiLayout.Listener {
                    override fun onStrokeStart(
                        tegakiLayout: AppkitTegakiLayout,
                        isMaxStroke: Boolean
                    ) {
                        // At the stroke limit only a dialog is shown; otherwise starting a stroke
                        // blanks the sheet's input text.
                        if (isMaxStroke) {
                            AppkitTegakiService.showMaxStrokeDialog(requireActivity())
                        } else {
                            binding.bottomSheet.tegakiInputLayout.updateInputText("")
                        }
                    }
                    override fun onStrokeEnd(tegakiLayout: AppkitTegakiLayout) {
                        // recognizeStrokes returns the candidates at once, while a search on the
                        // typed text plus the top candidate runs in the background.
                        val result = viewModel.recognizeStrokes(
                            tegakiView = tegakiLayout.tegakiView,
                            input = binding.inputLayout.text
                        )
                        binding.bottomSheet.tegakiInputLayout.setResultButtons(result)
                    }
                    override fun onClear(tegakiLayout: AppkitTegakiLayout) {
                        // Clearing the pad replaces any provisional results with a search on the
                        // typed text alone.
                        viewModel.search(binding.inputLayout.text)
                        binding.bottomSheet.tegakiInputLayout.clearResultButtons()
                        binding.bottomSheet.tegakiInputLayout.updateInputText(binding.inputLayout.text)
                    }
                }
            }
        }
        binding.bottomSheet.root.apply {
            // The sheet height is 48f passed through toPx, plus the pad height; for example, if
            // toPx gives 96 and the pad is 600, the sheet is 696.
            layoutParams.height = 48f.toPx() + handwritingLayoutSize.height
            // This links the sheet's behaviour to switchingButton.
            setBottomSheetBehavior(this, binding.switchingButton)
        }

        // switching button
        binding.switchingButton.apply {
            imageId = R.drawable.ic_round_keyboard_arrow_down_36
            backgroundTintId = R.color.appkit_accent
        }
    }
}
