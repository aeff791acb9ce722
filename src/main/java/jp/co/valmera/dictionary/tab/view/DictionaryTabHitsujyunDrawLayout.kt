/*
 * Shows a character's stroke-order animation in a WebView beside a free-drawing pad, with round
 * buttons that steer the animation through JavaScript calls. The init block sizes the views from
 * the handwriting layout size, wires every button, and keeps the option row hidden until setData
 * runs. setData stores the character, loads its SVG asset into the WebView, then builds one
 * numbered button per stroke. The play button's icon is the only record of whether the animation
 * runs, so the numbered and replay buttons reset it to the pause icon whenever they restart
 * playback.
 */
package jp.co.valmera.dictionary.tab.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.tab.binding.HitsujyunDrawBinding
import app.kanji.model.DictionaryTabKanjiDetailModel
import app.util.setTextSizeDp
import app.util.toPx
import java.io.InputStreamReader
import jp.co.valmera.appkit.services.ClipboardCopier
import jp.co.valmera.appkit.tegaki.services.AppkitTegakiService
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiView
import jp.co.valmera.appkit.view.AppkitButton
import jp.co.valmera.dictionary.tab.R
import kotlin.text.Charsets

class DictionaryTabHitsujyunDrawLayout(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private val binding = HitsujyunDrawBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Empty until setData; the copy button copies it, and loadSvg reads its first code point, so
     * setData assigns it before calling loadSvg.
     */
    private var kanji = ""

    init {
        val layoutSize = AppkitTegakiService.getTegakiLayoutSize()
        binding.root.layoutParams.height = 120f.toPx() + layoutSize.height

        // The WebView is made square with both sides equal to the handwriting area's height, so
        // the animation matches the drawing area in height.
        binding.webView.layoutParams.also { params ->
            params.width = layoutSize.height
            params.height = layoutSize.height
        }
        binding.drawingView.also { view ->
            view.setStrokeColor(Color.parseColor("#C73D5A"))
            view.setStrokeWidth(20f)
            // Only a stroke start matters: it reveals the clear button, whatever isMaxStroke is,
            // and stroke ends are ignored.
            view.listener = object : AppkitTegakiView.Listener {
                override fun onStrokeStart(tegakiView: AppkitTegakiView, isMaxStroke: Boolean) {
                    binding.clearButton.isVisible = true
                }

                override fun onStrokeEnd(tegakiView: AppkitTegakiView) {
                }
            }
        }

        binding.numberSwitchButton.also { button ->
            button.imageId = R.drawable.ic_round_pause_24
            button.imageTint = Color.WHITE
            button.backgroundId = R.drawable.appkit_background_oval
            button.backgroundTintId = R.color.appkit_primary
            button.selectable = R.drawable.appkit_selectable_oval_white
            button.setOnClickListener {
                // The icon is this toggle's only state: it starts on pause, the first tap shows
                // play and calls numberOff(), and the next tap restores pause and calls
                // numberOn().
                if (button.imageId == R.drawable.ic_round_pause_24) {
                    button.imageId = R.drawable.ic_round_play_arrow_24
                    binding.webView.evaluateJavascript("numberOff()", null)
                } else {
                    button.imageId = R.drawable.ic_round_pause_24
                    binding.webView.evaluateJavascript("numberOn()", null)
                }
            }
        }
        binding.strokeSwitchButton.also { button ->
            button.imageId = R.drawable.ic_round_pause_24
            button.imageTint = Color.WHITE
            button.backgroundId = R.drawable.appkit_background_oval
            button.backgroundTintId = R.color.appkit_primary
            button.selectable = R.drawable.appkit_selectable_oval_white
            button.setOnClickListener {
                // Same icon-as-state toggle as the number switch, calling strokeOff() and
                // strokeOn() instead.
                if (button.imageId == R.drawable.ic_round_pause_24) {
                    button.imageId = R.drawable.ic_round_play_arrow_24
                    binding.webView.evaluateJavascript("strokeOff()", null)
                } else {
                    button.imageId = R.drawable.ic_round_pause_24
                    binding.webView.evaluateJavascript("strokeOn()", null)
                }
            }
        }
        binding.replayButton.also { button ->
            button.imageTint = Color.WHITE
            button.backgroundId = R.drawable.appkit_background_oval
            button.backgroundTintId = R.color.appkit_primary
            button.selectable = R.drawable.appkit_selectable_oval_white
            button.setOnClickListener {
                // Replay restarts at stroke 1, so the play button is set back to pause, and its
                // next tap pauses rather than resumes.
                binding.playButton.imageId = R.drawable.ic_round_pause_24
                binding.webView.evaluateJavascript("stroke(1)", null)
            }
        }
        binding.playButton.also { button ->
            button.imageId = R.drawable.ic_round_pause_24
            button.imageTint = Color.WHITE
            button.backgroundId = R.drawable.appkit_background_oval
            button.backgroundTintId = R.color.appkit_primary
            button.selectable = R.drawable.appkit_selectable_oval_white
            button.setOnClickListener {
                // A pause icon means the animation is running, so a tap pauses it and shows play;
                // otherwise it resumes.
                if (button.imageId == R.drawable.ic_round_pause_24) {
                    button.imageId = R.drawable.ic_round_play_arrow_24
                    binding.webView.evaluateJavascript("pause()", null)
                } else {
                    button.imageId = R.drawable.ic_round_pause_24
                    binding.webView.evaluateJavascript("resume()", null)
                }
            }
        }
        binding.copyButton.also { button ->
            button.imageTint = Color.WHITE
            button.backgroundId = R.drawable.appkit_background_oval
            button.backgroundTintId = R.color.appkit_primary
            button.selectable = R.drawable.appkit_selectable_oval_white
            button.setOnClickListener {
                // The view must live in an Activity context, because this cast throws otherwise;
                // before setData the copied text is empty.
                ClipboardCopier.copyToClipboard(context as Activity, kanji)
            }
        }
        binding.clearButton.also { button ->
            button.isVisible = false
            button.backgroundId = R.drawable.appkit_background_oval
            button.backgroundTintId = R.color.appkit_primary
            button.selectable = R.drawable.appkit_selectable_oval_white
            button.setOnClickListener {
                // The button hides itself again until the next stroke starts.
                binding.clearButton.isVisible = false
                binding.drawingView.clear()
            }
        }
        // Invisible rather than gone, so the row keeps its space until setData shows it.
        binding.optionLayout.isInvisible = true
    }

    /**
     * Appends buttons labelled 1 to number, each 40f.toPx() square with an 8f.toPx() left margin;
     * for number 3 it adds buttons sending stroke(1), stroke(2) and stroke(3), and zero adds none.
     */
    private fun loadNumberLayout(number: Int) {
        val size = 40f.toPx()
        for (i in 0 until number) {
            val index = (i + 1).toString()
            binding.numberLayout.addView(
                AppkitButton(context).also { button ->
                    button.text = index
                    button.setTextSizeDp(20f)
                    button.backgroundId = R.drawable.appkit_background_oval
                    button.selectable = R.drawable.appkit_selectable_oval_white
                    button.setOnClickListener {
                        binding.playButton.imageId = R.drawable.ic_round_pause_24
                        binding.webView.evaluateJavascript("stroke($index)", null)
                    }
                },
                LinearLayout.LayoutParams(size, size).also { it.setMargins(8f.toPx(), 0, 0, 0) },
            )
        }
    }

    /**
     * JavaScript must be enabled for the loaded scripts and for every evaluateJavascript call in
     * this class.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadSvg() {
        val webView = binding.webView
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.settings.javaScriptEnabled = true
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.css = listOf("style.css")
        webView.javascript = listOf("jquery.min.js", "jquery.pause.min.js", "stroke.js")
        // The SVG asset is named after the character's code point as five hex digits
        webView.body = kanji.codePointAt(0).toString(16).padStart(5, '0').let {
            // For code point 0x4E00, toString(16) gives "4e00", padded to "04e00", so
            // data_svg/04e00.svg is read whole as UTF-8; a missing asset makes open throw, and use
            // closes the reader.
            InputStreamReader(context.assets.open("data_svg/$it.svg"), Charsets.UTF_8).use { reader -> reader.readText() }
        }
        // Runs after the css, javascript and body are set, so the page is built from all three.
        webView.loadContent()
    }

    /**
     * The order matters: kanji must be set before loadSvg, and the option row becomes visible only
     * after the SVG and number buttons are in place.
     */
    fun setData(data: DictionaryTabKanjiDetailModel) {
        kanji = data.kanji.kanji
        loadSvg()
        loadNumberLayout(data.kanji.stroke_count)
        binding.optionLayout.isVisible = true
    }
}
