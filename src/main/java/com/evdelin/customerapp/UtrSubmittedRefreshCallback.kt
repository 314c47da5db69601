/*
 * When a room list arrives, refreshes the header views on the UI thread; the list itself is not
 * read.
 */
package com.evdelin.customerapp

import android.app.Activity
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

internal class UtrSubmittedRefreshCallback(
    private val activity: Activity
) : Function1<List<TenantRoomItem>, Unit> {
    override fun invoke(rooms: List<TenantRoomItem>) {
        // Skipped when the activity is finishing or destroyed, so a closed screen's views are
        // never touched.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.runOnUiThread {
                LocationBottomSheetManager.refreshHeaderViews(
                    activity
                )
            }
        }
    }
}
