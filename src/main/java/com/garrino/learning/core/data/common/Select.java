/*
 * Declares two constants with no fields or methods of their own.
 */
package com.garrino.learning.core.data.common;

public enum Select {
    IN,
    NOT_IN
}
