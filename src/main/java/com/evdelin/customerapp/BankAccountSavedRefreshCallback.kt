/*
 * Refreshes the header views each time it receives a room list; the list itself is not read.
 */
package com.evdelin.customerapp

import android.app.Activity
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

internal class BankAccountSavedRefreshCallback(
    private val activity: Activity
) : Function1<List<TenantRoomItem>, Unit> {
    override fun invoke(rooms: List<TenantRoomItem>) {
        LocationBottomSheetManager.refreshHeaderViews(activity)
    }
}
