package com.evdelin.customerapp

import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

class RoomReviewNotifyTask(
    private val item: TenantRoomItem,
    private val phone: String,
    private val amount: Double,
    private val name: String,
    private val roomNo: String,
    private val dueDate: String,
    private val month: String,
    private val note: String
) : Runnable {
    /**
     * All eight values are captured when the task is built, so running it later uses those.
     */
    override fun run() {
        LocationBottomSheetManager.sendRoomReview(item, phone, amount, name, roomNo, dueDate, month, note)
    }
}
