/*
 * Receives the chosen dropping point and chains the next two steps. It opens the passenger details
 * dialog, then opens the pay dialog with all the gathered values, including the original seat
 * dialog, once those details come back.
 */
package com.evdelin.customerapp

import android.app.Dialog

internal class SequentialDroppingCallback(
    private val activity: BusBookingActivity,
    private val trip: BusBookingActivity.BusTrip,
    private val seatName: String,
    private val seatPrice: Double,
    private val chosenBoarding: String,
    private val seatDialog: Dialog,
) : (String) -> Unit {

    override fun invoke(chosenDropping: String) {
        activity.showPassengerDetailsDialog(trip, seatName, seatPrice, chosenBoarding, chosenDropping) { passName, passPhone, passAge, passGender ->
            activity.showPayNowDialog(trip, seatName, seatPrice, chosenBoarding, chosenDropping, passName, passPhone, passAge, passGender, seatDialog)
        }
    }
}
