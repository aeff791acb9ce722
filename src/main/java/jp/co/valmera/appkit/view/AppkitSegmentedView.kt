/*
 * A horizontal row of AppkitButton segments in which the one at selectedIndex is drawn in the
 * selected colors. setup rebuilds the buttons from a list of titles and resets the selection to
 * the first one. Tapping a button assigns selectedIndex, whose setter notifies the listener and
 * then restyles every button. Text size and maxLength are read only in setup, and the colors only
 * when the selection changes, so edits to them show on the next call. Padding is applied only in
 * the constructor.
 */
package jp.co.valmera.appkit.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import app.util.setTextSizeDp
import app.util.toColorStateList
import app.util.toPx
import jp.co.valmera.appkit.R

@StabilityInferred(parameters = 0)
class AppkitSegmentedView : LinearLayout {
    var textSize = 18f
    var textColor = Color.BLACK
    var buttonColor = Color.WHITE
    var selectedTextColor = Color.WHITE
    var selectedButtonColor = Color.BLACK
    var maxLength = 4
    var padding = 1f.toPx()
    var selectedIndex: Int = 0
        set(value) {
            // The listener fires before the field changes, so during the callback selectedIndex
            // still returns the old value. It also fires when the same index is assigned again.
            listener?.onSelectionChanged(field, value)
            field = value
            refreshButtonStyles(value)
        }
    var listener: SelectionListener? = null
    private var buttons = mutableListOf<AppkitButton>()

    constructor(context : Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        setPadding(padding, padding, padding, padding)
        layoutParams = params
        setBackgroundResource(R.drawable.appkit_background_rectangle)
    }

    /**
     * Each button is compared with buttons[index], so index must be a valid position. An empty
     * button list or an out-of-range index throws IndexOutOfBoundsException.
     */
    private fun refreshButtonStyles(index: Int) {
        buttons.forEach {
            if (it == buttons[index]) {
                it.textTint = selectedTextColor
                it.backgroundTint = selectedButtonColor
            } else {
                it.textTint = textColor
                it.backgroundTint = buttonColor
            }
        }
    }

    fun setBackgroundTint(@ColorInt color: Int) {
        backgroundTintList = color.toColorStateList()
    }

    fun setup(items: List<String>) {
        buttons.clear()
        removeAllViews()

        // Two segments get rounded start/end backgrounds
        val isTwoItems = items.size == 2
        val inset = 12f.toPx()
        val height = textSize.toPx() + inset
        // With the defaults, textSize 18 and maxLength 4, the width is four times the text size in
        // pixels plus the 12dp inset, room for about four characters.
        val width = textSize.toPx() * maxLength + inset
        items.forEachIndexed { index, title ->
            AppkitButton(context).apply {
                text = title
                gravity = Gravity.CENTER
                setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                // With any other count, every segment keeps the plain rectangle background that
                // AppkitButton sets by default.
                if (isTwoItems && index == 0) {
                    backgroundId = R.drawable.appkit_background_rectangle_start
                } else if (isTwoItems && index == 1) {
                    backgroundId = R.drawable.appkit_background_rectangle_end
                }
                // Each lambda captures its own index, so a tap selects that segment.
                setOnClickListener { selectedIndex = index }
                setTextSizeDp(this@AppkitSegmentedView.textSize)
                layoutParams = LinearLayout.LayoutParams(width, height)
                this@AppkitSegmentedView.addView(this)
                buttons.add(this)
            }
        }
        // This reapplies the styles and calls the listener with the previous index and 0, even on
        // a rebuild.
        selectedIndex = 0
    }

    interface SelectionListener {
        fun onSelectionChanged(unselectedIndex: Int, selectedIndex: Int)
    }
}
