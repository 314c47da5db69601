package com.evdelin.customerapp

import android.app.Activity
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem
import kotlin.jvm.internal.Lambda

internal class LocationBottomSheetManager_showAddLandlordBankAccountDialog_btnSave_1_2_1_1_1(
    private val activity: Activity
) : Lambda<Unit>(1), Function1<List<TenantRoomItem>, Unit> {
    /**
     * The fetched room list is ignored. Only the header views are redrawn from activity.
     */
    override fun invoke(it: List<TenantRoomItem>) {
        LocationBottomSheetManager.refreshHeaderViews(activity)
    }
}
