package spans

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * An underlined link in its colour; a click runs the action.
 */
class LinkSpan(private val colors: LinkColorSet, private val action: () -> Unit) : ClickableSpan() {
    data class LinkColorSet(val textColor: Int)

    override fun onClick(widget: View) {
        action()
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.color = colors.textColor
        paint.isUnderlineText = true
    }
}
