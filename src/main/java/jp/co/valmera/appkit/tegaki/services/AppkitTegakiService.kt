/*
 * Adjusts lists of handwriting recognition candidates by the number of strokes drawn, and sizes
 * the handwriting panel from display metrics. settingOverStrokeKanjis and settingJibos each copy
 * the incoming list and return a new one, leaving the argument as it is, so a caller can apply
 * them one after the other. The sizing functions read AppkitInfoService and convert fixed values
 * with toPx.
 */
package jp.co.valmera.appkit.tegaki.services

import android.app.Activity
import android.util.Size
import app.util.toPx
import jp.co.valmera.appkit.services.AppkitAlertService
import jp.co.valmera.appkit.services.AppkitInfoService
import jp.co.valmera.appkit.tegaki.R

object AppkitTegakiService {

    // 字母の補正マップ
    private val jibosMap = arrayOf(
        Triple("ㅣ", "니", 1),
        Triple("ㅡ", "그", 1),
        Triple("ㅠ", "규", 3),
        Triple("ㅜ", "구", 2),
        Triple("ㅛ", "끄", 3),
        Triple("ㅗ", "그", 2),
        Triple("ㅕ", "키", 3),
        Triple("ㅓ", "니시", 2),
        Triple("ㅑ", "냐", 3),
        Triple("ㅏ", "나", 2),
        Triple("ㅎ", "긍", 3),
        Triple("ㅍ", "교", 4),
        Triple("ㅌ", "므트", 3),
        Triple("ㅋ", "긔구", 2),
        Triple("ㅊ", "굿긋", 4),
        Triple("ㅈ", "교뇨", 3),
        Triple("ㅇ", "으인", 1),
        Triple("ㅅ", "가기", 2),
        Triple("ㅂ", "뇌너더", 3),
        Triple("ㅁ", "넌므", 3),
        Triple("ㄹ", "도노", 3),
        Triple("ㄷ", "도", 2),
        Triple("ㄴ", "노", 1),
        Triple("ㄱ", "니리", 1),
    )

    //紛らわしい漢字の補正マップ
    //変更対象漢字  指定画数以上  挿入位置
    private val overStrokeKanjisMap = arrayOf(
        Triple("龖", 30, 1),
        Triple("龘", 38, 0),
    )

    // 特定画数以上の場合の文字補正
    fun settingOverStrokeKanjis(recognized: List<String>, stroke: Int): List<String> {
        val newRecognized = recognized.toMutableList()
        // Entries are applied in array order against the growing list, so a later insertion shifts
        // an earlier one. With an empty list and 40 strokes, 龖 is appended because 1 is not below
        // size 0, then 龘 goes to index 0, giving [龘, 龖].
        overStrokeKanjisMap.forEach {
            if (!newRecognized.contains(it.first) && stroke >= it.second) {
                if (it.third < newRecognized.size) {
                    //挿入位置が候補数未満の場合
                    newRecognized.add(it.third, it.first)
                } else {
                    newRecognized.add(it.first)
                }
            }
        }
        return newRecognized
    }

    // 特定画数以下の字母の判定
    fun settingJibos(recognized: List<String>, stroke: Int): List<String> {
        val newRecognized = recognized.toMutableList()
        // For each entry whose threshold allows the stroke count, the first candidate found inside
        // that entry's search text gets the jibo inserted right after it. The test is a substring
        // test, so a candidate of one or more characters can match, and only the first match per
        // entry is used.
        loop@ for ((jibo, searchChecks, checkStroke) in jibosMap) {
            if (stroke > checkStroke) continue@loop
            for ((index, value) in recognized.withIndex()) {
                if (searchChecks.contains(value)) {
                    // The index comes from the unchanged input list, while newRecognized may
                    // already hold earlier insertions. Example: [니, A] with 1 stroke gets ㅣ, then
                    // ㅓ, then ㄱ inserted at 1, giving [니, ㄱ, ㅓ, ㅣ, A].
                    newRecognized.add(index + 1, jibo)
                    continue@loop
                }
            }
        }
        // distinct keeps the first occurrence of each string, so when a jibo was already in the
        // input, whichever copy comes later is dropped.
        return newRecognized.distinct()
    }

    // 最大画数メッセージダイアログ
    fun showMaxStrokeDialog(activity: Activity) {
        // 最大画数オーバーのアラートを出す
        AppkitAlertService.showAlert(
            activity,
            messageId = R.string.appkit_tegaki_max_stroke
        )
    }

    /**
     * The side is the smallest of width, height and toPx of 400, and the height is that side less
     * toPx of 44.
     */
    fun getTegakiLayoutSize(width: Int, height: Int): Size {
        // ディスプレイ幅未満の最大値で丸める
        val size = minOf(minOf(width, height), 400f.toPx())
        // focus: tegakiViewの初期値とpaddingがこれでいいか要確認
        return Size(size, size - 44f.toPx())
    }

    fun getTegakiHeight(): Int {
        // Caps the display width at toPx of 420 rather than the 400 used for the layout size, then
        // subtracts the same 44.
        return minOf(AppkitInfoService.displayWidthPixels, 420f.toPx()) - 44f.toPx()
    }

    fun getTegakiLayoutSize(): Size {
        // Passes the display width as both arguments, so the side is bounded only by display width
        // and the 400 cap.
        return getTegakiLayoutSize(
            AppkitInfoService.displayWidthPixels,
            AppkitInfoService.displayWidthPixels
        )
    }

}
