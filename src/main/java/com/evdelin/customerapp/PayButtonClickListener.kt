/*
 * Click listener for the pay button of one booking. It holds the same trip, seat, stop, passenger,
 * fare and dialog values as BookingConfirmRunnable, plus the button itself.
 */
package com.evdelin.customerapp

import android.app.Dialog
import android.view.View
import android.widget.Button

class PayButtonClickListener(
    private val button: Button,
    private val activity: BusBookingActivity,
    private val trip: BusBookingActivity.BusTrip,
    private val seatName: String,
    private val boarding: String,
    private val dropping: String,
    private val passName: String,
    private val passPhone: String,
    private val amount: Double,
    private val passAge: Int,
    private val passGender: String,
    private val seatDialog: Dialog,
    private val payDialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The stored button goes first and the tapped view last, so the handler receives both.
        BusBookingActivity.onPayButtonClicked(button, activity, trip, seatName, boarding, dropping, passName, passPhone, amount, passAge, passGender, seatDialog, payDialog, view)
    }
}
