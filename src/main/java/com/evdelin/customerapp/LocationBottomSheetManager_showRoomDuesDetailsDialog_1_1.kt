package com.evdelin.customerapp

import android.app.Activity
import android.app.Dialog
import kotlin.jvm.internal.Lambda

internal class LocationBottomSheetManager_showRoomDuesDetailsDialog_1_1(
    private val dialog: Dialog,
    private val activity: Activity,
    private val onUpdated: Function0<Unit>?
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Dismisses first, then refetches rooms for the stored user phone. The callback refreshes the
     * headers and calls onUpdated.
     */
    override fun invoke() {
        dialog.dismiss()
        LocationBottomSheetManager.fetchRegisteredRooms(
            activity,
            LocationBottomSheetManager.getUserPhone(activity),
            LocationBottomSheetManager_showRoomDuesDetailsDialog_1_1_1(activity, onUpdated)
        )
    }
}
