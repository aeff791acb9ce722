/*
 * Shows a splash screen: it inflates the splash layout, fills in the version label, counts the
 * launch and then, after a delay, starts the main activity class that the application supplies.
 * Navigation runs as one Runnable posted to a main-looper Handler. Each new schedule cancels the
 * previous one, so at most one is ever pending. navigateToNext, a back press and onDestroy all
 * cancel it. Subclasses change the timing by overriding scheduleDefaultNavigation.
 */
package jp.co.valmera.appkit.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import databinding.SplashBinding
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.services.AppkitInfoService

@SuppressLint("CustomSplashScreen")
open class AppkitBaseActivity : AppCompatActivity() {

    /**
     * Kept together with pendingNavigation so that cancelling can remove exactly the Runnable that
     * was posted; both are null when nothing is pending.
     */
    private var handler: Handler? = null
    private var pendingNavigation: Runnable? = null

    protected lateinit var binding: SplashBinding
    /**
     * When true, the splash finishes after starting the main activity, so going back from the main
     * activity does not return here.
     */
    protected var finishAfterNavigation: Boolean = true

    open fun scheduleDefaultNavigation() {
        scheduleNavigation(1_000)
    }

    open fun navigateToNext() {
        // Cancelling first means an early call, such as from a button, does not also let the timer
        // fire and start the main activity a second time.
        cancelPendingNavigation()
        // If the application is not an AppkitApplication, nothing is started and the splash stays
        // open.
        val app = application as? AppkitApplication ?: return
        startActivity(Intent(this, app.getMainActivityClass().java))

        if (finishAfterNavigation) finish()
    }

    protected fun scheduleNavigation(delay: Long) {
        // An earlier schedule is replaced, not added to: an 8000 ms fallback followed by a 1000 ms
        // schedule leaves only the 1000 ms one.
        cancelPendingNavigation()

        val runnable = Runnable { navigateToNext() }
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(runnable, delay)

        this.handler = handler
        this.pendingNavigation = runnable
    }

    protected fun cancelPendingNavigation() {
        val pendingNavigation = this.pendingNavigation
        if (pendingNavigation != null) {
            handler?.removeCallbacks(pendingNavigation)
        }
        this.handler = null
        this.pendingNavigation = null
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        cancelPendingNavigation()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is created before scheduleDefaultNavigation runs, so overrides and the
        // helpers below can use it.
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.versionLabel.text = AppkitInfoService.getVersionDescription()

        scheduleDefaultNavigation()
        // This runs on every onCreate, including when the activity is recreated.
        AppkitInfoService.incrementLaunchCount()
    }

    override fun onDestroy() {
        // A destroyed splash starts nothing; a recreated one schedules its own navigation.
        cancelPendingNavigation()
        super.onDestroy()
    }

    protected fun setLoadingVisible(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    protected fun removeOverlayViews() {
        binding.root.removeView(binding.overlayPrimary)
        binding.root.removeView(binding.overlaySecondary)
    }
}
