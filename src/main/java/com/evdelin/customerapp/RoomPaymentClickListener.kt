/*
 * Click listener for a payment option: it forwards the label, room item, month, amount, app
 * package name, completion callback, dialog and activity, plus the clicked view, to
 * LocationBottomSheetManager.onRoomPaymentClick.
 */
package com.evdelin.customerapp

import android.app.Dialog
import android.view.View
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

class RoomPaymentClickListener(
    private val label: String,
    private val item: TenantRoomItem,
    private val month: String,
    private val amount: Double,
    private val appPackage: String,
    private val onDone: () -> Unit,
    private val dialog: Dialog,
    private val activity: android.app.Activity
) : View.OnClickListener {
    override fun onClick(view: View) {
        LocationBottomSheetManager.onRoomPaymentClick(label, item, month, amount, appPackage, onDone, dialog, activity, view)
    }
}
