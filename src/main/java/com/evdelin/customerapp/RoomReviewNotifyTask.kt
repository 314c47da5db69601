/*
 * Runnable that captures a room item, phone, amount, tenant name, room number, due date, month and
 * UTR, and when run passes them in that order to LocationBottomSheetManager.sendRoomReview.
 */
package com.evdelin.customerapp

import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

class RoomReviewNotifyTask(
    private val item: TenantRoomItem,
    private val phone: String,
    private val amount: Double,
    private val tenantName: String,
    private val roomNo: String,
    private val dueDate: String,
    private val month: String,
    private val utr: String
) : Runnable {
    override fun run() {
        LocationBottomSheetManager.sendRoomReview(item, phone, amount, tenantName, roomNo, dueDate, month, utr)
    }
}
