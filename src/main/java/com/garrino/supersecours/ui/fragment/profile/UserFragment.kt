package com.garrino.supersecours.ui.fragment.profile

/**
 * Request codes that tell dialog results apart.
 */
private const val REQUEST_DIALOG_REMOVE = 4

private const val REQUEST_DIALOG_REMOVE_IMPOSSIBLE = 5
