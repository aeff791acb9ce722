/*
 * Shows kanji index entries (section headers, radicals, stroke counts, grades and kanken levels)
 * as a wrapping grid of tiles, with exactly one tile drawn as selected. The nested Adapter keeps
 * the item list and the current selection as a position/item pair, and repaints tiles through
 * applySelection. setAdapter(listener) must run before setItems, because setItems returns early
 * when no Adapter is installed. On a tap, the adapter first passes the new item and the old
 * selection to clickHandler, which unhighlights the old tile and notifies the listener; only then
 * does it highlight the tapped tile and store it as the new selection.
 */
package jp.co.valmera.dictionary.tab.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.tab.binding.CharacterCountBinding
import app.tab.binding.CharacterTitleBinding
import app.tab.binding.CharacterTitleRowBinding
import app.tab.binding.TitleBinding
import app.tab.binding.TitleCountBinding
import jp.co.valmera.appkit.adapters.AppkitListViewHolder
import jp.co.valmera.appkit.view.ClickListenerWrapper
import jp.co.valmera.dictionary.tab.R
import dictionary.tab.kanji.KanjiItemFactory
import app.kanji.model.BushuEntity
import app.util.setTextSizeDp
import app.util.toColorStateList
import app.util.toFormattedResourceString
import app.util.toResourceColor

class DictionaryTabCollectionView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /**
     * Item is the common base of the five row kinds. Each subclass is a data class, so two items
     * with the same fields compare equal, and the selection checks rely on that.
     */
    open class Item {
        data class Section(val name: String) : Item()
        data class Bushu(val model: BushuEntity) : Item()
        data class StrokeCount(val strokeCount: Int, val characterCount: Int) : Item()
        data class Grade(val name: String, val characterCount: Int) : Item()
        data class Kanken(val name: String, val characterCount: Int) : Item()
    }

    class Adapter : RecyclerView.Adapter<AppkitListViewHolder>() {

        /**
         * This holds the adapter position and the item of the highlighted tile. It stays null
         * until setItems or rebuildAdapter assigns it, and while it is null, taps do not call
         * clickHandler.
         */
        var selection: Pair<Int, Item>? = null
        /**
         * This is called with the tapped item and the previous selection pair, before selection is
         * replaced.
         */
        var clickHandler: ((Item, Pair<Int, Item>) -> Unit)? = null
        var items: List<Item> = listOf()

        private fun bindBushu(view: View, item: Item.Bushu): View {
            val binding = CharacterCountBinding.bind(view)
            val count = item.model.kanji_count.toInt()
            setCharacterCount(binding.characterCountTextView, count)
            // The match is by value, not by position, so a second item equal to the selected one
            // would also be drawn highlighted.
            applySelection(view, item, selection?.second == item)
            return binding.getRoot()
        }

        /**
         * Every countable tile shows its count at 16dp through the appkit_d_character format
         * string. For example, 42 is formatted into that string's placeholder.
         */
        private fun setCharacterCount(textView: AppCompatTextView, characterCount: Int) {
            textView.setTextSizeDp(16.0f)
            textView.setText(R.string.appkit_d_character.toFormattedResourceString(characterCount))
        }

        private fun bindGrade(view: View, item: Item.Grade): View {
            val binding = CharacterTitleBinding.bind(view)
            binding.titleTextView.apply {
                setTextSizeDp(18.0f)
                setText(KanjiItemFactory.gradeToSpannable(item.name))
            }
            setCharacterCount(binding.characterCountTextView, item.characterCount)
            applySelection(view, item, selection?.second == item)
            return binding.getRoot()
        }

        private fun bindKanken(view: View, item: Item.Kanken): View {
            val binding = CharacterTitleRowBinding.bind(view)
            binding.titleTextView.apply {
                setTextSizeDp(22.0f)
                text = KanjiItemFactory.kankenLabel(item.name)
            }
            setCharacterCount(binding.characterCountTextView, item.characterCount)
            applySelection(view, item, selection?.second == item)
            return binding.getRoot()
        }

        // Section headers are not selectable, so no clickable view is returned
        private fun bindSection(view: View, item: Item.Section): View? {
            val binding = TitleBinding.bind(view)
            binding.titleTextView.apply {
                setTextSizeDp(14.0f)
                setTextColor(Color.BLACK)
                setText(item.name)
            }
            return null
        }

        private fun bindStrokeCount(view: View, item: Item.StrokeCount): View {
            val binding = TitleCountBinding.bind(view)
            binding.titleView.apply {
                setTextSizeDp(22.0f)
                setText(KanjiItemFactory.strokeCountLabel(item.strokeCount))
            }
            setCharacterCount(binding.characterCountView, item.characterCount)
            applySelection(view, item, selection?.second == item)
            return binding.getRoot()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The layout resource id doubles as the view type, and onCreateViewHolder inflates it
         * directly. As a result, a recycled holder only ever gets rebound to the same item kind.
         */
        override fun getItemViewType(position: Int): Int {

            val item = items[position]

            return when (item) {
                is Item.Section -> R.layout.dictionary_tab_item_collection_section
                is Item.Bushu -> R.layout.dictionary_tab_item_collection_bushu
                is Item.StrokeCount -> R.layout.dictionary_tab_item_collection_stroke_count
                is Item.Grade -> R.layout.dictionary_tab_item_collection_grade
                is Item.Kanken -> R.layout.dictionary_tab_item_collection_kanken
                else -> 0
            }
        }

        override fun onBindViewHolder(viewHolder: AppkitListViewHolder, position: Int) {

            val item = items[position]
            val view = viewHolder.itemView

            // Each bind method returns the view that should receive clicks. Section returns null,
            // so headers get no listener.
            val clickableView = when (item) {
                is Item.Section -> bindSection(view, item)
                is Item.Bushu -> bindBushu(view, item)
                is Item.StrokeCount -> bindStrokeCount(view, item)
                is Item.Grade -> bindGrade(view, item)
                is Item.Kanken -> bindKanken(view, item)
                else -> null
            }

            // The lambda captures this bind's position and item. If rows shift without a rebind,
            // the stored selection position can go stale.
            clickableView?.setOnClickListener(ClickListenerWrapper {

                // The handler receives the old pair, so it can unhighlight the previous tile
                // before the new one is recorded.
                if (selection != null) {
                    selection?.let { clickHandler?.invoke(item, it) }
                }

                // The tapped view is highlighted directly rather than through a notify call, so
                // only this tile and the one the handler resets are repainted.
                applySelection(view, item, true)
                selection = Pair(position, item)
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): AppkitListViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(type, parent, false)
            return AppkitListViewHolder(view)
        }

        /**
         * A selected tile gets white text on an appkit_accent tint. An unselected tile gets
         * appkit_text_primary text on a white tint. Section tiles are left unchanged.
         */
        fun applySelection(view: View, item: Item, isSelected: Boolean) {

            var textColor = R.color.appkit_text_primary.toResourceColor()
            var backgroundTintColor = Color.WHITE

            if (isSelected) {
                textColor = Color.WHITE
                backgroundTintColor = R.color.appkit_accent.toResourceColor()
            }

            when (item) {
                is Item.Section -> {}
                is Item.Bushu -> {
                    val binding = CharacterCountBinding.bind(view)
                    // The radical is drawn as a bitmap, so it has to be regenerated in the new
                    // text color instead of just being recolored.
                    binding.characterImageView.setImageBitmap(KanjiItemFactory.createBushuBitmap(item.model, textColor))
                    binding.characterCountTextView.setTextColor(textColor)
                    binding.getRoot().backgroundTintList = backgroundTintColor.toColorStateList()
                }
                is Item.StrokeCount -> {
                    val binding = TitleCountBinding.bind(view)
                    binding.titleView.setTextColor(textColor)
                    binding.characterCountView.setTextColor(textColor)
                    binding.getRoot().backgroundTintList = backgroundTintColor.toColorStateList()
                }
                is Item.Grade -> {
                    val binding = CharacterTitleBinding.bind(view)
                    binding.titleTextView.setTextColor(textColor)
                    binding.characterCountTextView.setTextColor(textColor)
                    binding.getRoot().backgroundTintList = backgroundTintColor.toColorStateList()
                }
                is Item.Kanken -> {
                    val binding = CharacterTitleRowBinding.bind(view)
                    binding.titleTextView.setTextColor(textColor)
                    binding.characterCountTextView.setTextColor(textColor)
                    binding.getRoot().backgroundTintList = backgroundTintColor.toColorStateList()
                }
            }
        }
    }

    interface ItemListener {
        fun onItemSelected(item: Item)
    }

    init {

        // Tiles flow left to right and wrap onto new rows, and spare space is shared around each
        // tile.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.SPACE_AROUND
        setLayoutManager(layoutManager)
    }

    /**
     * This swaps in a fresh Adapter that keeps the previous items and click handler but always
     * resets the highlight to the first selectable entry. The previous list must hold at least one
     * item, and at least two when it starts with a Section. With no previous Adapter, the new one
     * starts empty with no handler.
     */
    fun rebuildAdapter() {
        val adapter = Adapter()
        val previousAdapter = getAdapter() as? Adapter
        if (previousAdapter != null) {
            // Skip a leading section header when choosing the initial selection
            var i = 0
            if (previousAdapter.items[0] is DictionaryTabCollectionView.Item.Section)
                i = 1
            adapter.selection = Pair(i, previousAdapter.items[i])
            adapter.items = previousAdapter.items
            adapter.clickHandler = previousAdapter.clickHandler
        }
        setAdapter(adapter)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Item>) {
        // Items are ignored until setAdapter(listener) has installed an Adapter.
        val adapter = getAdapter() as? Adapter ?: return
        // Skip a leading section header when choosing the initial selection
        var i = 0
        if (items[0] is DictionaryTabCollectionView.Item.Section)
            i = 1
        // For example, with [Section("A"), Grade(...), ...] the selection becomes Pair(1, the
        // Grade item). With a list starting with a Grade, it becomes Pair(0, that item). The list
        // must not be empty.
        adapter.selection = Pair(i, items[i])
        adapter.items = items
        // Every row is rebound, so each tile re-reads the new selection in its bind method.
        adapter.notifyDataSetChanged()
    }

    /**
     * This returns null when no Adapter of this type is installed or nothing has been selected
     * yet.
     */
    val selectedItem: Item? get() {
        val adapter = getAdapter() as? Adapter
        return adapter?.selection?.second
    }

    /**
     * This overload installs an empty Adapter whose click handler links taps to the listener.
     * Items and the initial selection come later from setItems.
     */
    fun setAdapter(listener: ItemListener) {

        val adapter = Adapter()

        adapter.clickHandler = { item, selection ->

            val holder = findViewHolderForAdapterPosition(selection.first)
            if (holder is AppkitListViewHolder) {
                adapter.applySelection(holder.itemView, selection.second, false)
            }

            listener.onItemSelected(item)
        }

        setAdapter(adapter)
    }
}
