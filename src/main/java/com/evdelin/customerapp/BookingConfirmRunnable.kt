/*
 * Captures one booking's trip, seat, stops, passenger details, fare and both dialogs so the
 * confirm step can be run later as a plain Runnable.
 */
package com.evdelin.customerapp

import android.app.Dialog

class BookingConfirmRunnable(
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
) : Runnable {
    override fun run() {
        // Forwards every captured value unchanged, so all confirmation logic lives in
        // BusBookingActivity.confirmBooking and this object keeps no state beyond its constructor
        // arguments.
        BusBookingActivity.confirmBooking(activity, trip, seatName, boarding, dropping, passName, passPhone, amount, passAge, passGender, seatDialog, payDialog)
    }
}
