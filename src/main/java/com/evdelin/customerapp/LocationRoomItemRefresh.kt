/*
 * Callback that receives a tenant room item, ignores it, and only refreshes the location header
 * views.
 */
package com.evdelin.customerapp

import android.app.Activity

internal class LocationRoomItemRefresh(
    private val activity: Activity
) : Function1<LocationBottomSheetManager.TenantRoomItem, Unit> {

    override fun invoke(room: LocationBottomSheetManager.TenantRoomItem) {
        LocationBottomSheetManager.refreshHeaderViews(activity)
    }
}
