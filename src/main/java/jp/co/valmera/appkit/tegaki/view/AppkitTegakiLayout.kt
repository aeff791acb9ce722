/*
 * Wraps the handwriting canvas in a frame that adds a hint text, guide and background views, and
 * round undo and clear buttons. Stroke events from the inner AppkitTegakiView pass through a
 * listener set in init. That listener hides the hint, shows the buttons and forwards each event to
 * this layout's own listener. The buttons call back into the canvas and report onClear or
 * onStrokeEnd. clear() restores the empty state and runs at the end of init, so the layout starts
 * with the hint shown and both buttons hidden; snapshot merges the background, guide and strokes
 * into one bitmap.
 */
package jp.co.valmera.appkit.tegaki.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.util.setTextSizeDp
import app.util.toColorStateList
import app.util.toResourceColor
import app.util.toResourceColorStateList
import jp.co.valmera.appkit.tegaki.R
import jp.co.valmera.appkit.tegaki.databinding.AppkitTegakiLayoutTegakiBinding

/**
 * Only a constructor taking an AttributeSet is declared, so the layout can be inflated from XML
 * but not built from a context alone.
 */
class AppkitTegakiLayout(
    context: Context,
    attributeSet: AttributeSet,
) : FrameLayout(context, attributeSet) {

    /**
     * Callbacks for owners of the layout; onClear fires both for the clear button and for an undo
     * that leaves no strokes.
     */
    interface Listener {
        // 描画開始時に呼ばれます
        fun onStrokeStart(tegakiLayout: AppkitTegakiLayout, isMaxStroke: Boolean)

        // 描画終了時（撫でた瞬間）に呼ばれます
        fun onStrokeEnd(tegakiLayout: AppkitTegakiLayout)

        // 全消しボタン押下時に呼ばれます
        fun onClear(tegakiLayout: AppkitTegakiLayout)
    }

    /**
     * Declared before init, so the child views exist when init configures them.
     */
    private val binding = AppkitTegakiLayoutTegakiBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    var listener: Listener? = null

    init {
        // 背景色を白の単色にする
        binding.backgroundView.backgroundTintList = Color.WHITE.toColorStateList()
        // Gray LightをBackground Tintにする
        binding.guideView.backgroundTintList = R.color.appkit_gray_light.toResourceColorStateList()

        // textView
        binding.textView.let {
            it.setTextSizeDp(18f)
            it.setTextColor(R.color.appkit_gray.toResourceColor())
        }

        // tegakiView
        binding.tegakiView.listener = object : AppkitTegakiView.Listener {
            // Runs even when isMaxStroke is true and no stroke was added; the hint is still hidden
            // and the buttons shown.
            override fun onStrokeStart(tegakiView: AppkitTegakiView, isMaxStroke: Boolean) {
                binding.textView.visibility = View.GONE
                binding.undoButton.visibility = View.VISIBLE
                binding.clearButton.visibility = View.VISIBLE
                listener?.onStrokeStart(this@AppkitTegakiLayout, isMaxStroke)
            }
            // The inner view posts this 200 ms after the finger lifts and drops it if another
            // stroke starts first.
            override fun onStrokeEnd(tegakiView: AppkitTegakiView) {
                listener?.onStrokeEnd(this@AppkitTegakiLayout)
            }
        }

        // undoButton
        binding.undoButton.let {
            it.imageId = R.drawable.ic_round_undo_24
            it.imageTint = Color.WHITE
            it.backgroundId = R.drawable.appkit_background_oval
            it.backgroundTintId = R.color.appkit_primary
            it.selectable = R.drawable.appkit_selectable_oval_white
            it.setOnClickListener {
                // 一画ずつ戻す
                if (!binding.tegakiView.undo()) {
                    // 一画もない場合全消し
                    clear()
                    // undo returns false both when nothing was drawn and when the only stroke was
                    // just removed, so removing the last stroke ends here with onClear rather than
                    // onStrokeEnd.
                    listener?.onClear(this@AppkitTegakiLayout)
                } else {
                    // Strokes remain, so the owner is told the ink changed in the same way as
                    // after a finished stroke.
                    listener?.onStrokeEnd(this@AppkitTegakiLayout)
                }
            }
        }

        // clearButton
        binding.clearButton.let {
            it.imageId = R.drawable.appkit_ic_eraser_36
            it.imageTint = Color.WHITE
            it.backgroundId = R.drawable.appkit_background_oval
            it.backgroundTintId = R.color.appkit_primary
            it.selectable = R.drawable.appkit_selectable_oval_white
            it.setOnClickListener {
                // 全消し
                clear()
                listener?.onClear(this@AppkitTegakiLayout)
            }
        }

        // Sets the starting state: empty canvas, hint visible, buttons hidden.
        clear()
    }

    /**
     * Replaces the white and light gray tints from init; both arguments are colour ints, not
     * resource ids.
     */
    fun setGuideColor(guide: Int, background: Int) {
        // 格子線と同じcolorをBackground Tintにする
        binding.backgroundView.backgroundTintList = background.toColorStateList()
        binding.guideView.backgroundTintList = guide.toColorStateList()
    }

    fun clear() {
        // 消す
        binding.tegakiView.clear()
        // 書き順のヒントを出す
        binding.textView.visibility = View.VISIBLE
        // 取り消しボタンをなくす
        binding.undoButton.visibility = View.GONE
        // 全消しボタンをなくす
        binding.clearButton.visibility = View.GONE
    }

    /**
     * Joins the lines with a blank line between them and puts a half-transparent white background
     * (alpha 128) behind each line only, not behind the separators. For [a, bc] the text is a, two
     * newlines, bc, with spans over 0 to 1 and 3 to 5. An empty array leaves an empty text.
     */
    fun setMessage(message: Array<String>) {
        val builder = SpannableStringBuilder()
        val backgroundColor = Color.argb(128, 255, 255, 255)
        message.forEach { text ->
            if (builder.isNotEmpty()) {
                builder.append("\n\n")
            }
            val start = builder.length
            builder.append(text)
            val end = builder.length
            builder.setSpan(
                BackgroundColorSpan(backgroundColor),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.textView.text = builder
    }

    val tegakiView: AppkitTegakiView
        get() = binding.tegakiView

    // 線が描かれているかを返す
    val isStroke: Boolean
        get() = binding.tegakiView.isStroke

    /**
     * Changes only the background tint of both buttons; their icons stay white.
     */
    fun setButtonColor(color: Int) {
        binding.undoButton.backgroundTint = color
        binding.clearButton.backgroundTint = color
    }

    fun setStrokeWidth(strokeWidth: Float) {
        binding.tegakiView.setStrokeWidth(strokeWidth)
    }

    /**
     * Writes into the existing layoutParams, so the view must already have them, as it does once
     * added to a parent.
     */
    fun resize(width: Int, height: Int) {
        layoutParams.width = width
        layoutParams.height = height
    }

    // 描画内容をスクリーンショットする
    val snapshot: Bitmap
        get() {
            // Sized from tegakiView; Bitmap.createBitmap throws if either dimension is zero, as
            // before the first layout.
            val bitmap = Bitmap.createBitmap(
                binding.tegakiView.width,
                binding.tegakiView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Drawn back to front, each child at the canvas origin, since the children's own
            // offsets are not applied.
            binding.backgroundView.draw(canvas)
            binding.guideView.draw(canvas)
            binding.tegakiView.draw(canvas)
            // Scaled with filtering to a fixed 600 by 600 whatever the view size; tegakiView
            // measures itself square, so the aspect ratio is normally kept.
            return Bitmap.createScaledBitmap(bitmap, 600, 600, true)
        }

    fun addExampleView(view: View) {
        // Views added here stay until removeExampleView; clear() does not remove them.
        binding.exampleLayout.addView(view)
    }

    fun removeExampleView() {
        binding.exampleLayout.removeAllViews()
    }
}
