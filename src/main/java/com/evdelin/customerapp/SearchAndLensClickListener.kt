package com.evdelin.customerapp

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView

class SearchAndLensClickListener(
    val view: TextView,
    val text: String,
    val activity: Activity,
    val dialog: Dialog,
    
    val function: (String) -> Unit
) : View.OnClickListener {
    /**
     * Every click is passed, along with the clicked view, to
     * SearchAndLensManager.handleDialogClick.
     */
    override fun onClick(clickV: View) {
        SearchAndLensManager.handleDialogClick(view, text, activity, dialog, function, clickV)
    }
}
