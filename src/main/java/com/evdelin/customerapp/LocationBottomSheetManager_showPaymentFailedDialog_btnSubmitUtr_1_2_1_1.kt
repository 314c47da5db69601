package com.evdelin.customerapp

import android.app.Activity
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem
import kotlin.jvm.internal.Lambda

internal class LocationBottomSheetManager_showPaymentFailedDialog_btnSubmitUtr_1_2_1_1(
    private val activity: Activity
) : Lambda<Unit>(1), Function1<List<TenantRoomItem>, Unit> {
    override fun invoke(it: List<TenantRoomItem>) {
        // The fetch may finish after the screen has closed, so skip it then. Post to the UI thread
        // because views change.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.runOnUiThread {
                LocationBottomSheetManager.refreshHeaderViews(
                    activity
                )
            }
        }
    }
}
