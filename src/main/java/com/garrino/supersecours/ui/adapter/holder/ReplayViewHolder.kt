/*
 * Holds the thumbnail, title, likes and views of one replay row, which StreamingVideoPartAdapter
 * fills on each bind.
 */
package com.garrino.supersecours.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R

class ReplayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbNail: ImageView = itemView.findViewById(R.id.thumb_video)
    val titleVideo: TextView = itemView.findViewById(R.id.video_title)
    /**
     * likesNumber and viewsNumber are TextViews despite their image_ ids; the adapter sets their
     * text.
     */
    val likesNumber: TextView = itemView.findViewById(R.id.image_likes)
    val viewsNumber: TextView = itemView.findViewById(R.id.image_views)
}
