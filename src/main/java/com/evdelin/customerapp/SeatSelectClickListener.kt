/*
 * Click listener that holds one seat's name and price together with its trip and dialog, and
 * passes them with the tapped view to BusBookingActivity.onSeatSelected.
 */
package com.evdelin.customerapp

import android.app.Dialog
import android.view.View

class SeatSelectClickListener(
    private val activity: BusBookingActivity,
    private val trip: BusBookingActivity.BusTrip,
    private val seatName: String,
    private val amount: Double,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        BusBookingActivity.onSeatSelected(activity, trip, seatName, amount, dialog, view)
    }
}
