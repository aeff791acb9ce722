/*
 * Builds a handwriting panel that shows recognition candidates and reports edits to a single
 * listener. Candidates arrive through setResultButtons and go into two adapters at once: a
 * horizontal row, and a six-column grid that the more button shows in place of the drawing area.
 * Tapping a candidate passes it to the listener, then wipes the pad and both candidate lists, so
 * each character is drawn, chosen and cleared in turn. Backspace and delete only forward to the
 * listener; with no listener set, those taps do nothing.
 */
package jp.co.valmera.dictionary.tab.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tab.binding.TegakiInputPanelBinding
import app.util.setTextSizeDp
import app.util.toPx
import app.util.toResourceString
import jp.co.valmera.appkit.adapters.AppkitListViewHolder
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiLayout
import jp.co.valmera.appkit.view.AppkitButton
import jp.co.valmera.dictionary.tab.R

/**
 * Handwriting input panel: the pad, a row of candidate buttons (all of them in a grid behind the
 * more button), backspace and delete.
 */
class DictionaryTabTegakiInputLayout(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    interface TegakiInputListener {
        fun onBackspace()
        fun onCharacterSelected(character: String)
        fun onDelete()
    }

    /**
     * Inflating with attachToRoot true adds the panel layout as this frame's child during
     * construction.
     */
    private val binding = TegakiInputPanelBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: TegakiInputListener? = null
    private val rowAdapter = ResultAdapter()
    private val gridAdapter = ResultAdapter()

    val tegakiLayout: AppkitTegakiLayout
        get() = binding.tegakiLayout

    init {
        binding.horizontalRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.horizontalRecyclerView.adapter = rowAdapter
        // Six candidates per grid line; a list of 14 fills two full lines and two cells of a
        // third.
        binding.verticalRecyclerView.layoutManager = GridLayoutManager(context, 6)
        binding.verticalRecyclerView.adapter = gridAdapter
        listOf(binding.moreButton, binding.backSpaceButton, binding.deleteButton).forEach {
            it.imageTint = Color.WHITE
            it.backgroundId = R.drawable.appkit_background_oval
            it.backgroundTintId = R.color.appkit_accent
            it.selectable = R.drawable.appkit_selectable_oval_white
        }
        // Toggles on the grid's current visibility, so a second tap goes back to the pad.
        binding.moreButton.setOnClickListener { showGrid(!binding.verticalRecyclerView.isVisible) }
        binding.backSpaceButton.setOnClickListener { listener?.onBackspace() }
        binding.deleteButton.setOnClickListener { listener?.onDelete() }
        // Starts empty, which hides the more button and the grid until the first candidates
        // arrive.
        clearResultButtons()
    }

    fun setListener(listener: TegakiInputListener) {
        this.listener = listener
    }

    // Mirrors the input text on the pad, or shows the prompt when there is no text.
    fun updateInputText(text: String) {
        tegakiLayout.setMessage(arrayOf(text.ifEmpty { R.string.appkit_search_by_tegaki.toResourceString() }))
    }

    fun setResultButtons(candidates: List<String>) {
        rowAdapter.items = candidates
        gridAdapter.items = candidates
        // Each new list also closes the grid, so the pad comes back even if the grid was open.
        binding.moreButton.isVisible = candidates.isNotEmpty()
        showGrid(false)
    }

    fun clearResultButtons() {
        setResultButtons(listOf())
    }

    private fun showGrid(visible: Boolean) {
        binding.verticalRecyclerView.isVisible = visible
        // isInvisible keeps the pad's layout space, so the grid takes its place without the panel
        // resizing.
        binding.tegakiAreaLayout.isInvisible = visible
    }

    // A chosen candidate ends the character: the pad and the buttons are cleared for the next one.
    private fun select(character: String) {
        listener?.onCharacterSelected(character)
        // The listener hears about the candidate before the pad and lists are reset.
        tegakiLayout.clear()
        clearResultButtons()
    }

    private inner class ResultAdapter : RecyclerView.Adapter<AppkitListViewHolder>() {
        var items = listOf<String>()
            set(value) {
                field = value
                // Rebinds every row on each assignment; both adapters get the same list, so the
                // row and the grid show the same candidates.
                notifyDataSetChanged()
            }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AppkitListViewHolder(
            AppkitButton(context).apply {
                // Each button is 44 by 44 dp with 2 dp margins on every side, so one cell takes 48
                // dp.
                layoutParams = ViewGroup.MarginLayoutParams(44f.toPx(), 44f.toPx()).apply { setMargins(2f.toPx(), 2f.toPx(), 2f.toPx(), 2f.toPx()) }
                setTextSizeDp(22f)
            }
        )

        override fun onBindViewHolder(holder: AppkitListViewHolder, position: Int) {
            val character = items[position]
            (holder.itemView as AppkitButton).apply {
                text = character
                // The click handler is set again on each bind, so a recycled button selects the
                // character it now shows, not the one it showed before.
                setOnClickListener { select(character) }
            }
        }
    }
}
