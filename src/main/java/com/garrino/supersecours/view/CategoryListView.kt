/*
 * Screen contract that shows a list of categories, plus the loading and error callbacks.
 */
package com.garrino.supersecours.view

import com.garrino.supersecours.domain.category.Category

interface CategoryListView : LoadDataView {
    fun renderCategoryList(categoryList: List<Category>)
}
