/*
 * Key function that returns a seat's row, for sorting or grouping SeatInfo values.
 */
package com.evdelin.customerapp

internal object SeatRowSelector : (BusBookingActivity.SeatInfo) -> Comparable<*> {
    override fun invoke(seat: BusBookingActivity.SeatInfo): Comparable<*> = seat.row
}
