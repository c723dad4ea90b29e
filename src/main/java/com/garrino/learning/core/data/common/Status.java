/*
 * Declares four constants with no fields or methods of their own.
 */
package com.garrino.learning.core.data.common;

public enum Status {
    NOT_DEFINED,
    READY,
    PROGRESS,
    END
}
