/*
 * Gives subclasses helpers for the toolbar and for the status and navigation bar colours, plus
 * factories for shared menu entries. Each factory returns a DialogItem whose action runs only when
 * that item is chosen, for example from a menu a subclass shows in showMenu.
 */
package jp.co.valmera.appkit.activities

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import jp.co.valmera.appkit.R
import jp.co.valmera.appkit.fragments.BaseDialogFragment
import jp.co.valmera.appkit.services.AppkitAlertService
import jp.co.valmera.appkit.services.AppkitConnectionService
import jp.co.valmera.appkit.services.AppkitInfoService

/**
 * Base of the app's screens: toolbar and bar colours, and the menu items every app offers.
 */
abstract class AppkitBaseLifecycleActivity : AppCompatActivity() {

    // The toolbar becomes the action bar; its back arrow closes the screen.
    protected fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Back-arrow taps go through onBackPressed, so any back handling the screen overrides also
        // applies here.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    protected fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    protected fun setThemeColor(color: Int) {
        setStatusBarColor(color)
        // Sets both bars to one colour; calling setStatusBarColor alone leaves the navigation bar
        // unchanged.
        window.navigationBarColor = color
    }

    /**
     * Does nothing by default; subclasses override it to show their own menu.
     */
    open fun showMenu() {
    }

    fun reviewMenuItem() = BaseDialogFragment.DialogItem(R.string.appkit_review) {
        AppkitConnectionService.requestReview(this)
    }

    /**
     * Unlike the other factories, sharing uses the activity passed in rather than this one.
     */
    fun shareMenuItem(activity: Activity) = BaseDialogFragment.DialogItem(R.string.appkit_share) {
        AppkitConnectionService.shareApp(activity)
    }

    fun otherAppsMenuItem() = BaseDialogFragment.DialogItem(R.string.appkit_other_apps) {
        AppkitConnectionService.openAppPage(this)
    }

    fun privacyPolicyMenuItem() = BaseDialogFragment.DialogItem(R.string.appkit_privacy_policy) {
        AppkitConnectionService.openPrivacyPolicy(this)
    }

    fun versionMenuItem() = BaseDialogFragment.DialogItem(R.string.appkit_version) {
        // Only message is given, so the alert shows the version description text rather than a
        // string resource.
        AppkitAlertService.showAlert(this, message = AppkitInfoService.getVersionDescription())
    }
}
