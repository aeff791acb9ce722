/*
 * Supplies app metadata from the running application: package name, version name and code, share
 * text, display size and a stored launch counter. Package and version lookups query the package
 * manager on every call. The display sizes are computed once, lazily. The launch counts are read
 * from AppkitPreferenceService when the object is first initialised, so AppkitApplication.instance
 * must be set before anything here is touched.
 */
package jp.co.valmera.appkit.services

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import androidx.core.content.pm.PackageInfoCompat
import app.util.toResourceString
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.R

object AppkitInfoService {

    fun getPackageName(): String =
        AppkitApplication.instance.packageName

    fun getVersionName(): String =
        AppkitApplication.instance
            .packageManager.getPackageInfo(AppkitApplication.instance.packageName, 0).versionName

    fun getVersionCode(): String {
        val application = AppkitApplication.instance
        // Returns the long version code as text, e.g. 42 becomes "42".
        return PackageInfoCompat.getLongVersionCode(
            application.packageManager.getPackageInfo(application.packageName, 0)
        ).toString()
    }

    fun getShareText(): String =
        R.string.appkit_app_title.toResourceString() + "アプリ\nhttps://" + appsDomain +
                "/" + getPackageSuffix()

    /**
     * Declaration order matters: appsDomain reads domain during object initialisation, so domain
     * must stay above it.
     */
    val domain = R.string.appkit_domain.toResourceString()

    val appsDomain = "apps.$domain"

    /**
     * Takes the last dot-separated segment, e.g. "a.b.myapp" gives "myapp"; a name with no dots
     * comes back whole.
     */
    fun getPackageSuffix(): String = getPackageName().split(".").last()

    /**
     * When isDebug is false the result ends with a trailing space.
     */
    fun getVersionDescription(): String =
        "Version " + getVersionName() + " " + getVersionCode() + " " + (if (isDebug) "DEBUG" else "")

    /**
     * Cached after first access, so later rotation or resizing is not reflected. Below R it uses
     * the deprecated Display API; from R on it uses the current window's bounds.
     */
    val displayWidthPixels:Int by lazy {
        val wm = AppkitApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            val display = wm.defaultDisplay
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
                @Suppress("DEPRECATION")
                display.width
            else {
                val point = Point()
                @Suppress("DEPRECATION")
                display.getSize(point)
                point.x
            }
        }
        else
            wm.currentWindowMetrics.bounds.width()
    }

    val displayHeightPixels:Int by lazy {
        val wm = AppkitApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            val display = wm.defaultDisplay
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
                @Suppress("DEPRECATION")
                display.height
            else {
                val point = Point()
                @Suppress("DEPRECATION")
                display.getSize(point)
                point.y
            }
        }
        else
            wm.currentWindowMetrics.bounds.height()
    }

    private var currentVersionLaunchCount =
        AppkitPreferenceService.getInt("app_launch_count_" + getVersionCode(), 0)

    /**
     * The setter is private: change the value only through setLaunchCount so memory and storage
     * stay in step.
     */
    var launchCount = AppkitPreferenceService.getInt("numberOfLaunch", 0)
        private set

    fun incrementLaunchCount() {
        setLaunchCount(launchCount + 1)
    }

    fun setLaunchCount(value: Int) {
        // Updates the in-memory value first, then persists it through putInt, which writes in the
        // background.
        launchCount = value
        AppkitPreferenceService.putInt("numberOfLaunch", value)
    }

    val isDebug = false

}
