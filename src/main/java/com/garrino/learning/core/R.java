package com.garrino.learning.core;

/**
 * Access to resources.
 */
public final class R {

    private R() {
        //do nothing
    }
}
