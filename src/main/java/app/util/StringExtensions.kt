/*
 * String helpers that look up a drawable ID by name in the app package, where Android returns 0 if
 * the name is not found, and that check a string for Latin letters.
 */
package app.util

import jp.co.valmera.appkit.AppkitApplication

/**
 * ドローアブルのIDに変換
 *
 * @return ドローアブルのID
 */
fun String.toDrawableResourceId(): Int {
    // 名前からIDを取得
    return AppkitApplication.instance
        .resources.getIdentifier(this, "drawable", AppkitApplication.instance.packageName)
}

/**
 * アルファベットのみかを判定
 *
 * @return アルファベットのみかどうか
 */
fun String.isAlphabet(): Boolean {
    // matches requires the whole string to fit the pattern, and space and hyphen are allowed. An
    // empty string fails, "New-York" passes and "café" does not.
    return "[a-zA-Z -]+".toRegex().matches(this)
}
