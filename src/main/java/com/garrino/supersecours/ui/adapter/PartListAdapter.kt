/*
 * Lists the parts of one chapter, each with a title, a progress bar and an icon. On two-pane
 * screens it also keeps one part highlighted, sharing which holder is lit through
 * chapterAdapter.oldViewHolder. Each click first restores that stored holder's plain look, then
 * styles its own row. Bind also checks the row against RevisionFragment.chapterSelected and
 * partSelected, so a recycled row shows the right look. Every click is passed on with the
 * constructor's chapter position and the row position.
 */
package com.garrino.supersecours.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.garrino.supersecours.R
import com.garrino.supersecours.model.ParentCategoryItemModel
import com.garrino.supersecours.ui.adapter.holder.PartViewHolder
import com.garrino.supersecours.ui.fragment.RevisionFragment
import com.garrino.supersecours.utils.loadMediaCard

/**
 * Same matching as in the lesson list: by id for identity, by == for content.
 */
private val DIFF_CALLBACKS = object : DiffUtil.ItemCallback<ParentCategoryItemModel>() {
    override fun areItemsTheSame(oldItem: ParentCategoryItemModel, newItem: ParentCategoryItemModel) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: ParentCategoryItemModel, newItem: ParentCategoryItemModel) = oldItem == newItem
}

class PartListAdapter(private val context: Context,
                      private val chapterPosition: Int,
                      private val hasTwoPanes: Boolean,
                      private val chapterAdapter: ChapterListAdapter,
                      private val onItemClickListener: OnItemClickListener)

    : ListAdapter<ParentCategoryItemModel, PartViewHolder>(DIFF_CALLBACKS) {

    /**
     * Tag passed with each image load to loadMediaCard.
     */
    private val tag = PartListAdapter::class.java.simpleName

    interface OnItemClickListener {
        fun onPartItemClicked(partItemModel: ParentCategoryItemModel, chapterPosition: Int, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_part, parent, false)
        return PartViewHolder(view)
    }

    override fun onBindViewHolder(partViewHolder: PartViewHolder, position: Int) {
        val partCategoryItemModel = getItem(position)
        partViewHolder.subCategoryTitle.text = partCategoryItemModel.name
        // progressVal is scaled by 100 and truncated, so 0.375 becomes 37.
        partViewHolder.subCategoryProgressBar.progress = (partCategoryItemModel.progressVal*100f).toInt()

        // Passes 50 dp converted to pixels as the media width; at a density of 2.0 that is 100.
        updateImage(partCategoryItemModel.imageId, partViewHolder.subCategoryIcon, (50 * context.resources.displayMetrics.density).toInt())

        partViewHolder.itemView.setOnClickListener {

            if (hasTwoPanes) {

                // Restores the look of the row highlighted before. That holder is kept on
                // chapterAdapter rather than here, so it can be any row that stored itself there.
                if (chapterAdapter.oldViewHolder != null) {
                    //Revert old
                    chapterAdapter.oldViewHolder?.itemView?.isEnabled = true
                    chapterAdapter.oldViewHolder?.itemView?.isSelected = false
                    chapterAdapter.oldViewHolder?.itemView?.setBackgroundResource(0)
                    chapterAdapter.oldViewHolder?.subCategoryTitle?.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                    chapterAdapter.oldViewHolder?.subCategoryProgressBar?.progressDrawable = ContextCompat.getDrawable(context,R.drawable.progress_active_color)
                }
                //New
                partViewHolder.itemView.isEnabled = false
                partViewHolder.itemView.isSelected = true
                partViewHolder.itemView.background = ContextCompat.getDrawable(context,R.drawable.bg_list_item_primary)
                partViewHolder.subCategoryTitle.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                partViewHolder.subCategoryProgressBar.progressDrawable = ContextCompat.getDrawable(context,R.drawable.toolbar_progress_active_color)

                // Remembered so the next click in any list sharing this chapterAdapter can revert
                // it.
                chapterAdapter.oldViewHolder = partViewHolder
            }
            onItemClickListener.onPartItemClicked(partCategoryItemModel, chapterPosition, position)
        }

        // Bind repeats the click styling for the selected chapter and part and resets every other
        // row, because recycled holders keep the look of the row they showed last.
        if (hasTwoPanes &&
            (chapterPosition == RevisionFragment.chapterSelected && position == RevisionFragment.partSelected)) {
            partViewHolder.itemView.isEnabled = false
            partViewHolder.itemView.isSelected = true
            partViewHolder.itemView.background = ContextCompat.getDrawable(context,R.drawable.bg_list_item_primary)
            partViewHolder.subCategoryTitle.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            partViewHolder.subCategoryProgressBar.progressDrawable = ContextCompat.getDrawable(context,R.drawable.toolbar_progress_active_color)

            // Rebinding the selected row, such as after scrolling back, points the stored holder
            // at the one now showing it.
            chapterAdapter.oldViewHolder = partViewHolder
        } else if (hasTwoPanes) {
            partViewHolder.itemView.isEnabled = true
            partViewHolder.itemView.isSelected = false
            partViewHolder.itemView.setBackgroundResource(0)
            partViewHolder.subCategoryTitle.setTextColor(ContextCompat.getColor(context, android.R.color.black))
            partViewHolder.subCategoryProgressBar.progressDrawable = ContextCompat.getDrawable(context,R.drawable.progress_active_color)
        }
    }

    private fun updateImage(imageId: String, iconImageView: ImageView, mediaMaxWidthInPixel: Int) =
        loadMediaCard(imageId, iconImageView, tag, mediaMaxWidthInPixel)
}
