/*
 * When a room list arrives, dismisses the dialog and then runs the optional onSynced callback; the
 * list itself is not read.
 */
package com.evdelin.customerapp

import android.app.Dialog
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

internal class QuickPhoneSyncDoneCallback(
    private val dialog: Dialog,
    private val onSynced: Function0<Unit>?
) : Function1<List<TenantRoomItem>, Unit> {
    override fun invoke(rooms: List<TenantRoomItem>) {
        dialog.dismiss()
        onSynced?.invoke()
    }
}
