/*
 * Shows a replaceable list of categories. Each row is numbered from its position, titled, and
 * given a formatted lesson and quiz count, and it reports clicks through the constructor callback.
 * setData loads the rows and redraws them all.
 */
package com.garrino.supersecours.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrino.supersecours.R
import com.garrino.supersecours.domain.category.Category

class CategoryListAdapter(
    private val context: Context,
    private val onCategoryClick: (Category) -> Unit
) : RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder>() {

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    private val categoryList = ArrayList<Category>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(inflater.inflate(R.layout.item_category, parent, false))
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categoryList[position])
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen until setData runs again.
     */
    fun setData(list: List<Category>) {
        categoryList.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(category: Category) {
            // Two-digit number from the one-based position: position 0 shows 01, position 11 shows
            // 12, and from position 99 on it grows to three digits.
            itemView.findViewById<TextView>(R.id.category_number).text = String.format("%02d", adapterPosition + 1)
            itemView.findViewById<TextView>(R.id.category_title).text = category.name
            itemView.findViewById<TextView>(R.id.category_content).text = context.getString(R.string.category_content, category.nbLesson, category.nbQuiz)
            itemView.setOnClickListener {
                onCategoryClick(category)
            }
        }
    }
}
