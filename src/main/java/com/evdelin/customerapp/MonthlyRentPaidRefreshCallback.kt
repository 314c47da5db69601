/*
 * Handles the fetched room list by refreshing the header views and then running the optional
 * onUpdated callback; the list itself is not read.
 */
package com.evdelin.customerapp

import android.app.Activity
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

internal class MonthlyRentPaidRefreshCallback(
    private val activity: Activity,
    private val onUpdated: Function0<Unit>?
) : Function1<List<TenantRoomItem>, Unit> {
    override fun invoke(rooms: List<TenantRoomItem>) {
        LocationBottomSheetManager.refreshHeaderViews(activity)
        onUpdated?.invoke()
    }
}
