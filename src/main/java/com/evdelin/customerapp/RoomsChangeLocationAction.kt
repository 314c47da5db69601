/*
 * When invoked, re-detects the customer location and then recomputes room distances and
 * re-renders, in that order.
 */
package com.evdelin.customerapp

private class RoomsChangeLocationAction(private val activity: RoomsDiscoveryActivity) : () -> Unit {
    override fun invoke() {
        activity.detectCustomerLocation()
        activity.recalculateDistancesAndRender()
    }
}
