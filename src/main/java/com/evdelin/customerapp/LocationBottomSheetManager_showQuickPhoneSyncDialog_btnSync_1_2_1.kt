package com.evdelin.customerapp

import android.app.Dialog
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem
import kotlin.jvm.internal.Lambda

internal class LocationBottomSheetManager_showQuickPhoneSyncDialog_btnSync_1_2_1(
    private val dialog: Dialog,
    private val onSynced: Function0<Unit>?
) : Lambda<Unit>(1), Function1<List<TenantRoomItem>, Unit> {
    /**
     * Closes the sync dialog before calling onSynced. The fetched list itself is not used.
     */
    override fun invoke(it: List<TenantRoomItem>) {
        dialog.dismiss()
        onSynced?.invoke()
    }
}
