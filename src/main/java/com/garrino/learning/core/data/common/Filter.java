/*
 * Declares four constants with no fields or methods of their own.
 */
package com.garrino.learning.core.data.common;

public enum Filter {
    ALL,
    LESSON,
    QUIZ,
    ALL_WITH_CONTENT
}
