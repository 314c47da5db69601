/*
 * Key function that returns a seat's column, for sorting or grouping SeatInfo values.
 */
package com.evdelin.customerapp

internal object SeatColSelector : (BusBookingActivity.SeatInfo) -> Comparable<*> {
    override fun invoke(seat: BusBookingActivity.SeatInfo): Comparable<*> = seat.col
}
