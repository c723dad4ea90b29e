/*
 * An IOException subtype with no message or cause, so callers can catch it apart from other
 * IOExceptions.
 */
package com.garrino.supersecours.data.exception

import java.io.IOException

class TokenException : IOException()
