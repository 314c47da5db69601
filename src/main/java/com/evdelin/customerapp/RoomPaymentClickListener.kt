package com.evdelin.customerapp

import android.app.Dialog
import android.view.View
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

/**
 * Holds everything the room payment click needs, captured at construction, and hands it to
 * LocationBottomSheetManager unchanged.
 */
class RoomPaymentClickListener(
    private val label: String,
    private val item: TenantRoomItem,
    private val name: String,
    private val amount: Double,
    private val code: String,
    private val onDone: () -> Unit,
    private val dialog: Dialog,
    private val activity: android.app.Activity
) : View.OnClickListener {
    override fun onClick(it: View) {
        LocationBottomSheetManager.onRoomPaymentClick(label, item, name, amount, code, onDone, dialog, activity, it)
    }
}
