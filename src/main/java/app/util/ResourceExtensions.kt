/*
 * Int extensions that resolve resource IDs through the AppkitApplication singleton into booleans,
 * colors, color state lists, drawables and plain or formatted strings, plus a pixel-to-dp
 * conversion. Each one reads AppkitApplication.instance on every call, so it uses the application
 * context rather than any Activity's. toResourceColorStateList chains the color lookup into a
 * single-color ColorStateList.
 */
package app.util

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import jp.co.valmera.appkit.AppkitApplication

/**
 * カラーステートリストに変換
 *
 * @return カラーステートリスト
 */
fun @receiver:ColorInt Int.toColorStateList(): ColorStateList =
    ColorStateList.valueOf(this)

/**
 * dpに変換
 *
 */
val Int.toDp: Float
    get() {
        // Divides in Float without rounding, unlike Float.toPx, which truncates; 300 px at density
        // 2.0 gives 150.0 dp.
        return this / AppkitApplication.instance.resources.displayMetrics.density
    }

/**
 * リソースからboolean取得
 *
 * @return リソースから取得した値
 */
fun Int.toResourceBoolean(): Boolean =
    AppkitApplication.instance.resources.getBoolean(this)

/**
 * リソースカラー取得
 *
 * @return リソースカラー
 */
@ColorInt
fun Int.toResourceColor() =
    ContextCompat.getColor(AppkitApplication.instance, this)

/**
 * リソースカラーからカラーステートリストを取得
 *
 * @return リソースカラーから作成したカラーステートリスト
 */
fun Int.toResourceColorStateList(): ColorStateList =
    this.toResourceColor().toColorStateList()

/**
 * リソースからドローアブル取得
 *
 * @return ドローアブル
 */
@SuppressLint("UseCompatLoadingForDrawables")
fun Int.toResourceDrawable(): Drawable? =
    AppkitApplication.instance.getDrawable(this)

/**
 * リソースから文字列取得
 *
 * @return リソースから取得した文字列
 */
@Suppress("unused")
fun Int.toResourceString(): String =
    AppkitApplication.instance.getString(this)

/**
 * リソースからフォーマット指定文字列取得
 *
 * @param arg フォーマットに適用するパラメータ
 * @return リソースから取得したパラメータを適用した文字列
 */
fun Int.toFormattedResourceString(arg: Int): String =
    AppkitApplication.instance.getString(this, arg)
