/*
 * Holds display data for a parent category, with its id kept in EntityLearningModel, and supports
 * Java serialization.
 */
package com.garrino.supersecours.model

import java.io.Serializable

class ParentCategoryItemModel(id: Int,
                              val name: String,
                              val subCategoriesCount: Int,
                              val progressVal: Float,
                              val imageId: String) : EntityLearningModel(id), Serializable
