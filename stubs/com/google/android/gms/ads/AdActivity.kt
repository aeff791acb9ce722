// Stand-in for the Google Mobile Ads SDK (not served here), written for this app: the screen a
// full-screen ad is shown in. The blank ad reports shown when the screen opens, closes itself at
// once and reports dismissed as the screen goes away.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

class AdActivity : Activity() {
    private var callback: FullScreenContentCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View(this).apply { setBackgroundColor(Color.BLACK) })
        callback = pending
        pending = null
        callback?.onAdShowedFullScreenContent()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        callback?.onAdDismissedFullScreenContent()
    }

    internal companion object {
        private var pending: FullScreenContentCallback? = null

        fun show(activity: Activity, callback: FullScreenContentCallback?) {
            pending = callback
            activity.startActivity(Intent(activity, AdActivity::class.java))
        }
    }
}
