/*
 * Forwards the call to the optional onUpdated callback and does nothing when it is null.
 */
package com.evdelin.customerapp

internal class MonthBillPaidCallback(
    private val onUpdated: Function0<Unit>?
) : Function0<Unit> {
    override fun invoke() {
        onUpdated?.invoke()
    }
}
