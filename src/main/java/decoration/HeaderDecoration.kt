package decoration

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the section header of the first visible row pinned at the top of the list; the next
 * header pushes it up as it arrives.
 */
class HeaderDecoration(private val adapter: HeaderAdapter) : RecyclerView.ItemDecoration() {

    interface HeaderAdapter {
        fun getHeaderPosition(itemPosition: Int): Int
        fun getHeaderLayoutId(): Int
        fun isHeader(itemPosition: Int): Boolean
        fun bindHeader(header: View, itemPosition: Int)
    }

    private var header: View? = null
    private var headerPosition = RecyclerView.NO_POSITION

    // Drops the cached header so the next draw binds it from the new items.
    fun refresh() {
        headerPosition = RecyclerView.NO_POSITION
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION) return

        val header = header ?: LayoutInflater.from(parent.context)
            .inflate(adapter.getHeaderLayoutId(), parent, false).also { header = it }
        val headerPosition = adapter.getHeaderPosition(position)
        if (headerPosition != this.headerPosition) {
            adapter.bindHeader(header, headerPosition)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            header.measure(widthSpec, ViewGroup.getChildMeasureSpec(heightSpec, 0, header.layoutParams.height))
            header.layout(0, 0, header.measuredWidth, header.measuredHeight)
            this.headerPosition = headerPosition
        }

        // The next section's header, once it reaches the pinned one, pushes it out of view.
        val next = (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull {
            val childPosition = parent.getChildAdapterPosition(it)
            childPosition > position && childPosition != RecyclerView.NO_POSITION && adapter.isHeader(childPosition) && it.top < header.height
        }
        canvas.save()
        canvas.translate(0f, (next?.let { it.top - header.height } ?: 0).toFloat())
        header.draw(canvas)
        canvas.restore()
    }
}
