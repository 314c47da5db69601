/*
 * Click listener that binds a chosen seat, its trip, stops, passenger details and fare to a view,
 * and hands them to BusBookingActivity when that view is tapped.
 */
package com.evdelin.customerapp

import android.view.View

class BookingInfoClickListener(
    private val activity: BusBookingActivity,
    private val seatName: String,
    private val trip: BusBookingActivity.BusTrip,
    private val boarding: String,
    private val dropping: String,
    private val passName: String,
    private val passPhone: String,
    private val passGender: String,
    private val amount: Double,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The tapped view goes last. Unlike the pay and confirm objects, no passenger age is
        // captured or passed here.
        BusBookingActivity.onBookingInfoClicked(activity, seatName, trip, boarding, dropping, passName, passPhone, passGender, amount, view)
    }
}
