package com.evdelin.customerapp

import android.app.Activity
import android.app.Dialog
import kotlin.jvm.internal.Lambda

internal class LocationBottomSheetManager_showRoomDuesDetailsDialog_btnPayOptions_1_2_1_1(
    private val dialog: Dialog,
    private val activity: Activity,
    private val onUpdated: Function0<Unit>?
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * The dialog is dismissed at once, not after the fetch, so it is gone even if the fetch never
     * calls back.
     */
    override fun invoke() {
        dialog.dismiss()
        LocationBottomSheetManager.fetchRegisteredRooms(
            activity,
            LocationBottomSheetManager.getUserPhone(activity),
            LocationBottomSheetManager_showRoomDuesDetailsDialog_btnPayOptions_1_2_1_1_1(activity, onUpdated)
        )
    }
}
