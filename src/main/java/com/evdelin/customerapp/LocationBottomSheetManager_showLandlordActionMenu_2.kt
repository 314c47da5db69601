package com.evdelin.customerapp

import android.app.Activity
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem
import kotlin.jvm.internal.Lambda

internal class LocationBottomSheetManager_showLandlordActionMenu_2(
    private val activity: Activity,
    private val room: TenantRoomItem,
    private val onUpdated: Function1<TenantRoomItem, Unit>
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Passes on the same room and onUpdated callback, so the bank account dialog reports the saved
     * room to the caller.
     */
    override fun invoke() {
        LocationBottomSheetManager.showAddLandlordBankAccountDialog(activity, room, onUpdated)
    }
}
