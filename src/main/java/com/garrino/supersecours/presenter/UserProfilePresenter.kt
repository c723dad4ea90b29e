package com.garrino.supersecours.presenter

/**
 * Log tag shared by code in this file.
 */
private const val TAG = "UserProfilePresenter"
