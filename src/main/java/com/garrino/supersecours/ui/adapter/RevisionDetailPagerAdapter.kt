/*
 * Supplies the pages of a category's detail screen. A category with subcategories gets a single
 * CategoryListFragment page; any other category gets a lesson page followed by a quiz page, each
 * with a title. getCount, getItem and getPageTitle all branch on subCategoriesCount, so their page
 * counts agree. Returning POSITION_NONE from getItemPosition makes the pager rebuild every page on
 * notifyDataSetChanged.
 */
package com.garrino.supersecours.ui.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.garrino.supersecours.R
import com.garrino.supersecours.model.ParentCategoryItemModel
import com.garrino.supersecours.ui.fragment.CategoryListFragment
import com.garrino.supersecours.ui.fragment.LessonListFragment
import com.garrino.supersecours.ui.fragment.QuizListFragment

class RevisionDetailPagerAdapter(
    fm: FragmentManager,
    private val context: Context,
    private val category: ParentCategoryItemModel,
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Each fragment created by getItem is appended here, and nothing is ever removed.
     */
    private val fragmentList: ArrayList<Fragment> = ArrayList()

    override fun getItem(position: Int): Fragment {

        return if (category.subCategoriesCount > 0) {
            CategoryListFragment.newInstance(category).also { fragmentList.add(it) }

        } else {
            // Both fragments are built on every call, and position picks the one returned: 0 gives
            // lessons, any other position gives quizzes.
            val lessonListFragment = LessonListFragment.newInstance(category.id)
            val quizListFragment = QuizListFragment.newInstance(category.id, category.name)

            fragmentList.add(lessonListFragment)
            fragmentList.add(quizListFragment)

            if (position == 0) lessonListFragment else quizListFragment
        }
    }

    override fun getCount() = if (category.subCategoriesCount > 0) 1 else 2

    override fun getPageTitle(position: Int): CharSequence? {

        return when {

            // The single subcategory page has no title.
            category.subCategoriesCount > 0 -> null
            position == 0 -> context.getString(R.string.course)
            else -> context.getString(R.string.quiz)
        }
    }

    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
