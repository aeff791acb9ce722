/*
 * Styles a text range with one text colour and one background colour, both taken from the ColorSet
 * given at construction.
 */
package spans

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * Colours the text and its background.
 */
class ColorSpan(private val colors: ColorSet) : CharacterStyle() {
    data class ColorSet(val textColor: Int, val backgroundColor: Int)

    override fun updateDrawState(paint: TextPaint) {
        paint.color = colors.textColor
        paint.bgColor = colors.backgroundColor
    }
}
