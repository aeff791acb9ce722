/*
 * Shows dictionary results as a vertical list of several entry kinds, each drawn with its own row
 * layout, and reports row clicks and list touches to one ItemListener. The adapter uses each
 * ListItem subtype's layout id as its view type, inflates that layout, fills it through a view
 * binding and puts a click handler on the view that the bind step returns. Call
 * setAdapter(listener) first: updateItems, removeItem and addSectionHeaders do nothing unless the
 * current adapter is this class's Adapter. Section items are both plain rows and the anchors that
 * HeaderDecoration draws as headers.
 */
package jp.co.valmera.dictionary.tab.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.kanji.model.BushuEntity
import app.kanji.model.JyukugoEntity
import app.kanji.model.KanjiEntity
import app.tab.binding.ComponentBinding
import app.tab.binding.IdiomItemBinding
import app.tab.binding.IdiomRowBinding
import app.tab.binding.KanjiItemBinding
import app.tab.binding.MentionDetailBinding
import app.tab.binding.MessageBinding
import app.tab.binding.MessageKanjiBinding
import binding.SearchBinding
import binding.SearchLightBinding
import binding.SectionBinding
import decoration.HeaderDecoration
import app.util.setTextSizeDp
import app.util.toFormattedResourceString
import app.util.toResourceColor
import app.util.toResourceDrawable
import dictionary.tab.kanji.KanjiItemFactory
import jp.co.valmera.appkit.adapters.AppkitListViewHolder
import jp.co.valmera.appkit.services.AppkitTypefaceService
import jp.co.valmera.appkit.view.ClickListenerWrapper
import jp.co.valmera.dictionary.tab.R

class DictionaryTabListView(context: Context, attributeSet: AttributeSet) :
    RecyclerView(context, attributeSet) {

    /**
     * Each subtype maps to exactly one layout in getItemViewType. itemId sits in the sealed base
     * class, so data-class equality ignores it; only the Kanji and KanjiLight binds read it,
     * copying it into the holder's stableId.
     */
    sealed class ListItem {
        var itemId: Long = 0
        data class Section(val title: String) : ListItem()
        data class Kanji(val model: KanjiEntity) : ListItem()
        data class Request(val model: KanjiEntity) : ListItem()
        data class Bushu(val model: BushuEntity) : ListItem()
        data class Jyukugo(val model: JyukugoEntity) : ListItem()
        data class Search(val text: String) : ListItem()
        data class KanjiLight(val model: KanjiEntity) : ListItem()
        data class RequestLight(val model: KanjiEntity) : ListItem()
        data class JyukugoLight(val model: JyukugoEntity) : ListItem()
        data class SearchLight(val text: String) : ListItem()
    }

    /**
     * onItemClick receives the ListItem that was bound to the clicked row; onTouched fires for
     * every touch event while the list has items.
     */
    interface ItemListener {
        fun onItemClick(item: ListItem)
        fun onTouched()
    }

    class Adapter : RecyclerView.Adapter<AppkitListViewHolder>(), HeaderDecoration.HeaderAdapter {
        var listener: ItemListener? = null

        /**
         * Assigning this replaces the whole list without notifying the RecyclerView; updateItems
         * and removeItem send the notification after they assign it.
         */
        var items: List<ListItem> = listOf()

        /**
         * Walks backward from itemPosition to the nearest Section. For items [Section, Kanji,
         * Kanji, Section, Bushu], position 2 gives 0 and position 4 gives 3. If no Section lies at
         * or above the position it throws, so a list used with header decoration must begin with a
         * Section.
         */
        override fun getHeaderPosition(itemPosition: Int): Int {
            for (pos in itemPosition downTo 0) {
                if (isHeader(pos)) {
                    return pos
                }
            }
            throw Throwable("No header")
        }

        /**
         * The header uses the same layout as a Section row, so bindHeader can bind it with
         * SectionBinding.
         */
        override fun getHeaderLayoutId(): Int = R.layout.dictionary_tab_item_list_section

        override fun isHeader(itemPosition: Int): Boolean = items[itemPosition] is ListItem.Section

        override fun bindHeader(header: View, itemPosition: Int) {
            // Positions that are not sections leave the header view unchanged.
            val item = items[itemPosition] as? ListItem.Section ?: return
            val binding = SectionBinding.bind(header)

            binding.titleView.text = item.title
        }

        /**
         * The returned layout id is also the view type, and onCreateViewHolder inflates it
         * directly. The when is exhaustive over the sealed class, so a new subtype will not
         * compile until it gets a branch here and in onBindViewHolder.
         */
        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is ListItem.Section -> R.layout.dictionary_tab_item_list_section
            is ListItem.Kanji -> R.layout.dictionary_tab_item_list_kanji
            is ListItem.Request -> R.layout.dictionary_tab_item_list_request
            is ListItem.Bushu -> R.layout.dictionary_tab_item_list_bushu
            is ListItem.Jyukugo -> R.layout.dictionary_tab_item_list_jyukugo
            is ListItem.Search -> R.layout.dictionary_tab_item_list_search
            is ListItem.KanjiLight -> R.layout.dictionary_tab_item_list_kanji_light
            is ListItem.RequestLight -> R.layout.dictionary_tab_item_list_request_light
            is ListItem.JyukugoLight -> R.layout.dictionary_tab_item_list_jyukugo_light
            is ListItem.SearchLight -> R.layout.dictionary_tab_item_list_search_light
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppkitListViewHolder {
            // attachToRoot is false: RecyclerView adds the view itself and needs only the parent's
            // layout params.
            val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

            return AppkitListViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: AppkitListViewHolder, position: Int) {
            val item = items[position]

            // Each bind returns the view that should receive clicks. bindSection returns null, so
            // the safe call skips section rows and they never get a click handler.
            when (item) {
                is ListItem.Section -> bindSection(holder.itemView, item)
                is ListItem.Kanji -> bindKanji(holder, item)
                is ListItem.Request -> bindRequest(holder.itemView, item)
                is ListItem.Bushu -> bindBushu(holder.itemView, item)
                is ListItem.Jyukugo -> bindJyukugo(holder.itemView, item)
                is ListItem.Search -> bindSearch(holder.itemView, item)
                is ListItem.KanjiLight -> bindKanjiLight(holder, item)
                is ListItem.RequestLight -> bindRequestLight(holder.itemView, item)
                is ListItem.JyukugoLight -> bindJyukugoLight(holder.itemView, item)
                is ListItem.SearchLight -> bindSearchLight(holder.itemView)
            }?.setOnClickListener(ClickListenerWrapper {
                // The item is captured when the row is bound, so a click reports whatever was at
                // this position at bind time.
                listener?.onItemClick(item)
            })
        }

        override fun getItemCount(): Int = items.size

        private fun bindSection(view: View, item: ListItem.Section): View? {
            val binding = SectionBinding.bind(view)

            binding.titleView.setTextSizeDp(16f)
            binding.titleView.text = item.title

            return null
        }

        private fun bindKanji(holder: AppkitListViewHolder, item: ListItem.Kanji): View {
            // Copies the item's itemId to the holder; only this bind and bindKanjiLight set it.
            holder.stableId = item.itemId

            val binding = MentionDetailBinding.bind(holder.itemView)

            binding.kanjiView.typeface = AppkitTypefaceService.getTypeface(AppkitTypefaceService.TYPE.HAN_SERIF)
            binding.kanjiView.text = item.model.kanji
            binding.chinesePronunciationView.text = KanjiItemFactory.formatReadingText(item.model.pronunciation_chinese)
            binding.japanesePronunciationView.text = KanjiItemFactory.formatReadingText(item.model.pronunciation_japanese)
            // Only the container visibility depends on the mention; its text is assigned either
            // way.
            if (item.model.mention.isEmpty()) {
                binding.mentionLayout.visibility = View.GONE
            } else {
                binding.mentionLayout.visibility = View.VISIBLE
            }
            binding.mentionView.text = item.model.mention

            return binding.root
        }

        private fun bindRequest(view: View, item: ListItem.Request): View {
            val binding = MessageBinding.bind(view)

            binding.kanjiView.typeface = AppkitTypefaceService.getTypeface(AppkitTypefaceService.TYPE.HAN_SERIF)
            binding.kanjiView.text = item.model.kanji
            binding.messageView.setTextSizeDp(18f)

            return binding.root
        }

        private fun bindBushu(view: View, item: ListItem.Bushu): View {
            val binding = ComponentBinding.bind(view)
            // The primary text colour is resolved on each bind and handed to the bitmap factory,
            // so the drawn radical uses the same colour as the text.
            val colorText = R.color.appkit_text_primary.toResourceColor()

            binding.imageView.setImageBitmap(
                KanjiItemFactory.createBushuBitmap(
                    item.model,
                    colorText
                )
            )
            // Up to six reading keywords; blank slots are dropped before joining. Slots "A", "",
            // "B", " ", "", "" give "A・B".
            binding.componentView.text = arrayOf(
                item.model.keyword_pronunciation_0,
                item.model.keyword_pronunciation_1,
                item.model.keyword_pronunciation_2,
                item.model.keyword_pronunciation_3,
                item.model.keyword_pronunciation_4,
                item.model.keyword_pronunciation_5
            ).filter { it.isNotBlank() }.joinToString("・")
            // kanji_count is narrowed with toInt for the format argument.
            binding.countView.text = R.string.appkit_d_character.toFormattedResourceString(
                item.model.kanji_count.toInt()
            )

            return binding.root
        }

        private fun bindJyukugo(view: View, item: ListItem.Jyukugo): View {
            val binding = IdiomItemBinding.bind(view)

            binding.idiomView.typeface = AppkitTypefaceService.getTypeface(AppkitTypefaceService.TYPE.HAN_SERIF)
            binding.idiomView.text = item.model.jyukugo
            binding.pronunciationView.setTextSizeDp(18f)
            binding.pronunciationView.text = item.model.pronunciation

            return binding.root
        }

        private fun bindSearch(view: View, item: ListItem.Search): View {
            val binding = SearchBinding.bind(view)

            binding.textView.typeface = AppkitTypefaceService.getTypeface(AppkitTypefaceService.TYPE.HAN_SERIF)
            binding.textView.text = item.text

            return binding.root
        }

        private fun bindKanjiLight(holder: AppkitListViewHolder, item: ListItem.KanjiLight): View {
            holder.stableId = item.itemId

            val binding = KanjiItemBinding.bind(holder.itemView)

            binding.kanjiView.setTextSizeDp(36f)
            binding.kanjiView.text = item.model.kanji

            val pronunciationChinese = item.model.pronunciation_chinese
            val pronunciationJapanese = item.model.pronunciation_japanese

            // Without any usable reading, the mention is shown instead
            if ((pronunciationChinese.isEmpty() || pronunciationChinese == "-")
                && (pronunciationJapanese.isEmpty() || pronunciationJapanese == "-")) {
                binding.mentionView.setTextSizeDp(18f)
                binding.mentionView.text = item.model.mention

                // The unused views are cleared in both branches because a recycled holder can
                // still show text from an earlier item.
                binding.chinesePronunciationView.text = ""
                binding.japanesePronunciationView.text = ""
            } else {
                binding.mentionView.text = ""

                binding.chinesePronunciationView.setTextSizeDp(18f)
                binding.chinesePronunciationView.text = KanjiItemFactory.formatReadingText(pronunciationChinese)

                binding.japanesePronunciationView.setTextSizeDp(18f)
                binding.japanesePronunciationView.text = KanjiItemFactory.formatReadingText(pronunciationJapanese)
            }

            return binding.root
        }

        private fun bindRequestLight(view: View, item: ListItem.RequestLight): View {
            val binding = MessageKanjiBinding.bind(view)

            binding.kanjiView.setTextSizeDp(36f)
            binding.kanjiView.text = item.model.kanji
            binding.messageView.setTextSizeDp(18f)

            return binding.root
        }

        private fun bindJyukugoLight(view: View, item: ListItem.JyukugoLight): View {
            val binding = IdiomRowBinding.bind(view)

            binding.idiomView.setTextSizeDp(36f)
            binding.idiomView.text = item.model.jyukugo
            binding.pronunciationView.setTextSizeDp(18f)
            binding.pronunciationView.text = item.model.pronunciation

            return binding.root
        }

        /**
         * Nothing is filled in; the root is returned only so the row gets a click handler.
         */
        private fun bindSearchLight(view: View): View {
            val binding = SearchLightBinding.bind(view)

            return binding.root
        }
    }

    init {
        // Vertical, not reversed: item 0 is at the top, which updateItems relies on when it
        // scrolls to position 0.
        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The divider is added only when the drawable resolves. It is added here, before any
        // HeaderDecoration from addSectionHeaders.
        R.drawable.appkit_list_divider.toResourceDrawable()?.let {
            val decorator = DividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
                setDrawable(it)
            }

            addItemDecoration(decorator)
        }

        setupTouchListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // The list passes itself as listView; the touched view v is not used.
        this.setOnTouchListener { v, event -> handleTouch(this, v, event) }
    }

    /**
     * Returns false so the event is not consumed and scrolling and row clicks still work.
     * onTouched runs for every MotionEvent, including each move, but only when the adapter has
     * items.
     */
    private fun handleTouch(listView: DictionaryTabListView, v: View, event: MotionEvent): Boolean {
        val adapter = listView.adapter as? Adapter ?: return false

        if (adapter.itemCount > 0) {
            adapter.listener?.onTouched()
        }

        return false
    }

    /**
     * The holder must still be bound to a valid position, because its absoluteAdapterPosition is
     * the index removed. The list is copied, changed and reassigned, and notifyItemRemoved lets
     * the RecyclerView animate just that row.
     */
    fun removeItem(holder: RecyclerView.ViewHolder) {
        val adapter = adapter as? Adapter ?: return
        val position = holder.absoluteAdapterPosition
        val items = adapter.items.toMutableList()

        items.removeAt(position)
        adapter.items = items
        adapter.notifyItemRemoved(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(items: List<ListItem>) {
        val adapter = adapter as? Adapter ?: return

        adapter.items = items
        adapter.notifyDataSetChanged()
        // Every HeaderDecoration is refreshed, wherever it sits after the divider.
        for (index in 0 until itemDecorationCount) {
            (getItemDecorationAt(index) as? HeaderDecoration)?.refresh()
        }
        if (items.isNotEmpty()) {
            scrollToPosition(0)
        }
    }

    /**
     * Needs the Adapter set first, because the decoration asks it for header positions and binds
     * headers through it. Each call adds one more decoration.
     */
    fun addSectionHeaders() {
        val adapter = adapter as? Adapter ?: return

        addItemDecoration(HeaderDecoration(adapter))
    }

    /**
     * Builds a new Adapter bound to the listener. The inner call resolves to RecyclerView's
     * setAdapter because Adapter is not an ItemListener.
     */
    fun setAdapter(listener: ItemListener) {
        val adapter = Adapter()

        adapter.listener = listener
        setAdapter(adapter)
    }
}
