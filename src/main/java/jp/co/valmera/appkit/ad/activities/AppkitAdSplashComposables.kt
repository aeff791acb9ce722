/*
 * A shared close-button content lambda for a RowScope, such as a button row: a white rounded close
 * icon with a Japanese accessibility description.
 */
package jp.co.valmera.appkit.ad.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object AppkitAdSplashComposables {
    val closeIconContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "閉じる",
            tint = Color.White,
        )
    }
}
