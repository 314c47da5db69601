/*
 * Builds a plain-text summary of the room's landlord details, puts it on the system clipboard and
 * shows a short toast confirming the copy.
 */
package com.evdelin.customerapp

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

internal class CopyLandlordDetailsAction(
    private val room: TenantRoomItem,
    private val activity: Activity
) : Function0<Unit> {
    override fun invoke() {
        // The phone gets a +91 prefix, so 9876543210 becomes "+91 9876543210", and the UPI line is
        // added only when landlordUpiId has some non-whitespace text.
        val detailsStr = "Landlord: ${room.landlordName}\n" +
                "Phone: +91 ${room.landlordPhone}\n" +
                "Building: ${room.propertyName}\n" +
                "Address: ${room.landlordAddress}" +
                (if (room.landlordUpiId.isNotBlank()) "\nUPI ID: ${room.landlordUpiId}" else "")

        val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first argument is only the clip's label; detailsStr is what gets copied.
        val clip = ClipData.newPlainText("Landlord Details", detailsStr)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, "✓ Landlord details copied to clipboard!", Toast.LENGTH_SHORT)
            .show()
    }
}
