/*
 * Shows an AdGeneration rectangle ad on the splash before moving on to the main activity. The
 * override of scheduleDefaultNavigation, which runs from onCreate, creates the ADG view and an 8 s
 * fallback timer. A failed load shortens the timer to 1 s. A received ad cancels the timer and
 * opens a full-screen dialog that embeds the view and offers a close button. From then on, the
 * main activity opens only when that button calls navigateToNext. The activity passes pause,
 * resume and destroy on to the ADG.
 */
package jp.co.valmera.appkit.ad.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.widget.FrameLayout
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.ADGListener
import jp.co.valmera.appkit.activities.AppkitBaseActivity
import jp.co.valmera.appkit.ad.R
import jp.co.valmera.appkit.fragments.BaseDialogFragment
import jp.co.valmera.appkit.services.AppkitInfoService

@SuppressLint("CustomSplashScreen")
class AppkitAdAdGenerationSplashActivity : AppkitBaseActivity() {

    /**
     * Set in scheduleDefaultNavigation during onCreate, so it is non-null by the time onResume
     * calls start. The dialog reads it to embed the ad.
     */
    private var adView: ADG? = null

    override fun scheduleDefaultNavigation() {
        val adg = ADG(this)
        // Debug builds use one location id and other builds use the other.
        adg.setLocationId(if (AppkitInfoService.isDebug) "48549" else "158097")
        adg.setAdFrameSize(ADG.AdFrameSize.RECT)
        adg.setAdListener(object : ADGListener() {
            override fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode) {
                // This replaces the 8 s fallback. For example, a failure at 3 s leads to
                // navigation at about 4 s. Each further failure restarts the 1 s delay.
                scheduleNavigation(1_000)
            }

            override fun onReceiveAd() {
                // With the timer cancelled, nothing moves on automatically. Only the dialog's
                // close button leads to the main activity.
                adg.stop()
                cancelPendingNavigation()
                // An ad that arrives again after a resume shows in the dialog that holds the view.
                if (supportFragmentManager.findFragmentByTag(DialogFragment::class.java.name) == null) {
                    DialogFragment().showIn(supportFragmentManager)
                }
            }
        })
        this.adView = adg

        // Fallback navigation in case no ad arrives in time
        scheduleNavigation(8_000)
    }

    override fun onDestroy() {
        // The ad view is stopped before super so it stops together with the pending navigation
        // cancelled in the base onDestroy.
        adView?.stop()
        super.onDestroy()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.start()
    }

    class DialogFragment : BaseDialogFragment() {

        override fun createDialog(activity: FragmentActivity): Dialog {
            val context = requireContext()
            val dialog = Dialog(context, R.style.AppkitFullscreenDialog)
            // Back and outside touches do not dismiss the dialog, which leaves the close button as
            // the way out.
            isCancelable = false

            val view = ComposeView(context)
            view.setContent {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The ad view belongs to the activity, not the fragment, so the frame takes it
                    // from the host activity cast to this type. The box is 300 by 250 dp.
                    AndroidView(
                        factory = { context -> FrameLayout(context) },
                        modifier = Modifier.size(300.dp, 250.dp),
                        update = { frameLayout ->
                            frameLayout.addView((activity as? AppkitAdAdGenerationSplashActivity)?.adView)
                        }
                    )
                }

                // This second full-size column is drawn over the first and places the close button
                // in the top-right corner with 8 dp of padding.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Button(
                        onClick = {
                            (activity as? AppkitAdAdGenerationSplashActivity)?.navigateToNext()
                        },
                        modifier = Modifier.size(42.dp),
                        shape = CircleShape,
                        border = BorderStroke(2.dp, Color.White),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent
                        ),
                        contentPadding = PaddingValues(0.dp),
                        content = {
                            Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
                        }
                    )
                }
            }

            dialog.setContentView(view)
            return dialog
        }
    }
}
