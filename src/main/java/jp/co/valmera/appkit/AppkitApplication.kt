package jp.co.valmera.appkit

import android.app.Activity
import android.app.Application
import jp.co.valmera.appkit.tegaki.services.AppkitTegakiRecognizer
import kotlin.reflect.KClass

/**
 * アプリキットアプリケーション
 *
 * onCreate runs initialize() and then setup(); subclasses extend both after calling super.
 */
abstract class AppkitApplication : Application() {
    companion object {
        lateinit var instance: AppkitApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        initialize()
        setup()
    }

    /**
     * initialize
     *
     */
    open fun initialize() {
        // 手書き認識エンジン初期化 (3456: every code set the candidate search merges)
        AppkitTegakiRecognizer.init(this)
        AppkitTegakiRecognizer.instance.initDictionary(0, 3456.toShort())
    }

    /**
     * setup
     *
     */
    open fun setup() {
    }

    /**
     * スプラッシュの次に開く画面
     *
     */
    abstract fun getMainActivityClass(): KClass<out Activity>
}
