/*
 * Holds app-wide ad settings. It starts the Mobile Ads SDK with a low volume and a test-device
 * list, builds the plain ad request that the interstitial and app-open loaders share, and decides
 * whether the splash interstitial should show. That decision combines a string resource mode with
 * two flags kept in AppkitPreferenceService, one of which (explained) is written back whenever it
 * is set.
 */
package jp.co.valmera.appkit.ad.services

import android.content.Context
import app.util.toResourceString
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import jp.co.valmera.appkit.ad.R
import jp.co.valmera.appkit.services.AppkitPreferenceService

object AppkitAdAdService {
    /**
     * Loaded from preferences once, at first access; the setter updates memory and storage
     * together so the two stay in step.
     */
    var explained = AppkitPreferenceService.getBoolean("AdService.explained", false)
        set(value) {
            field = value
            AppkitPreferenceService.putBoolean("AdService.explained", value)
        }

    /**
     * Read once from the same preferences store under the AdService.used key; it gates the AfterEx
     * mode below.
     */
    private var adUsed = AppkitPreferenceService.getBoolean("AdService.used", false)

    /**
     * Recomputed on every access. With mode AfterEx, adUsed true and explained false, the result
     * is Explain; once explained is set true it becomes DoShow. Any mode other than the two named
     * strings falls back to DoShow.
     */
    val splashInterstitialStatus: SplashInterstitialStatus
        get() = when (R.string.appkit_splash_interstitial_mode.toResourceString()) {
            "EveryTime" -> SplashInterstitialStatus.DoShow
            "AfterEx" -> when {
                !adUsed -> SplashInterstitialStatus.DoNotShow
                explained -> SplashInterstitialStatus.DoShow
                else -> SplashInterstitialStatus.Explain
            }
            else -> SplashInterstitialStatus.DoShow
        }

    fun createAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    fun initialize(context: Context) {
        // The completion callback goes to onInitialized, which discards the status, so callers get
        // no signal when setup finishes.
        MobileAds.initialize(context) { status -> onInitialized(status) }
        // Ad audio plays at 1% of the device volume.
        MobileAds.setAppVolume(0.01f)
        // Ads requested from the devices whose IDs are listed here are served as test ads.
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(
                    listOf(
                        "B3EEABB8EE11C2BE770B684D95219ECB",
                        "AD756D0C469A3F1C5E2B744C1B61031B",
                        "4662F4209ED2B29A5B065986FFAEDC63",
                        "19E112B7A4C2E292C12B41EE98EA507B",
                        "B890A4C79585E4A96F9EF815C44ADBF9",
                        "9DF7CC9FE240FC0D338760FED0F259CA",
                        "5897911CE3DCE5E6ADFDA14D33A04480",
                        "043EDA9B4A07613360C27DE62799AAC1",
                        "311A1EA44D8AF8F4AFC3748997795017",
                        "5CF5105E1C3ABC1832CF9B79383978D3",
                        "F23905BF71EA4D5F0400F426B6200598",
                        "03E58BDCFE797D70CA8FA2505618EBDA",
                        "943559A2A67F181CDC1976434980141E",
                        "8C873CF95FEE19CB4F8901A7B0096E10",
                        "C53485D3EC779DC2757D26B7CE144EAC",
                        "16325BE6F623E420A80064A128B624CB",
                        "DC618882AA5EC47A547BBA102DF48160",
                        "B669709354683DAB252180C21E0A7EF9",
                        "9F422C1F8F93757A3D189C954A8FB4F7",
                        "3161D03A359CB019EEA48DBF2309E844",
                        "EEA02A21D4DF5893D7F880F2A8C57F39",
                        "5E745E34CC4E0E14920AFCE01A366682",
                        "D6937A29C3CCA3EDF76A6CE1AB9E5A21",
                        "1CFEF872CF75FB2124F5C3CB9841F771",
                        "74C7CE19D979F2016FD61139DD2D4FAE",
                        "BA515C9D9EEF16C7A6A28D451368F54D",
                        "268134922F1D53213447186CFC58C7F1",
                        "F5E64C12A59CAADA80612FAE044B07E2",
                        "BD97575D85216BCE51DA1BB27FC0FE0F",
                        "B02E4386CBD81860F95DBCFAD4F20288",
                    )
                )
                .build()
        )
    }

    private fun onInitialized(status: InitializationStatus) {
        // The initialization result is not used.
    }

    enum class SplashInterstitialStatus {
        DoNotShow,
        DoShow,
        Explain,
    }
}
