/*
 * Runnable wrapping one call to LocationBottomSheetManager.runRoomPaymentResult, with every
 * argument fixed when the task is built.
 */
package com.evdelin.customerapp

import android.app.Dialog
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

class RoomPaymentResultTask(
    private val item: TenantRoomItem,
    private val month: String,
    private val phone: String,
    private val amount: String,
    private val dueDate: String,
    private val status: String,
    private val activity: android.app.Activity,
    private val dialog: Dialog,
    private val onResult: (Any?) -> Unit,
    private val statusView: android.widget.TextView
) : Runnable {
    override fun run() {
        LocationBottomSheetManager.runRoomPaymentResult(item, month, phone, amount, dueDate, status, activity, dialog, onResult, statusView)
    }
}
