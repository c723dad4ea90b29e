package com.garrino.supersecours.ui.fragment.dialog

/**
 * Bundle key for an okulus id argument.
 */
private const val EXTRA_OKULUS_ID = "EXTRA_OKULUS_ID"
