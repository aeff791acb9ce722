/*
 * Wraps Firebase Analytics in a singleton. initialize must run first to store the instance, and
 * until then every logging call does nothing. openRequest asks the user to confirm a request
 * through AppkitAlertService. On OK it logs the request as a SELECT_CONTENT event with content
 * type "request", then shows a thanks alert.
 */
package jp.co.valmera.appkit.services

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.util.toResourceString
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.valmera.appkit.R

object AppkitAnalyticsService {

    /**
     * Null until initialize runs, and logSelectContent checks it on each call.
     */
    private var analytics: FirebaseAnalytics? = null

    fun initialize(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    fun logRequest(id: String) {
        logSelectContent("request", id)
    }

    fun openRequest(activity: Activity, text: String) {
        val message = text + " " + R.string.appkit_add_request_ask.toResourceString()
        AppkitAlertService.showConfirm(activity, message = message, onOk = {
            logRequest(text)
            AppkitAlertService.showAlert(activity,
                messageId = R.string.appkit_add_request_thanks
            )
        })
    }

    fun logSelectContent(contentType: String, id: String) {
        val analytics = this.analytics ?: return
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        // A blank id, such as "" or "  ", leaves ITEM_ID out, so the event carries only the
        // content type.
        if (id.isNotBlank())
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

}
