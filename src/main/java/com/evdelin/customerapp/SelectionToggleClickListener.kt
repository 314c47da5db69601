/*
 * Click listener that forwards the activity, a shared selection holder, a rate and two electricity
 * TextViews, plus the clicked view, to LocationBottomSheetManager.onSelectionToggleClick.
 */
package com.evdelin.customerapp

import android.view.View
import kotlin.jvm.internal.Ref

class SelectionToggleClickListener(
    private val activity: android.app.Activity,
    private val selected: Ref.ObjectRef<Any?>,
    private val rate: Float,
    private val electricityLabel: android.widget.TextView,
    private val electricityValue: android.widget.TextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        LocationBottomSheetManager.onSelectionToggleClick(activity, selected, rate, electricityLabel, electricityValue, view)
    }
}
