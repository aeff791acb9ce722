/*
 * A button whose look is set through integer properties. Each setter stores the value and applies
 * it to the view at once, so assigning a resource id or a color records it and renders it in one
 * step. The init block runs these setters to give every instance centered, bold white text on the
 * primary color, with a selectable foreground. The lambda overload of setOnClickListener wraps the
 * function in ClickListenerWrapper.
 */
package jp.co.valmera.appkit.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.runtime.internal.StabilityInferred
import app.util.toResourceColor
import app.util.toResourceDrawable
import app.util.toResourceString
import jp.co.valmera.appkit.R

@StabilityInferred(parameters = 0)
open class AppkitButton : AppCompatButton {
    var textId: Int = 0
        set(value) { field = value; setText(value.toResourceString()) }
    var textTint: Int = 0
        set(value) { field = value; setTextColor(value) }
    var backgroundId: Int = 0
        set(value) { field = value; setBackgroundResource(value) }
    var backgroundTint: Int = 0
        set(value) { field = value; backgroundTintList = ColorStateList.valueOf(value) }
    var backgroundTintId: Int = 0
        set(value) { field = value; backgroundTint = value.toResourceColor() }
    var selectable: Int = 0
        set(value) { field = value; foreground = value.toResourceDrawable() }

    /**
     * Kotlin runs this block after the AppCompatButton constructor has applied the layout
     * attributes. These defaults therefore replace any text color, typeface or background given in
     * XML.
     */
    init {
        setGravity(Gravity.CENTER)
        textTint = Color.WHITE
        setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        backgroundId = R.drawable.appkit_background_rectangle
        backgroundTintId = R.color.appkit_primary
        selectable = R.drawable.appkit_selectable_rectangle_white
    }

    constructor(context : Context) : super(context, null, 0)
    constructor(context : Context, attrs: AttributeSet) : super(context, attrs)

    fun setOnClickListener(listener: () -> Unit) {
        this.setOnClickListener(ClickListenerWrapper(listener))
    }
}
