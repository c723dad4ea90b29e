/*
 * Fetches categories for a user id and category id through GetCategoryList and renders them in a
 * CategoryListView; initialize only binds the view, and no loading state is shown.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.category.Category
import com.garrino.supersecours.domain.category.interactor.GetCategoryList
import com.garrino.supersecours.view.CategoryListView
import com.garrino.supersecours.view.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CategoryListPresenter(private val getCategoryList: GetCategoryList) : BasePresenter<List<Category>>() {

    fun initialize(view: CategoryListView) {
        super.setView(view as LoadDataView)
    }

    /**
     * Each call subscribes a new observer, with the work on the IO scheduler and the results on
     * the main thread.
     */
    fun getCategoryList(userId: Int, categoryId: Int) {
        getCategoryList.buildUseCaseSingle(userId, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * With the safe cast, nothing renders if the view is null or of another type.
     */
    override fun showInView(content: List<Category>) {
        (view as? CategoryListView)?.renderCategoryList(content)
    }
}
