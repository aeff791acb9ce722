/*
 * Describes an ad placement by a name, a string resource holding its production unit ID and a
 * fallback test unit ID. The companion builds ten fixed instances, three of them public, and
 * collects all ten in values. Callers share these instances, so any state set on one is seen by
 * every user of that placement. adUnitId picks the ID on each read from AppkitInfoService.isDebug,
 * and setLoadState records a status integer that the banner view writes as its request progresses.
 */
package app.ads.unit

import app.util.toResourceString
import jp.co.valmera.appkit.ad.R
import jp.co.valmera.appkit.services.AppkitInfoService

/**
 * 広告ユニット
 *
 * @property name 広告ユニット名
 * @property adUnitIdResourceId 広告ユニットIDのリソースID
 * @property testAdUnitId テスト広告ユニットID
 */
class AdUnit(
    private val name: String,
    private val adUnitIdResourceId: Int,
    private val testAdUnitId: String
) {
    /**
     * companion object
     *
     */
    companion object {
        /**
         * スプラッシュ画面インタースティシャル広告
         *
         * @return スプラッシュ画面インタースティシャル広告
         */
        val splashInterstitial =
            AdUnit(
                "Interstitial",
                R.string.AdMob_splash_interstitial_ad_unit_id,
                "ca-app-pub-3940256099942544/1033173712"
            )

        /**
         * アプリ画面インタースティシャル広告
         *
         * @return アプリ画面インタースティシャル広告
         */
        private val inAppInterstitial =
            AdUnit(
                "InAppInterstitial",
                R.string.AdMob_in_app_interstitial_ad_unit_id,
                "ca-app-pub-3940256099942544/1033173712"
            )

        /**
         * アプリ画面（頻度調整あり）インタースティシャル広告
         *
         * @return アプリ画面（頻度調整あり）インタースティシャル広告
         */
        private val inAppInterstitialWithFrequency =
            AdUnit(
                "InAppInterstitialWithFrequency",
                R.string.AdMob_in_app_interstitial_ad_unit_id_with_frequency,
                "ca-app-pub-3940256099942544/1033173712"
            )

        /**
         * フッター適応型バナー
         *
         * @return フッター適応型バナー
         */
        val footerAdaptiveBanner =
            AdUnit(
                "FooterAdaptiveBanner",
                R.string.AdMob_footer_banner_ad_unit_id,
                "ca-app-pub-3940256099942544/9214589741"
            )

        /**
         * 結果画面バナー広告
         *
         * @return 結果画面バナー広告
         */
        private val resultBanner =
            AdUnit(
                "ResultBanner",
                R.string.AdMob_result_banner_ad_unit_id,
                "ca-app-pub-3940256099942544/6300978111"
            )

        /**
         * ダウンロード画面バナー広告
         *
         * @return ダウンロード画面バナー広告
         */
        private val downloadBanner =
            AdUnit(
                "DownloadBanner",
                R.string.AdMob_download_banner_ad_unit_id,
                "ca-app-pub-3940256099942544/6300978111"
            )

        /**
         * 報酬型広告（ヒント）
         *
         * @return 報酬型広告
         */
        private val hintRewarded =
            AdUnit(
                "HintRewarded",
                R.string.AdMob_hint_rewarded_ad_unit_id,
                "ca-app-pub-3940256099942544/5224354917"
            )

        /**
         * 報酬型広告（Again）
         *
         * @return 報酬型広告
         */
        private val againRewarded =
            AdUnit(
                "AgainRewarded",
                R.string.AdMob_again_rewarded_ad_unit_id,
                "ca-app-pub-3940256099942544/5224354917"
            )

        /**
         * 報酬型広告（カレンダー）
         *
         * @return 報酬型広告
         */
        private val calendarRewarded =
            AdUnit(
                "CalendarRewarded",
                R.string.AdMob_calendar_rewarded_ad_unit_id,
                "ca-app-pub-3940256099942544/5224354917"
            )

        /**
         * アプリオープン広告
         *
         * @return アプリオープン広告
         */
        val appOpen =
            AdUnit(
                "AppOpen",
                R.string.AdMob_app_open_ad_unit_id,
                "ca-app-pub-3940256099942544/3419835294"
            )

        /**
         * 値リスト
         *
         */
        private val values = arrayListOf(
            splashInterstitial,
            inAppInterstitial,
            inAppInterstitialWithFrequency,
            footerAdaptiveBanner,
            resultBanner,
            downloadBanner,
            hintRewarded,
            againRewarded,
            calendarRewarded,
            appOpen,
        )
    }

    /**
     * 広告読み込み状態
     *
     */
    private var loadState = -1

    /**
     * 読み取り状態の設定
     *
     * @param value 読み取り状態
     */
    fun setLoadState(value: Int) {
        // There is no check on the value: any Int replaces the previous one, starting from -1.
        // Callers use it both for their own markers and for SDK error codes.
        loadState = value
    }

    /**
     * 広告ユニットID
     *
     */
    val adUnitId: String
        get() = adUnitIdResourceId.takeIf {
            // When debug is on, takeIf yields null, which skips the resource lookup so that the
            // elvis falls back to testAdUnitId. Otherwise the resource ID is resolved to its
            // string through the application resources. Because this is a getter, a change to
            // isDebug takes effect on the next read.
            !AppkitInfoService.isDebug
        }?.toResourceString() ?: testAdUnitId
}
