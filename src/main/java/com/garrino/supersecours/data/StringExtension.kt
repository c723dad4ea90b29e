/*
 * Case-insensitive comparison that is false for null; for example "Oui" equalsIgnoreCase "OUI" is
 * true.
 */
package com.garrino.supersecours.data

infix fun String.equalsIgnoreCase(b: String?): Boolean {
    return b != null && length == b.length&&  this.equals(b, true)
}
