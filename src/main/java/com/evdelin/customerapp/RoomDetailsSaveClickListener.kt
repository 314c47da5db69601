/*
 * Click listener for a room details form: it keeps references to the five text fields, a status
 * TextView, the room item and the dialog, and passes them all with the clicked view to
 * LocationBottomSheetManager.onRoomDetailsSave, along with a callback that takes one nullable
 * value of any type.
 */
package com.evdelin.customerapp

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evdelin.customerapp.LocationBottomSheetManager.TenantRoomItem

class RoomDetailsSaveClickListener(
    private val nameField: EditText,
    private val phoneField: EditText,
    private val emailField: EditText,
    private val addressField: EditText,
    private val noteField: EditText,
    private val activity: android.app.Activity,
    private val statusView: TextView,
    private val item: TenantRoomItem,
    private val dialog: Dialog,
    private val onSaved: (Any?) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        LocationBottomSheetManager.onRoomDetailsSave(nameField, phoneField, emailField, addressField, noteField, activity, statusView, item, dialog, onSaved, view)
    }
}
