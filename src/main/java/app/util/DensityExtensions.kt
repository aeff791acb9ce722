package app.util

import jp.co.valmera.appkit.AppkitApplication

/**
 * Pxに変換
 *
 * @return Pxに変換されたサイズ
 */
fun Float.toPx() =  (this * AppkitApplication.instance.resources.displayMetrics.density).toInt()
