/*
 * Action that fetches registered rooms for the phone and, once the fetch callback runs, refreshes
 * the header views before calling onLocationUpdated.
 */
package com.evdelin.customerapp

class ViewDetailsFetchRooms(
    private val activity: android.app.Activity,
    private val phone: String,
    private val onLocationUpdated: (() -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        LocationBottomSheetManager.fetchRegisteredRooms(activity, phone) {
            LocationBottomSheetManager.refreshHeaderViews(activity)
            // Safe call: a null onLocationUpdated is skipped after the header refresh.
            onLocationUpdated?.invoke()
        }
    }
}
