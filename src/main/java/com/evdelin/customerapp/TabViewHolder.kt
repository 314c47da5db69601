/*
 * Groups a tab's name with its icon frame, icon, label and indicator views.
 */
package com.evdelin.customerapp

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

data class TabViewHolder(val tabName: String, val iconFrame: FrameLayout, val ivIcon: ImageView, val tvLabel: TextView, val vIndicator: View)
