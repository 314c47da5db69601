/*
 * Closes the given dialog and reopens the room dues details dialog for the room it receives.
 */
package com.evdelin.customerapp

import android.app.Activity
import android.app.Dialog
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

internal class AddAccountReopenDuesCallback(
    private val dialog: Dialog,
    private val activity: Activity
) : Function1<TenantRoomItem, Unit> {
    override fun invoke(updatedRoom: TenantRoomItem) {
        dialog.dismiss()
        // Uses the room passed in, not one held by this class.
        LocationBottomSheetManager.showRoomDuesDetailsDialog(activity, updatedRoom)
    }
}
