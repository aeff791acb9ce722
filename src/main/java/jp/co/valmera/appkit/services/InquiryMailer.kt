/*
 * Builds and launches a support email. The subject joins an app label, package and version with a
 * fixed subject string. The body is a fixed text followed by device and version details.
 * ACTION_SENDTO with a mailto: URI limits the chooser to mail apps.
 */
package jp.co.valmera.appkit.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.util.toResourceString
import jp.co.valmera.appkit.R

object InquiryMailer {

    private fun sendEmail(context: Context, subject: String, body: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        // The recipient is built from AppkitInfoService.domain; EXTRA_EMAIL must be a String
        // array.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getSupportAddress()))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        context.startActivity(Intent.createChooser(intent, subject))
    }

    private fun getSupportAddress(): String {
        return "support@" + AppkitInfoService.domain
    }

    fun getAppDescription(): String {
        return R.string.appkit_app_label.toResourceString() + "(android " +
                AppkitInfoService.getPackageName() + ",Ver" + AppkitInfoService.getVersionName() + ")"
    }

    fun getDeviceInfo():String {
        // The Build fields are joined with no separators between them.
        return "Device:" + Build.BRAND + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT +
                "\nAndroid:" + Build.VERSION.RELEASE +
                "\nApp:" + AppkitInfoService.getPackageName() +
                "\nVersion:" + AppkitInfoService.getVersionName() + "/" +
                AppkitInfoService.getVersionCode()
    }

    fun sendInquiryEmail(context: Context) {
        sendEmail(context, getAppDescription() +
                R.string.appkit_inquiry_subject.toResourceString(),
            R.string.appkit_inquiry_body.toResourceString() +
                "\n\n" + getDeviceInfo()
        )
    }

}
