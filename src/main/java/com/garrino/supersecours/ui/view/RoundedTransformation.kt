/*
 * Turns a Picasso source bitmap into a new ARGB_8888 bitmap of the same size that holds only a
 * rounded rectangle of the image, inset by margin on every side, and recycles the source; key()
 * names the result so Picasso caches each radius and margin pair apart.
 */
package com.garrino.supersecours.ui.view

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that rounds the corners of the loaded image by [radius] pixels, leaving
 * [margin] pixels transparent around it.
 */
class RoundedTransformation(private val radius: Int, private val margin: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The shader paints source pixels at their own coordinates, so the rectangle crops the
        // image rather than scaling it; e.g. 100x80 with margin 4 keeps (4,4)-(96,76).
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        Canvas(output).drawRoundRect(
            RectF(margin.toFloat(), margin.toFloat(), (source.width - margin).toFloat(), (source.height - margin).toFloat()),
            radius.toFloat(), radius.toFloat(), paint
        )
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle()
        return output
    }

    override fun key(): String = "rounded(radius=$radius, margin=$margin)"
}
