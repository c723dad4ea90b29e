/*
 * Sets the JVM class name for this file's constants.
 */
@file:JvmName("RevisionFragmentKt")

package com.garrino.supersecours.ui.fragment

private const val TAG = "CategoryListFragment"
