/*
 * Captures single-finger strokes, draws them as smoothed paths and records their coordinates in a
 * fixed table of shorts handed to AppkitTegakiRecognizer. onTouchEvent routes down, move and up or
 * cancel to touchStart, touchMove and touchUp. These share touchFlg, inputCount and the last
 * point, while strokePaths.size also picks the current inkDat row, so paths and rows change
 * together in touchStart, undo and clear. The end of a stroke is reported 200 ms after lift, and a
 * new stroke within that time cancels the report.
 */
package jp.co.valmera.appkit.tegaki.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import jp.co.valmera.appkit.tegaki.services.AppkitTegakiRecognizer
import kotlin.math.abs

class AppkitTegakiView : View {

    interface Listener {
        // 線を引き始めたら呼ばれます
        fun onStrokeStart(tegakiView: AppkitTegakiView, isMaxStroke: Boolean)
        // 線を引き終わったら呼ばれます
        fun onStrokeEnd(tegakiView: AppkitTegakiView)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * One Path per stroke in drawing order; its size is the stroke count and selects the inkDat
     * row.
     */
    private val strokePaths: MutableList<Path> = mutableListOf()
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 12f
    }
    /**
     * 48 rows of 514 values, x and y alternating, with -1 for unused. touchMove stops once
     * inputCount reaches 512, so the highest index written is 511 and the two extra slots of every
     * row stay -1.
     */
    private val inkDat = Array(MAX_STROKE) {
        ShortArray(MAX_POINT_NUM + 2) { -1 }
    }
    private val touchUpHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Lazy gives one instance that is reused, and removeCallbacks matches by that same instance.
     */
    private val touchUpRunnable: Runnable by lazy {
        Runnable {
            listener?.onStrokeEnd(this@AppkitTegakiView)
        }
    }
    /**
     * True from an accepted down until the next up or cancel; moves are ignored while it is false.
     */
    private var touchFlg = false
    private var touchPath: Path? = null
    /**
     * Last recorded point, updated only in setInkDat; used for the move threshold and as the curve
     * control point.
     */
    private var eventX = 0f
    private var eventY = 0f
    /**
     * Next free index in the current inkDat row; reset on lift and on clear.
     */
    private var inputCount = 0
    var listener: Listener? = null

    /**
     * 座標の記録
     * @param x  X座標
     * @param y  Y座標
     */
    private fun setInkDat(x: Float, y: Float) {
        if (strokePaths.isNotEmpty()) {
            // Stroke n writes to row n - 1. Coordinates are truncated to Int, then to Short; one
            // past the left or top edge is kept at 0, as -1 marks an unused slot.
            val row = strokePaths.size - 1
            eventX = x
            eventY = y
            inkDat[row][inputCount] = x.toInt().coerceAtLeast(0).toShort()
            inkDat[row][inputCount + 1] = y.toInt().coerceAtLeast(0).toShort()
            inputCount += 2
        }
    }

    /**
     * ストローク開始処理
     * @param x X座標
     * @param y Y座標
     */
    private fun touchStart(x: Float, y: Float) {
        // A second down while a stroke is open, or a down after 48 strokes, adds nothing. The flag
        // is cleared so the following moves and lift are ignored, and the listener gets
        // isMaxStroke true.
        if (touchFlg || strokePaths.size >= MAX_STROKE) {
            touchFlg = false
            // 最大画数到達時などの描画処理なしのタイミングでの、アラーム出す処理
            listener?.onStrokeStart(this@AppkitTegakiView, true)
            return
        }
        touchFlg = true
        // Drops the pending end report of the previous stroke, so strokes written in quick
        // succession report a single end.
        touchUpHandler.removeCallbacks(touchUpRunnable)

        listener?.onStrokeStart(this@AppkitTegakiView, false )

        touchPath = Path().also {
            strokePaths.add(it)
            it.moveTo(x, y)
        }
        // The path is added first, so setInkDat sees a non-empty list and writes at index 0 of the
        // new row.
        setInkDat(x, y)
    }

    /**
     * ストローク中処理
     * @param x X座標
     * @param y Y座標
     */
    private fun touchMove(x: Float, y: Float) {
        // Recording stops after 256 points, but the stroke stays open until lift.
        if (!touchFlg || inputCount >= MAX_POINT_NUM) {
            return
        }
        val dx = abs(x - eventX)
        val dy = abs(y - eventY)
        // A move under 4 px on both axes is skipped without updating the last point, so a slow
        // drag still registers once it is 4 px from the last recorded point. Example: from (10,
        // 10) to (20, 14) adds a curve with control (10, 10) ending at (15, 12), then records (20,
        // 14).
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            touchPath?.quadTo(eventX, eventY, (x + eventX) / 2, (y + eventY) / 2)
            setInkDat(x, y)
        }
    }

    /**
     * ストローク終了処理
     */
    private fun touchUp() {
        if (touchFlg) {
            // Extends the path to the last recorded point, since each quadTo ends at a midpoint.
            touchPath?.let { p ->
                p.lineTo(eventX, eventY)
            }
            inputCount = 0
            // Posted instead of called, so a down within 200 ms can cancel it in touchStart.
            touchUpHandler.postDelayed(touchUpRunnable, 200)
        }
        touchFlg = false
    }

    /**
     * 描画画像のクリア
     */
    fun clear() {
        // Resets all rows and all paths together, keeping the stroke count and the inkDat rows
        // aligned.
        inputCount = 0
        inkDat.forEach {
            it.fill(-1)
        }
        strokePaths.clear()
        invalidate()
    }

    val strokeCount: Int
        get() = strokePaths.size

    // 画数が 0 かどうか判断
    val isStroke: Boolean
        get() = strokePaths.isNotEmpty()

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)

        // 各線を表示
        strokePaths.forEach {
            canvas.drawPath(it, strokePaint)
        }
    }

    /**
     * onMeasure（サイズは正方形）
     * @param widthMeasureSpec 幅の指定
     * @param heightMeasureSpec 高さの指定
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 幅基準で正方形にする
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w: Int = measuredWidth
        // Height follows the measured width, so the view is square whatever the height spec says.
        setMeasuredDimension(w, w)
    }

    /**
     * タッチイベント処理
     * @param event タッチイベント
     * @return 無効時はfalse、それ以外はtrue
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets a disabled view pass touches on to other views.
        if (!isEnabled) {
            return false
        }
        // Compares the raw action, so secondary-pointer actions change nothing. A cancel ends the
        // stroke as a lift does.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStart(event.x, event.y)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchUp()
            MotionEvent.ACTION_MOVE -> touchMove(event.x, event.y)
        }
        // Redraws after every event, including ignored ones.
        invalidate()
        return true
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
    }

    fun setStrokeWidth(strokeWidth: Float) {
        strokePaint.strokeWidth = strokeWidth
    }

    // 最後に描いた一画を取り消します
    fun undo(): Boolean {
        if (strokePaths.isEmpty()) {
            return false
        }

        // 一画ずつ戻す
        strokePaths.removeLast()
        val index = strokePaths.size
        // After removal the size equals the removed stroke's row: with three strokes, size drops
        // to 2 and row 2, which held stroke 3, is reset to -1.
        inkDat[index].fill(-1)
        invalidate()
        // True only while strokes remain, so removing the last stroke returns false, as an empty
        // canvas does.
        return isStroke
    }

    fun recognize(resultsCount: Int): Array<String> {
        // Sends the whole table, with unused rows as -1, and the view's current pixel size as the
        // frame for the coordinates.
        return AppkitTegakiRecognizer.instance.recognize(
            inkDat,
            this@AppkitTegakiView.width,
            this@AppkitTegakiView.height,
            resultsCount
        )
    }

    fun recognize(mode: Short, resultsCount: Int): Array<String> {
        // Same as the other overload, with mode passed on to the recognizer.
        return AppkitTegakiRecognizer.instance.recognize(
            inkDat,
            this@AppkitTegakiView.width,
            this@AppkitTegakiView.height,
            mode,
            resultsCount
        )
    }

    companion object {
        /** タッチ判定の感度 */
        private const val TOUCH_TOLERANCE = 4f

        /** 文字毎の最大画数 */
        private const val MAX_STROKE = 48

        /** 1画あたりの最大座標数（x,yの合計） */
        private const val MAX_POINT_NUM = 512
    }
}
