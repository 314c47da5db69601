/*
 * Click listener for a monthly rent entry: each click passes the activity, tenant room item,
 * chosen MonthlyRentItem, hosting dialog and completion callback, plus the clicked view, to
 * LocationBottomSheetManager.onMonthlyRentClick.
 */
package com.evdelin.customerapp

import android.app.Dialog
import android.view.View
import com.evdelin.customerapp.LocationBottomSheetManager.MonthlyRentItem
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

class MonthlyRentClickListener(
    private val activity: android.app.Activity,
    private val item: TenantRoomItem,
    private val rent: MonthlyRentItem,
    private val dialog: Dialog,
    private val onDone: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        LocationBottomSheetManager.onMonthlyRentClick(activity, item, rent, dialog, onDone, view)
    }
}
