/*
 * Click handler for a search dialog row that forwards its text view, URL, activity, dialog,
 * selection callback and the clicked view to SearchAndLensManager.handleDialogClick, which does
 * all the work.
 */
package com.evdelin.customerapp

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView

class SearchAndLensClickListener(
    val view: TextView,
    val url: String,
    val activity: Activity,
    val dialog: Dialog,
    
    val onItemSelected: (String) -> Unit
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        SearchAndLensManager.handleDialogClick(view, url, activity, dialog, onItemSelected, clickedView)
    }
}
