/*
 * Runs once the rooms are fetched. It ignores the room list, refreshes the location header views,
 * then calls onUpdated when one was given.
 */
package com.evdelin.customerapp

import android.app.Activity

internal class RoomDuesRefreshCallback(private val activity: Activity, private val onUpdated: (() -> Unit)?) : (List<LocationBottomSheetManager.TenantRoomItem>) -> Unit {
    override fun invoke(rooms: List<LocationBottomSheetManager.TenantRoomItem>) {
        LocationBottomSheetManager.refreshHeaderViews(activity)
        onUpdated?.invoke()
    }
}
