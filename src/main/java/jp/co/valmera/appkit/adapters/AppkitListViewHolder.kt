package jp.co.valmera.appkit.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * リストのビューホルダー
 *
 * @property stableId id of the item the row shows
 */
class AppkitListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var stableId: Long = 0
}
