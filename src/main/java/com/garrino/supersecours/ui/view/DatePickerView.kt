package com.garrino.supersecours.ui.view

/**
 * The default enabled state is true.
 */
private const val DEFAULT_ENABLED_STATE = true
