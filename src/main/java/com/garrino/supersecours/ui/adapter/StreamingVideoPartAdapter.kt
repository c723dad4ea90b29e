/*
 * Shows streaming video models as replay rows: ListAdapter diffs each submitted list with
 * DIFF_CALLBACKS, each bind fills one ReplayViewHolder from the item at its position, and row taps
 * go to the listener passed to the constructor.
 */
package com.garrino.supersecours.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrino.supersecours.R
import com.garrino.supersecours.model.StreamingVideoItemModel
import com.garrino.supersecours.ui.adapter.holder.ReplayViewHolder
import com.garrino.supersecours.ui.view.RoundedTransformation
import com.squareup.picasso.Picasso
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

private val DIFF_CALLBACKS = object : DiffUtil.ItemCallback<StreamingVideoItemModel>() {
    // Identity is videoId alone, so an item whose other fields change is updated in place rather
    // than removed and reinserted.
    override fun areItemsTheSame(oldItem: StreamingVideoItemModel, newItem: StreamingVideoItemModel) = oldItem.videoId == newItem.videoId
    // Uses the model's equals; a false result makes that row rebind.
    override fun areContentsTheSame(oldItem: StreamingVideoItemModel, newItem: StreamingVideoItemModel) = oldItem == newItem
}

class StreamingVideoPartAdapter(private val onItemClickListener: OnItemClickListener) : ListAdapter<StreamingVideoItemModel, ReplayViewHolder>(DIFF_CALLBACKS) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplayViewHolder {
        val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_replay, parent, false)
        return ReplayViewHolder(root)
    }

    override fun onBindViewHolder(holder: ReplayViewHolder, position: Int) {
        val item = getItem(position)
        // fit() defers loading until the view is measured, then centerCrop fills those bounds and
        // crops the overflow.
        Picasso.get()
                .load(item.thumbnailUrl)
                .fit()
                .centerCrop()
                .transform(RoundedTransformation(5, 0))
                .into(holder.thumbNail)
        holder.likesNumber.text = item.nbLikes.toString()
        // nbViews both picks the plural form and fills it, so 1 selects the singular form and 12
        // the plural form showing 12.
        val views = holder.itemView.context.resources
                .getQuantityString(R.plurals.video_views_replays, item.nbViews, item.nbViews)
        holder.viewsNumber.text = views
        holder.titleVideo.text = item.title

        // Reset on each bind, so a recycled row always reports the item it currently shows.
        holder.itemView.setOnClickListener {
            onItemClickListener.onStreamingVideoItemClicked(item)
        }
    }

    interface OnItemClickListener {
        fun onStreamingVideoItemClicked(streamingVideoItemModel: StreamingVideoItemModel)
    }

}
