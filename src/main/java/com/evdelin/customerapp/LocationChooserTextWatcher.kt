/*
 * Filters the location chooser as the user types. Each text change rebuilds itemsContainer from
 * sourceList through BusBookingActivity.populateLocationList, with isFrom and the dialog passed
 * through unchanged.
 */
package com.evdelin.customerapp

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout

class LocationChooserTextWatcher(
    private val itemsContainer: LinearLayout,
    private val sourceList: List<BusBookingActivity.LocationItem>,
    private val activity: BusBookingActivity,
    private val isFrom: Boolean,
    private val dialog: Dialog,
) : TextWatcher {

    /**
     * Only onTextChanged does work; TextWatcher requires the before and after hooks, and they are
     * left empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence becomes an empty query, which is handed on like any other text.
        val query = s?.toString() ?: ""
        BusBookingActivity.populateLocationList(itemsContainer, sourceList, activity, isFrom, dialog, query)
    }

    override fun afterTextChanged(s: Editable?) {}
}
