/*
 * Click listener for a room registration form: it holds the seven EditText fields, including rent
 * and deposit, a CheckBox, the dialog and a no-argument save callback, and forwards them with the
 * clicked view to LocationBottomSheetManager.onRoomFormSubmit.
 */
package com.evdelin.customerapp

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText

class RoomFormSubmitClickListener(
    private val nameField: EditText,
    private val phoneField: EditText,
    private val emailField: EditText,
    private val addressField: EditText,
    private val rentField: EditText,
    private val depositField: EditText,
    private val noteField: EditText,
    private val activity: android.app.Activity,
    private val checkBox: CheckBox,
    private val dialog: Dialog,
    private val onSaved: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        LocationBottomSheetManager.onRoomFormSubmit(nameField, phoneField, emailField, addressField, rentField, depositField, noteField, activity, checkBox, dialog, onSaved, view)
    }
}
