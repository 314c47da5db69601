/*
 * Dismisses the dialog, then fetches the registered rooms again for the phone from getUserPhone
 * and hands the result to a callback that refreshes the headers and runs onUpdated.
 */
package com.evdelin.customerapp

import android.app.Activity
import android.app.Dialog

internal class PayOptionsPaidAction(
    private val dialog: Dialog,
    private val activity: Activity,
    private val onUpdated: Function0<Unit>?
) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        LocationBottomSheetManager.fetchRegisteredRooms(
            activity,
            LocationBottomSheetManager.getUserPhone(activity),
            PayOptionsPaidRefreshCallback(activity, onUpdated)
        )
    }
}
