/*
 * Builds a horizontal toolbar row holding a back-arrow button, a title and a second button, and it
 * can only be inflated from XML through its single constructor. Both buttons are square, sized
 * from 36f.toPx(), and share one tint colour. That colour is picked once at construction from the
 * running application, so an existing toolbar keeps it.
 */
package jp.co.valmera.dictionary.tab.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import app.util.setTextSizeDp
import app.util.toPx
import app.util.toResourceColor

import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.view.AppkitImageButton
import jp.co.valmera.dictionary.tab.DictionaryTabApplication
import jp.co.valmera.dictionary.tab.R

class DictionaryTabToolbar : LinearLayout {

    val leftButton = AppkitImageButton(context)
    val titleTextView = AppCompatTextView(context)
    val rightButton = AppkitImageButton(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val toolbarHeight = 36f.toPx()
        // The cast requires AppkitApplication.instance to be a DictionaryTabApplication; any other
        // application class throws here and the toolbar cannot be built.
        val tintColor = if ((AppkitApplication.instance as DictionaryTabApplication).usesAccentTint()) R.color.appkit_accent.toResourceColor() else Color.WHITE

        addView(leftButton.apply {
            imageId = R.drawable.ic_round_arrow_back_24
            imageTint = tintColor
            selectable = R.drawable.appkit_selectable_oval_white
        }, LayoutParams(toolbarHeight, toolbarHeight))

        addView(titleTextView.apply {
            gravity = Gravity.CENTER_VERTICAL
            setTextSizeDp(20f)
            setTextColor(R.color.appkit_text_primary.toResourceColor())
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            // Weight 1 lets the title take the width that the two fixed-size buttons leave.
            weight = 1f
            marginStart = 8f.toPx()
        })

        addView(rightButton.apply {
            // Only the tint is set here; this button gets no image or selectable background in
            // this constructor.
            imageTint = tintColor
        }, LayoutParams(toolbarHeight, toolbarHeight))
    }
}
