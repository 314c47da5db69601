/*
 * Click listener for one date option. It holds the Calendar, the target layout and label, a list
 * and the dialog, and passes them with the tapped view to BusBookingActivity.onDateOptionClicked.
 */
package com.evdelin.customerapp

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Calendar

class DateOptionClickListener(
    private val calendar: Calendar,
    private val layout: LinearLayout,
    private val textView: TextView,
    private val activity: BusBookingActivity,
    private val list: List<*>,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        BusBookingActivity.onDateOptionClicked(calendar, layout, textView, activity, list, dialog, view)
    }
}
