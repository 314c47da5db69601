/*
 * Runnable that, when run, passes the room item, phone, amount and note to
 * LocationBottomSheetManager.sendRoomStatus.
 */
package com.evdelin.customerapp

import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

class RoomStatusNotifyTask(
    private val item: TenantRoomItem,
    private val phone: String,
    private val amount: Double,
    private val note: String
) : Runnable {
    override fun run() {
        LocationBottomSheetManager.sendRoomStatus(item, phone, amount, note)
    }
}
