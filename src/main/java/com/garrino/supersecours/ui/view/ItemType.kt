/*
 * Picks which divider insets DividerItemDecorator applies to a list.
 */
package com.garrino.supersecours.ui.view

enum class ItemType {
    NONE,
    VIDEOS
}
