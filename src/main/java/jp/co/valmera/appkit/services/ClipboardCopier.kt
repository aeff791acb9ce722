/*
 * Copies text to the system clipboard as a plain-text clip, then shows an alert confirming the
 * copy.
 */
package jp.co.valmera.appkit.services

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.util.toResourceString
import jp.co.valmera.appkit.R

object ClipboardCopier {
    fun copyToClipboard(activity: Activity, text: CharSequence) {
        val clipboard = activity.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)

        // The alert message is the copied text, a space, then the appkit_copied_to_clipboard
        // string.
        AppkitAlertService.showAlert(activity, message = "$text " + R.string.appkit_copied_to_clipboard.toResourceString())
    }
}
