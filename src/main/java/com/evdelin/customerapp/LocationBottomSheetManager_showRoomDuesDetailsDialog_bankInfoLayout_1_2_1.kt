package com.evdelin.customerapp

import android.app.Activity
import android.app.Dialog
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem
import kotlin.jvm.internal.Lambda

internal class LocationBottomSheetManager_showRoomDuesDetailsDialog_bankInfoLayout_1_2_1(
    private val dialog: Dialog,
    private val activity: Activity
) : Lambda<Unit>(1), Function1<TenantRoomItem, Unit> {
    /**
     * Closes the stale dialog and reopens it with updatedRoom, so the dues shown match the saved
     * changes.
     */
    override fun invoke(updatedRoom: TenantRoomItem) {
        dialog.dismiss()
        LocationBottomSheetManager.showRoomDuesDetailsDialog(activity, updatedRoom)
    }
}
