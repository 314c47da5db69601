/*
 * Runnable wrapping one call to LocationBottomSheetManager.notifyRoomPayment with the activity,
 * phone, room item, amount, month, due date and reference fixed at construction.
 */
package com.evdelin.customerapp

import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

class RoomPaymentNotifyTask(
    private val activity: android.app.Activity,
    private val phone: String,
    private val item: TenantRoomItem,
    private val amount: Double,
    private val month: String,
    private val dueDate: String,
    private val reference: String
) : Runnable {
    override fun run() {
        LocationBottomSheetManager.notifyRoomPayment(activity, phone, item, amount, month, dueDate, reference)
    }
}
