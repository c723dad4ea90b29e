/*
 * Holds a lesson row's name text, premium marker and progress image, each looked up once when the
 * holder is created.
 */
package com.garrino.supersecours.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrino.supersecours.R

class LessonItemHolder(view: View) : RecyclerView.ViewHolder(view) {

    val name: TextView = view.findViewById(R.id.topicName)
    val premiumIcon: View = view.findViewById(R.id.premium)
    val progressStatus: ImageView = view.findViewById(R.id.progress)
}
