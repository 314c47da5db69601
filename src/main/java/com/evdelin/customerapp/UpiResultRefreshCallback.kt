/*
 * Callback that ignores the room list it receives and, if the activity is neither finishing nor
 * destroyed, refreshes the header views on the UI thread.
 */
package com.evdelin.customerapp

import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

class UpiResultRefreshCallback(
    private val activity: android.app.Activity
) : Function1<List<TenantRoomItem>, Unit> {
    override fun invoke(items: List<TenantRoomItem>) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            // runOnUiThread runs the block at once when already on the UI thread, otherwise posts
            // it.
            activity.runOnUiThread {
                LocationBottomSheetManager.refreshHeaderViews(activity)
            }
        }
    }
}
