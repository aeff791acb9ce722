package jp.co.valmera.appkit.view

import android.view.View

/**
 * Adapts a plain function to View.OnClickListener.
 */
class ClickListenerWrapper(private val listener: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener()
    }
}
