/*
 * Opens the add landlord bank account dialog for one room and passes on the callback that receives
 * the updated room.
 */
package com.evdelin.customerapp

import android.app.Activity
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

internal class AddLandlordBankAccountAction(
    private val activity: Activity,
    private val room: TenantRoomItem,
    private val onUpdated: Function1<TenantRoomItem, Unit>
) : Function0<Unit> {
    override fun invoke() {
        LocationBottomSheetManager.showAddLandlordBankAccountDialog(activity, room, onUpdated)
    }
}
