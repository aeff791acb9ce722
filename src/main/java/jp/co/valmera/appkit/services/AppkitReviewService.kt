package jp.co.valmera.appkit.services

import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * In-app review through Google Play.
 */
object AppkitReviewService {

    fun requestReview(activity: AppCompatActivity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            // Play decides whether the review card is really shown; a failed request shows nothing.
            if (request.isSuccessful) {
                manager.launchReviewFlow(activity, request.result)
            }
        }
    }

    /**
     * Asks for a review only on the launches listed, e.g. listOf(2, 10) asks on the 2nd and 10th.
     */
    fun showReviewIfNeeded(activity: AppCompatActivity, launchCounts: List<Int>) {
        if (AppkitInfoService.launchCount in launchCounts) {
            requestReview(activity)
        }
    }
}
