package spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Draws a number in its colours, bold and a little smaller than the text around it.
 */
class NumberSpan(private val colors: NumberColorSet) : MetricAffectingSpan() {
    data class NumberColorSet(val textColor: Int, val backgroundColor: Int)

    override fun updateDrawState(paint: TextPaint) {
        updateMeasureState(paint)
        paint.color = colors.textColor
        paint.bgColor = colors.backgroundColor
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.isFakeBoldText = true
        paint.textSize *= 0.8f
    }
}
