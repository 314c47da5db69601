/*
 * No-argument action that dismisses the dialog, then opens the choose-location dialog and hands it
 * the caller's onLocationUpdated callback.
 */
package com.evdelin.customerapp

import android.app.Dialog

class RoomsDismissAndChooseLocation(
    private val dialog: Dialog,
    private val activity: android.app.Activity,
    private val onLocationUpdated: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        LocationBottomSheetManager.showChooseLocationDialog(activity, onLocationUpdated)
    }
}
