/*
 * No-argument action that dismisses the given dialog and then opens the choose-location dialog for
 * the same activity.
 */
package com.evdelin.customerapp

import android.app.Dialog

class OpenChooseLocationAction(
    private val dialog: Dialog,
    private val activity: android.app.Activity
) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        LocationBottomSheetManager.showChooseLocationDialog(activity)
    }
}
