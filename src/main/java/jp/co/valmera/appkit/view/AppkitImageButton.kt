/*
 * An image button whose image, tints, background and foreground are set through integer properties
 * whose setters apply each value as they store it. The Id properties resolve a resource and
 * forward it to their color counterpart, so setting imageTintId also updates imageTint. Both
 * constructors make the background transparent, and a lambda click overload wraps the function in
 * ClickListenerWrapper.
 */
package jp.co.valmera.appkit.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.compose.runtime.internal.StabilityInferred
import app.util.toColorStateList
import app.util.toResourceColor
import app.util.toResourceDrawable

@StabilityInferred(parameters = 0)
class AppkitImageButton : AppCompatImageButton {
    var imageId: Int = 0
        set(value) { field = value; setImageResource(value) }
    var imageTintId: Int = 0
        set(value) { field = value; imageTint = value.toResourceColor() }
    var imageTint: Int = 0
        set(value) { field = value; imageTintList = value.toColorStateList() }
    var backgroundId: Int = 0
        set(value) { field = value; setBackgroundResource(value) }
    var backgroundTintId: Int = 0
        set(value) { field = value; backgroundTint = value.toResourceColor() }
    var backgroundTint: Int = 0
        set(value) { field = value; backgroundTintList = value.toColorStateList() }
    var selectable: Int = 0
        set(value) { field = value; foreground = value.toResourceDrawable() }

    /**
     * This runs after the superclass has applied the XML attributes, so it replaces any background
     * set in the layout.
     */
    constructor(context: Context) : super(context, null) {
        setBackgroundColor(Color.TRANSPARENT)
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun setOnClickListener(listener: () -> Unit) {
        this.setOnClickListener(ClickListenerWrapper(listener))
    }
}
