package jp.co.valmera.dictionary.tab.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The sheets hold the handwriting pad, so a drag on them draws instead of moving the sheet; only
 * the switching button opens and closes it.
 */
class DictionaryTabBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet) :
    BottomSheetBehavior<V>(context, attrs) {
    init {
        isDraggable = false
    }
}
