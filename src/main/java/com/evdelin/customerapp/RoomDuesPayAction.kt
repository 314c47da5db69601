/*
 * Closes the dialog, then fetches the user's registered rooms by phone number.
 * RoomDuesRefreshCallback then updates the headers and calls onUpdated.
 */
package com.evdelin.customerapp

import android.app.Activity
import android.app.Dialog

internal class RoomDuesPayAction(private val dialog: Dialog, private val activity: Activity, private val onUpdated: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        LocationBottomSheetManager.fetchRegisteredRooms(activity, LocationBottomSheetManager.getUserPhone(activity), RoomDuesRefreshCallback(activity, onUpdated))
    }
}
