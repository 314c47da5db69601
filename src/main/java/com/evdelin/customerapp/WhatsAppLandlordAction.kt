package com.evdelin.customerapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

internal class WhatsAppLandlordAction(
    private val room: TenantRoomItem,
    private val activity: Activity
) : Function0<Unit> {
    override fun invoke() {
        try {
            // landlordPhone is stored without a country prefix, so 91 is added, as in the copied
            // details. Spaces in the message are written as %20, and the name is encoded the same way.
            val waUrl =
                "https://wa.me/91${room.landlordPhone}?text=Hello%20${Uri.encode(room.landlordName)},%20regarding%20Room%20${room.roomId}%20rent"
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(waUrl)))
        } catch (e: Exception) {
        }
    }
}
