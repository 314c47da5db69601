/*
 * Callback that receives the fetched room list, ignores it, and only refreshes the location header
 * views.
 */
package com.evdelin.customerapp

import android.app.Activity

internal class LocationRoomsRefresh(
    private val activity: Activity
) : Function1<List<LocationBottomSheetManager.TenantRoomItem>, Unit> {

    override fun invoke(rooms: List<LocationBottomSheetManager.TenantRoomItem>) {
        LocationBottomSheetManager.refreshHeaderViews(activity)
    }
}
