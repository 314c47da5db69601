/*
 * Opens the phone dialer with the room's landlord number filled in; ACTION_DIAL only fills the
 * number and does not place the call.
 */
package com.evdelin.customerapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

internal class CallLandlordAction(
    private val room: TenantRoomItem,
    private val activity: Activity
) : Function0<Unit> {
    override fun invoke() {
        try {
            val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${room.landlordPhone}"))
            // If no app can handle the intent, startActivity throws, the catch ignores it, and
            // nothing happens.
            activity.startActivity(dialIntent)
        } catch (e: Exception) {
        }
    }
}
