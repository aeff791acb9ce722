// Stand-in for the AdGeneration SDK (not served here), written for this app: no network, no real
// ads. start() loads a blank ad and reports it received on the main looper, or reports a failure
// when no location id was set.
package com.socdm.d.adgeneration

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class ADG(context: Context) : FrameLayout(context) {
    enum class AdFrameSize { RECT }

    private val handler = Handler(Looper.getMainLooper())
    private var locationId = ""
    private var listener: ADGListener? = null

    fun setLocationId(id: String) {
        locationId = id
    }

    fun setAdFrameSize(size: AdFrameSize) {}

    fun setAdListener(listener: ADGListener) {
        this.listener = listener
    }

    fun start() {
        handler.post {
            if (locationId.isBlank()) listener?.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD)
            else listener?.onReceiveAd()
        }
    }

    fun pause() {
        handler.removeCallbacksAndMessages(null)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }
}

abstract class ADGListener {
    abstract fun onReceiveAd()
    open fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode) {}
}

class ADGConsts {
    enum class ADGErrorCode { NO_AD }
}
