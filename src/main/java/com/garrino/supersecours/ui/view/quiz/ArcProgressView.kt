/*
 * Draws a 270-degree gauge: a thin full-length track with a wider arc over it, whose sweep is the
 * progress fraction. The constructor reads the style attribute and the two stroke widths.
 * onMeasure fits the drawing rectangle inside the padding, and setProgress stores a new fraction
 * and triggers onDraw. One Paint is reused for both arcs.
 */
package com.garrino.supersecours.ui.view.quiz

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.garrino.supersecours.R

/**
 * Canvas angles run clockwise from three o'clock, so starting at 135 and sweeping 270 ends at 45,
 * which leaves the gap at the bottom.
 */
private const val START_ANGLE = 135
private const val END_ANGLE = 270

class ArcProgressView : View {

    private lateinit var areaDraw: RectF
    private val paint = Paint()

    private var progress = 0f
    private var type: Type = Type.QUIZ
    private var progressColor = 0
    private var pathNoProgressWidth = 0
    private var pathProgressWidth = 0

    private enum class Type {
        QUIZ
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.ArcProgress, 0, 0).apply {

            try {
                // The attribute's integer is an index into Type's constants; the default 0 gives
                // QUIZ.
                type = Type.values()[getInt(0, 0)]
            } finally {
                recycle()
            }
        }

        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.textAlign = Paint.Align.CENTER
        paint.strokeCap = Paint.Cap.ROUND

        progressColor = if (type == Type.QUIZ) {
            Color.WHITE
        } else {
            Color.parseColor("#9a9dab")
        }

        pathNoProgressWidth = context.resources.getDimensionPixelSize(R.dimen.subprogress_width)
        pathProgressWidth = context.resources.getDimensionPixelSize(R.dimen.progress_width)
    }

    /**
     * A fraction of the full sweep: 0.5 draws 135 of the 270 degrees.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // keep the strokes inside the padded bounds
        val offset = Math.max(pathNoProgressWidth, pathProgressWidth) / 2

        // areaDraw is lateinit and is set only here, so onDraw depends on a measure pass having
        // run first. The sides move in by half the wider stroke and the top and bottom by twice
        // that; e.g. widths 8 and 12 give 6 and 12 px.
        areaDraw = buildBaseBound(this, measuredWidth, measuredHeight)
        areaDraw.inset(
            offset.toFloat(),
            (offset * 2).toFloat()
        )
    }

    public override fun onDraw(canvas: Canvas) {

        paint.color = progressColor
        // Clears any shader left on the shared paint so the track draws in plain colour.
        paint.shader = null
        paint.strokeWidth = pathNoProgressWidth.toFloat()
        canvas.drawArc(areaDraw, START_ANGLE.toFloat(), END_ANGLE.toFloat(), false, paint)

        if (type == Type.QUIZ) {
            paint.color = progressColor
        } else {
            val centerX = areaDraw.centerX()
            val centerY = areaDraw.centerY()

            val colors = intArrayOf(
                Color.parseColor("#cc1f36"),
                Color.parseColor("#004280")
            )

            val gradient = SweepGradient(centerX, centerY, colors, null)
            val gradientMatrix = Matrix()
            gradientMatrix.setRotate(90.0f, areaDraw.centerX(), areaDraw.centerY())
            gradient.setLocalMatrix(gradientMatrix)
            paint.shader = gradient
        }

        // The progress arc starts where the track does and is drawn over it with the progress
        // stroke width.
        paint.strokeWidth = pathProgressWidth.toFloat()
        canvas.drawArc(areaDraw, START_ANGLE.toFloat(), END_ANGLE * progress, false, paint)
    }

    private fun buildBaseBound(baseView: View, width: Int, height: Int): RectF {
        return RectF(
            baseView.paddingLeft.toFloat(),
            baseView.paddingTop.toFloat(),
            (width - baseView.paddingRight).toFloat(),
            (height - baseView.paddingBottom).toFloat()
        )
    }
}
