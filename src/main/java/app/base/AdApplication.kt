/*
 * An application base that runs the kit's own initialization first and then initializes the ad
 * service with itself.
 */
package app.base

import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.ad.services.AppkitAdAdService

/**
 * 広告対応アプリケーション
 *
 */
abstract class AdApplication : AppkitApplication() {
    /**
     * initialize
     *
     */
    override fun initialize() {
        // Base setup completes before the ad service is initialized.
        super.initialize()

        // 広告サービス初期化
        AppkitAdAdService.initialize(this)
    }
}
