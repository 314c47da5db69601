/*
 * No-argument action that dismisses the dialog first, then asks LocationBottomSheetManager to show
 * the room dues details dialog.
 */
package com.evdelin.customerapp

import android.app.Dialog

class OpenRoomDuesAction(
    private val dialog: Dialog,
    private val activity: android.app.Activity
) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        LocationBottomSheetManager.showRoomDuesDetailsDialog(activity)
    }
}
