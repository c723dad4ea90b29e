/*
 * Declares three constants with no fields or methods of their own.
 */
package com.garrino.learning.core.data.common;

public enum QuizType {
    STORED,
    GENERATED,
    CUSTOM
}
