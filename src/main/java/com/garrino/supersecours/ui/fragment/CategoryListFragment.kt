/*
 * Shows the subcategories of one parent category and opens a revision detail screen for the one
 * the user taps. The parent arrives as a serialized argument set by newInstance. onViewCreated
 * hands this view to a presenter built on the app's category repository, then asks it for the list
 * by user id and parent id. Results come back through renderCategoryList into the adapter, and the
 * presenter is released in onDestroyView.
 */
package com.garrino.supersecours.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.garrino.supersecours.R
import com.garrino.supersecours.domain.category.Category
import com.garrino.supersecours.domain.category.interactor.GetCategoryList
import com.garrino.supersecours.model.ParentCategoryItemModel
import com.garrino.supersecours.presenter.CategoryListPresenter
import com.garrino.supersecours.ui.adapter.CategoryListAdapter
import com.garrino.supersecours.utils.app
import com.garrino.supersecours.utils.displayFragment
import com.garrino.supersecours.utils.displayNoInternetMessage
import com.garrino.supersecours.utils.displaySnackbarMessage
import com.garrino.supersecours.view.CategoryListView

class CategoryListFragment : Fragment(), CategoryListView {

    /**
     * Read on first use; requireArguments throws if the fragment was not built through
     * newInstance, and the cast fails if the stored value has another type.
     */
    private val parentCategory by lazy {
        requireArguments().getSerializable(KEY_CATEGORY) as ParentCategoryItemModel
    }

    private val presenter by lazy {
        CategoryListPresenter(GetCategoryList(app.categoryRepository))
    }

    private val adapter by lazy { CategoryListAdapter(requireContext(), ::onCategoryClick) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_category_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is attached before the request below, so a result delivered through this
        // fragment's callbacks has a target.
        presenter.initialize(this)

        this.view!!.findViewById<RecyclerView>(R.id.category_recycler_view).adapter = adapter

        presenter.getCategoryList(app.userSuperSecoursId, parentCategory.id)
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun renderCategoryList(categoryList: List<Category>) {
        adapter.setData(categoryList)
    }

    private fun onCategoryClick(category: Category) {
        // The new model copies id, name, subcategory count and progress from the tapped category
        // but keeps the image id of this list's parent.
        val fragment = RevisionDetailFragment.newInstance(
                ParentCategoryItemModel(
                        category.id,
                        category.name,
                        category.subCategoriesCount,
                        category.progress,
                        parentCategory.imageId
                )
        )
        // Nothing is shown if the fragment is no longer attached to an activity.
        activity?.let { displayFragment(it, "RevisionDetailFragment", fragment) }
    }

    override fun showError(message: String) {
        activity?.displaySnackbarMessage(message)
    }

    override fun showErrorInternet() {
        activity?.displayNoInternetMessage()
    }

    override fun onDestroyView() {
        // The presenter is released before the superclass tears the view down.
        presenter.onDestroy()
        super.onDestroyView()
    }

    companion object {

        private const val KEY_CATEGORY = "CATEGORY"

        val TAG: String = CategoryListFragment::class.java.simpleName

        fun newInstance(category: ParentCategoryItemModel): CategoryListFragment {
            val categoryListFragment = CategoryListFragment()
            categoryListFragment.arguments = Bundle().apply { putSerializable(KEY_CATEGORY, category) }
            return categoryListFragment
        }
    }

}
