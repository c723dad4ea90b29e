/*
 * Caches a part row's title, progress bar and icon, found once from itemView.
 */
package com.garrino.supersecours.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrino.supersecours.R

class PartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The field names say subCategory, but the lookups go by the part ids.
     */
    var subCategoryTitle: TextView = itemView.findViewById(R.id.partTitle)

    var subCategoryProgressBar: ProgressBar = itemView.findViewById(R.id.partProgress)

    var subCategoryIcon: ImageView = itemView.findViewById(R.id.partIcon)
}
