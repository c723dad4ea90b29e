/*
 * Adds two view helpers: one loads a remote image into an ImageView through Picasso, and the other
 * renders an HTML string as styled text in a TextView.
 */
package com.garrino.supersecours.utils

import android.os.Build
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

fun ImageView.loadImage(imageUrl: String?) {
    // A null or blank URL clears the current image instead of calling Picasso.
    if (imageUrl.isNullOrBlank())
        setImageDrawable(null)
    else
        Picasso.get().load(imageUrl).into(this)
}

fun TextView.setHtml(html: String) {
    // A tab after each list item opening tag indents the bullet text.
    val htmlWithIntent = html.replace("<li>", "<li>\t")
    // The two-argument form with FROM_HTML_MODE_COMPACT exists from API 24 onward; older versions
    // use the deprecated single-argument form.
    val styledText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(htmlWithIntent, Html.FROM_HTML_MODE_COMPACT)
    else {
        @Suppress("DEPRECATION")
        Html.fromHtml(htmlWithIntent)
    }

    // Trailing whitespace left by the HTML conversion is trimmed.
    text = styledText.trimEnd()
}
