/*
 * Shared base for dictionary tab pages that routes list-item clicks, the soft keyboard and a
 * bottom sheet for its subclasses. A click on a list item is logged through the analytics service
 * and then opens a kanji detail, a request or a list screen, depending on the item's kind.
 * Subclasses assign inputLayout and call setBottomSheetBehavior during their own view setup. Until
 * they do, the keyboard and sheet helpers do nothing, because both references stay null. A touch
 * on the list hides the keyboard and collapses the sheet, and a button toggles the sheet while a
 * callback rotates that button to match.
 */
package jp.co.valmera.dictionary.tab.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior

import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.services.AppkitAnalyticsService
import jp.co.valmera.appkit.view.AppkitImageButton
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import jp.co.valmera.dictionary.tab.R
import jp.co.valmera.dictionary.tab.activity.DictionaryTabListActivity
import jp.co.valmera.dictionary.tab.view.DictionaryTabBottomSheetBehavior
import jp.co.valmera.dictionary.tab.view.DictionaryTabInputLayout
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView

abstract class DictionaryTabTopFragment : Fragment() {

    abstract val screenName: String

    abstract val tabId: String

    /**
     * This initializer runs when the fragment is constructed, so the app's instance must be a
     * DictionaryTabApplication, or the `as` cast throws a ClassCastException.
     */
    protected val application = AppkitApplication.instance as DictionaryTabApplication

    /**
     * Kanji and KanjiLight open the same detail screen by id. The request variants open a request
     * without logging a selection. Any other item kind falls to the empty else branch.
     * requireActivity throws if the fragment is not attached.
     */
    private val listener = object : DictionaryTabListView.ItemListener {
        override fun onItemClick(item: DictionaryTabListView.ListItem) {
            when (item) {
                is DictionaryTabListView.ListItem.Kanji -> {
                    AppkitAnalyticsService.logSelectContent(screenName, item.model.kanji)
                    application.openKanjiDetail(requireActivity(), item.model.id)
                }
                is DictionaryTabListView.ListItem.Request -> {
                    AppkitAnalyticsService.openRequest(requireActivity(), item.model.kanji)
                }
                is DictionaryTabListView.ListItem.Bushu -> {
                    AppkitAnalyticsService.logSelectContent(screenName, item.model.shape)
                    DictionaryTabListActivity.startWithBushu(requireActivity(), item.model)
                }
                is DictionaryTabListView.ListItem.Jyukugo -> {
                    AppkitAnalyticsService.logSelectContent(screenName, item.model.jyukugo)
                    DictionaryTabListActivity.startWithJyukugo(requireActivity(), item.model)
                }
                is DictionaryTabListView.ListItem.KanjiLight -> {
                    AppkitAnalyticsService.logSelectContent(screenName, item.model.kanji)
                    application.openKanjiDetail(requireActivity(), item.model.id)
                }
                is DictionaryTabListView.ListItem.RequestLight -> {
                    AppkitAnalyticsService.openRequest(requireActivity(), item.model.kanji)
                }
                is DictionaryTabListView.ListItem.JyukugoLight -> {
                    AppkitAnalyticsService.logSelectContent(screenName, item.model.jyukugo)
                    DictionaryTabListActivity.startWithJyukugo(requireActivity(), item.model)
                }
                else -> {}
            }
        }

        // A touch on the list clears input focus and shrinks the sheet, leaving the list more of
        // the screen.
        override fun onTouched() {
            hideKeyboard()
            collapseBottomSheet()
        }
    }

    /**
     * This is assigned only in setBottomSheetBehavior. It stays null when the layout's behavior is
     * not a DictionaryTabBottomSheetBehavior.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    protected val bottomSheet: BottomSheetBehavior<LinearLayout>?
        get() = bottomSheetBehavior

    private var _inputLayout: DictionaryTabInputLayout? = null
    protected var inputLayout: DictionaryTabInputLayout?
        get() = _inputLayout
        set(value) {
            _inputLayout = value
        }

    /**
     * Subclasses hand this single listener to their list views, so every list shares the same
     * click routing.
     */
    protected val listListener get() = listener

    /**
     * This public entry point lets code outside the subclass hierarchy reach the protected
     * hideKeyboard.
     */
    fun requestHideKeyboard() {
        hideKeyboard()
    }

    protected fun hideKeyboard() {
        // Both the keyboard helpers are no-ops while inputLayout or its editText is null.
        inputLayout?.editText?.run {
            clearFocus()
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    protected fun showKeyboard() {
        inputLayout?.editText?.run {
            requestFocus()
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
        }
    }

    /**
     * Only the expanded state is changed. A sheet that is dragging, settling, hidden or already
     * collapsed is left as it is.
     */
    protected fun collapseBottomSheet() {
        bottomSheetBehavior?.run {
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    protected fun expandBottomSheet() {
        bottomSheetBehavior?.run {
            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    // Hooks for subclasses; empty by default.
    open fun onPageShown() {
    }

    open fun onPageHidden() {
    }

    protected fun setBottomSheetBehavior(layout: LinearLayout, switchingButton: AppkitImageButton) {
        // BottomSheetBehavior.from throws if the layout has no BottomSheetBehavior. The safe cast
        // gives null for a plain BottomSheetBehavior, which clears the field and returns before
        // the button is styled.
        val behavior: DictionaryTabBottomSheetBehavior<LinearLayout>? = BottomSheetBehavior.from(layout) as? DictionaryTabBottomSheetBehavior<LinearLayout>
        bottomSheetBehavior = behavior
        behavior ?: return
        behavior.run {
            // Expanded maps to a rotation of 0 in SheetStateRotator, so the button's unrotated
            // pose matches this starting state.
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(SheetStateRotator(switchingButton))
        }
        switchingButton.run {
            imageTint = Color.WHITE
            backgroundId = R.drawable.appkit_background_oval
            selectable = R.drawable.appkit_selectable_oval_white
            setOnClickListener {
                behavior.run {
                    // The button toggles only between the two settled states. A tap while the
                    // sheet is dragging or settling matches neither branch and is ignored.
                    when (state) {
                        BottomSheetBehavior.STATE_EXPANDED -> state = BottomSheetBehavior.STATE_COLLAPSED
                        BottomSheetBehavior.STATE_COLLAPSED -> state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }

    // Rotates the switching button to reflect the sheet's expanded/collapsed state.
    private class SheetStateRotator(private val button: AppkitImageButton) : BottomSheetBehavior.BottomSheetCallback() {

        /**
         * Slide offsets are ignored, so the button turns only once the sheet settles.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // For example, STATE_COLLAPSED gives 180, and the animator turns the button from its
            // current rotation to 180 over 100 ms. Other states give -1, which the check below
            // skips.
            val toAngle = when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> 0f
                BottomSheetBehavior.STATE_COLLAPSED -> 180f
                else -> -1f
            }
            if (toAngle >= 0) {
                ObjectAnimator.ofFloat(button, "rotation", toAngle).run {
                    duration = 100
                    start()
                }
            }
        }
    }
}
