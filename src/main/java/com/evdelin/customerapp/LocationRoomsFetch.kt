/*
 * Callback that fetches registered rooms for the user's phone and passes a callback that refreshes
 * the header views.
 */
package com.evdelin.customerapp

import android.app.Activity

internal class LocationRoomsFetch(
    private val activity: Activity
) : Function0<Unit> {

    override fun invoke() {
        LocationBottomSheetManager.fetchRegisteredRooms(activity, LocationBottomSheetManager.getUserPhone(activity), LocationRoomsRefresh(activity))
    }
}
