/*
 * Gathers the app's outbound actions: opening web pages in a Custom Tab, opening a store listing,
 * sharing text or files through ACTION_SEND, and starting the inquiry mail and review flows. Most
 * entry points build a URL or intent and pass it to openUrl or share. Failures the user should see
 * are shown as AppkitAlertService alerts rather than thrown. The app page and privacy policy URLs
 * are built from AppkitInfoService's apps domain, package name and version code.
 */
@file:Suppress("unused")

package jp.co.valmera.appkit.services

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import app.util.isAlphabet
import app.util.toResourceString
import jp.co.valmera.appkit.R
import jp.co.valmera.dictionary.tab.activity.DictionaryTabLocalHtmlActivity
import java.net.URLEncoder

object AppkitConnectionService {

    /**
     * A packageName sends the intent straight to one app. Others has a blank name, which share
     * turns into a chooser.
     */
    enum class ShareType(val packageName: String) {
        Twitter("com.twitter.android"),
        Others("")
    }

    fun requestReview(activity: AppCompatActivity) {
        AppkitReviewService.requestReview(activity)
    }

    fun showInquiryDialog(activity: Activity) {
        AppkitAlertService.showConfirm(activity,
            messageId = R.string.appkit_inquiry_ask, onOk = { InquiryMailer.sendInquiryEmail(activity) })
    }

    fun showCopyright(activity: Activity) {
        DictionaryTabLocalHtmlActivity.start(activity, R.string.appkit_copyright,
            "file:///android_asset/data_html/copyright.html")
    }

    /**
     * Only ActivityNotFoundException is caught and shown as a browser-not-found alert; any other
     * exception reaches the caller.
     */
    fun openUrl(activity: Activity, uri: String) {
        try {
            CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(uri))
        } catch (e: ActivityNotFoundException) {
            AppkitAlertService.showAlert(activity,
                R.string.appkit_browser_not_found
            )
        }
    }

    fun openAppPage(activity: Activity) {
        openUrl(activity, "https://" + AppkitInfoService.appsDomain + "/android_apps.html?app_id=" +
                AppkitInfoService.getPackageName())
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun openInGooglePlay(activity: Activity, appId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId"))
        // The query uses flags 0. An empty result means nothing handles market: URIs, so an alert
        // is shown instead of calling startActivity, which would throw ActivityNotFoundException.
        val activities = activity.packageManager.queryIntentActivities(intent, 0)
        if (activities.size > 0)
            activity.startActivity(intent)
        else
            AppkitAlertService.showAlert(activity,
                R.string.appkit_enable_google_play
            )
    }

    fun openPrivacyPolicy(activity: Activity) {
        openUrl(activity, "https://" + AppkitInfoService.appsDomain + "/privacy.html?app_id=" +
                AppkitInfoService.getPackageName() + "&version=" + AppkitInfoService.getVersionCode())
    }

    fun shareApp(activity: Activity) {
        share(activity, ShareType.Others,
            R.string.appkit_share_select_app.toResourceString(), AppkitInfoService.getShareText(),
            null)
    }

    fun searchGoogle(activity: Activity, input: String) {
        // Encoded as UTF-8 form data, so spaces become '+', e.g. "hello world" becomes
        // "hello+world", which fits the '+'-joined suffix below.
        val query = URLEncoder.encode(input, "UTF-8")
        val url = if(input.isAlphabet())
            "https://www.google.co.jp/search?q=$query+%E6%84%8F%E5%91%B3" // 意味
        else
            "https://www.google.co.jp/search?q=$query+%E3%81%A8%E3%81%AF" // とは
        openUrl(activity, url)
    }

    /**
     * With a uri, the MIME type comes from the content resolver and the receiver is granted read
     * permission on the uri. Without one the intent is typed text/plain. The text extra is
     * attached in both cases.
     */
    fun share(context: Context, shareType: ShareType, title: String, text: String, uri: Uri?) {
        val intent = Intent(Intent.ACTION_SEND)
        if (shareType.packageName.isNotBlank()) {
            intent.setPackage(shareType.packageName)
        }
        if (uri != null) {
            intent.type = context.contentResolver.getType(uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
        } else {
            intent.type = "text/plain"
        }
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // context may be any Context, and starting an activity from outside an Activity needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A named package receives the intent directly; otherwise the user picks from a chooser
        // titled with title.
        if (shareType.packageName.isNotBlank()) {
            context.startActivity(intent)
        } else {
            context.startActivity(Intent.createChooser(intent, title))
        }
    }

}
