package com.evdelin.customerapp

import android.app.Activity
import android.app.Dialog
import kotlin.jvm.internal.Lambda

internal class LocationBottomSheetManager_showRoomDuesDetailsDialog_btnPayNow_1_2_1(
    private val dialog: Dialog,
    private val activity: Activity,
    private val onUpdated: Function0<Unit>?
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Dismisses the dues dialog before refetching rooms for getUserPhone(activity). The result
     * goes to a callback that refreshes the headers and calls onUpdated.
     */
    override fun invoke() {
        dialog.dismiss()
        LocationBottomSheetManager.fetchRegisteredRooms(
            activity,
            LocationBottomSheetManager.getUserPhone(activity),
            LocationBottomSheetManager_showRoomDuesDetailsDialog_btnPayNow_1_2_1_1(activity, onUpdated)
        )
    }
}
