/*
 * Click listener that hands the amount input field, its dialog, the tenant room item, the preset
 * amount, the phone and the completion callback to LocationBottomSheetManager.onAmountInputSubmit,
 * together with the clicked view.
 */
package com.evdelin.customerapp

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

class AmountInputClickListener(
    private val input: EditText,
    private val activity: android.app.Activity,
    private val dialog: Dialog,
    private val item: TenantRoomItem,
    private val amount: Double,
    private val onDone: () -> Unit,
    private val phone: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        LocationBottomSheetManager.onAmountInputSubmit(input, activity, dialog, item, amount, onDone, phone, view)
    }
}
