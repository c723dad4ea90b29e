/*
 * Loads asset images into ImageViews with Picasso. Each public entry point picks a placeholder, a
 * maximum width and a scaling mode. loadMedia then builds an AssetMedia for that id and width,
 * loads the local file if AssetManager has one and its URL otherwise, applies the scaling and an
 * optional tag, and shows the placeholder while loading. Requests that share a tag can be stopped
 * together through cancelMedia.
 */
package com.garrino.supersecours.utils

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.garrino.asset.manager.AssetManager
import com.garrino.asset.manager.internal.model.AssetMedia
import com.garrino.supersecours.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * Uses no fit or crop and no callback, so the image keeps the size fetched for the zoom width
 * limit.
 */
fun loadMediaZoom(okulusId: String, imageView: ImageView, tag: String) {
    val context = imageView.context
    val maxWidth = context.resources.getDimensionPixelSize(R.dimen.image_zoom_width_max)
    loadMedia(
        okulusId, imageView,
        AppCompatResources.getDrawable(context, R.drawable.ic_placeholder_picture_fullscreen),
        tag, maxWidth, Transformation.NONE, null
    )
}

/**
 * Carries no tag, so cancelMedia cannot stop this request.
 */
fun loadMediaQuestion(okulusId: String, imageView: ImageView, imageCallback: ImageCallback) {
    val context = imageView.context
    val maxWidth = context.resources.getDimensionPixelSize(R.dimen.image_width_max)
    loadMedia(
        okulusId, imageView,
        AppCompatResources.getDrawable(context, R.drawable.ic_placeholder_image_category),
        null, maxWidth, Transformation.CENTER_INSIDE, imageCallback
    )
}

fun loadMediaCard(okulusId: String, imageView: ImageView, tag: String, mediaMaxWidthInPixel: Int) {
    loadMedia(
        okulusId, imageView,
        AppCompatResources.getDrawable(imageView.context, R.drawable.ic_placeholder_image_category),
        tag, mediaMaxWidthInPixel, Transformation.CENTER_INSIDE, null
    )
}

private fun loadMedia(
    okulusId: String,
    imageView: ImageView,
    placeholder: Drawable?,
    tag: String?,
    size: Int,
    transformation: Transformation,
    imageCallback: ImageCallback?
) {
    // An empty id never reaches Picasso, and the placeholder is shown without invoking any
    // callback.
    if (TextUtils.isEmpty(okulusId)) {
        imageView.setImageDrawable(placeholder)
    } else {
        // The application context is captured for the online check in the error callback.
        val context = imageView.context.applicationContext
        val assetMedia = AssetMedia.Builder(okulusId).setWidth(size).build()
        var creator: RequestCreator
        val file = AssetManager.getFile(assetMedia)
        // A file already on disk is used in place of a network request for the same id and width.
        if (file.exists()) {
            creator = Picasso.get()
                .load(file)
        } else {
            val url = AssetManager.getUrl(assetMedia)
            creator = Picasso.get()
                .load(url)
        }
        // fit() defers the load until the view is measured and then resizes to its bounds. NONE
        // skips this.
        when (transformation) {
            Transformation.CENTER_INSIDE -> {
                creator.fit()
                creator.centerInside()
            }
            Transformation.CENTER_CROP -> {
                creator.fit()
                creator.centerCrop()
            }
            else -> {}
        }
        if (!TextUtils.isEmpty(tag)) {
            // The elvis branch cannot run, because the empty check above already excludes null.
            creator = creator.tag(tag?:"")
        }
        // placeholder!! throws if the drawable resource resolved to null.
        creator
            .placeholder(placeholder!!)
            .into(imageView, object : Callback {
                override fun onSuccess() {
                    imageCallback?.onSuccess()
                }

                override fun onError(e: Exception) {
                    // Failures while offline are not logged, but the callback is told about the
                    // error either way.
                    if (isOnline(context)) {
                        log("MediaOkulusUtils", "image $assetMedia", e)
                    }
                    imageCallback?.onError()
                }
            })
    }
}

fun cancelMedia(tag: String) {
    Picasso.get().cancelTag(tag)
}
