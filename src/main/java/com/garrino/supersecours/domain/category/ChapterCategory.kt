/*
 * Holds a chapter category with its parent's id and name, a subcategory count, an image string,
 * and progress defaulting to 0.
 */
package com.garrino.supersecours.domain.category

import com.garrino.supersecours.domain.EntityLearning

class ChapterCategory(id: Int,
                      val parentId: Int,
                      val parentName: String,
                      val name: String,
                      val subCategoriesCount: Int,
                      val image: String,
                      val progress: Float = 0f
) : EntityLearning(id) {

}
