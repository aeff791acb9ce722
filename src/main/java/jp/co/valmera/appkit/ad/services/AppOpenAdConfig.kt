/*
 * Reads the app-open-ad boolean resource once, when the object is first touched, and exposes it
 * read-only.
 */
package jp.co.valmera.appkit.ad.services

import app.util.toResourceBoolean
import jp.co.valmera.appkit.R

@Suppress("unused")
object AppOpenAdConfig {
    private val enabled : Boolean = R.bool.appkit_app_open_ad.toResourceBoolean()

    val isEnabled: Boolean get() = enabled
}
