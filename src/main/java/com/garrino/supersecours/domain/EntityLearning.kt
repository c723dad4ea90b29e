package com.garrino.supersecours.domain

/**
 * Base of the learning contents (category, lesson, quiz, question, answer...), identified by their
 * database id.
 */
open class EntityLearning(val id: Int)
