/*
 * No-argument action that closes the given dialog before opening the choose-location dialog, to
 * which it passes onLocationUpdated.
 */
package com.evdelin.customerapp

import android.app.Dialog

class SyncPhoneDismissAndChooseLocation(
    private val dialog: Dialog,
    private val activity: android.app.Activity,
    private val onLocationUpdated: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        LocationBottomSheetManager.showChooseLocationDialog(activity, onLocationUpdated)
    }
}
