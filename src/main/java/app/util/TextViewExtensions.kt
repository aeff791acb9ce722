/*
 * Sets a TextView's text size in dp, so unlike sp it ignores the user's font scale.
 */
package app.util

import android.util.TypedValue
import android.widget.TextView

/**
 * テキストサイズをdpで設定
 *
 * @param size テキストサイズ
 */
fun TextView.setTextSizeDp(size: Float) {
    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
}
