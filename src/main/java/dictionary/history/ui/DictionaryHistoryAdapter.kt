/*
 * Backs a list view of history entries: each row shows the word and its date in "yyyy/MM/dd kk:mm"
 * form and reports taps through Listener. The select button calls onWordSelected, and a tap
 * anywhere else on the row calls onWordRemoved.
 */
package dictionary.history.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import dictionary.history.databinding.HistoryItemBinding
import jp.mivivia.dictionary.models.DictionaryHistoryModel

class DictionaryHistoryAdapter(
    private val context: Context,
    private val listener: Listener
) : BaseAdapter() {

    interface Listener {
        fun onWordSelected(model: DictionaryHistoryModel)
        fun onWordRemoved(model: DictionaryHistoryModel)
    }

    /**
     * The adapter reads this list on every count and row request, so callers assign a new list and
     * then refresh the view.
     */
    var items: List<DictionaryHistoryModel> = listOf()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return if (position < items.size) items[position] else DictionaryHistoryModel("")
    }

    override fun getItemId(position: Int): Long {
        return if (position < items.size) items[position].hashCode().toLong() else 0
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val model = items[position]
        // Each call inflates a new row and ignores convertView.
        val binding = HistoryItemBinding.inflate(LayoutInflater.from(context), parent, false)

        binding.wordText.text = model.word
        binding.dateText.text = DateFormat.format("yyyy/MM/dd kk:mm", model.date)
        binding.selectButton.setOnClickListener {
            listener.onWordSelected(model)
        }
        binding.root.setOnClickListener {
            listener.onWordRemoved(model)
        }
        return binding.root
    }
}
