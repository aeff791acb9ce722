/*
 * A WebView that builds a whole HTML page in memory from stylesheet URLs, body markup and script
 * URLs, then loads it. Set the three properties before calling loadContent. Later changes show
 * only after it is called again.
 */
package jp.co.valmera.appkit.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class AppkitLocalContentWebView : WebView {
    var css = listOf<String>()
    var body = ""
    var javascript = listOf<String>()

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    fun loadContent() {
        val buffer = StringBuffer().apply {
            append("<html><head><meta name='viewport' content='width=device-width, initial-scale=1, maximum-scale=1'><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>")
            for (url in css) {
                append("<link rel='stylesheet' type='text/css' href='$url'>")
            }
            append("</head><body ontouchstart=''>")
            append(body)
            // Scripts come after the body markup, so they run once that markup has been parsed.
            for (url in javascript) {
                append("<script type='text/javascript' src='$url'></script>")
            }
            append("</body></html>")
        }
        loadDataWithBaseURL("file:///android_asset/data_html/local_content.html", buffer.toString(), "text/html", "UTF-8", null)
    }
}
