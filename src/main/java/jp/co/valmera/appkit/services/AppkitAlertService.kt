/*
 * Builds AlertDialogs from one shared builder that picks the message. Alerts get an OK button and
 * confirmations get OK and Cancel. The delete helpers are confirmations with fixed messages.
 */
package jp.co.valmera.appkit.services

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.util.toResourceString
import jp.co.valmera.appkit.R

/**
 * Alerts and confirmations. The message is messageId's string, or message when no id is given.
 */
object AppkitAlertService {

    /**
     * messageId wins when both are given; if it is null, or its lookup yields null, message is
     * used, and with both null the builder receives null as the message.
     */
    private fun builder(activity: Activity, messageId: Int?, message: String?) =
        AlertDialog.Builder(activity).setMessage(messageId?.toResourceString() ?: message)

    fun showAlert(activity: Activity, messageId: Int? = null, message: String? = null) {
        // The OK button has no listener, so tapping it only closes the alert.
        builder(activity, messageId, message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    // onOk runs only when the user confirms; cancelling does nothing.
    fun showConfirm(activity: Activity, messageId: Int? = null, message: String? = null, onOk: () -> Unit) {
        builder(activity, messageId, message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun confirmDelete(activity: Activity, onOk: () -> Unit) {
        // Named arguments leave message null, so the resource text is what is shown.
        showConfirm(activity, messageId = R.string.appkit_delete_ask, onOk = onOk)
    }

    fun confirmDeleteAll(activity: Activity, onOk: () -> Unit) {
        showConfirm(activity, messageId = R.string.appkit_delete_all_ask, onOk = onOk)
    }
}
