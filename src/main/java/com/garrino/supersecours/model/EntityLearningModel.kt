package com.garrino.supersecours.model

import java.io.Serializable

/**
 * Base of the models shown by the screens, identified by the id of their learning content.
 */
open class EntityLearningModel(val id: Int) : Serializable
