package com.garrino.supersecours.ui.activity

/**
 * Constants for startActivityForResult
 */
private const val REQUEST_SEARCH_SCHOOL     = 1234
/**
 * Each request code must be unique so onActivityResult can tell which screen returned.
 */
private const val REQUEST_LEVEL             = 5678
private const val REQUEST_DOMAIN            = 3456
private const val REQUEST_DIPLOMA           = 9012
