/*
 * Callback with no arguments that refreshes the location header views for the held activity.
 */
package com.evdelin.customerapp

import android.app.Activity

internal class LocationHeaderRefresh(
    private val activity: Activity
) : Function0<Unit> {

    override fun invoke() {
        LocationBottomSheetManager.refreshHeaderViews(activity)
    }
}
