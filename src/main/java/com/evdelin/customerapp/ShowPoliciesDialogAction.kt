/*
 * Shows an alert dialog with a fixed title, four fixed guarantee and policy lines, and a single OK
 * button.
 */
package com.evdelin.customerapp

import android.app.Activity
import android.app.AlertDialog

internal class ShowPoliciesDialogAction(
    private val activity: Activity
) : Function0<Unit> {
    override fun invoke() {
        // The OK button is given a null listener, so tapping it only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle("Roomora Guarantee & Policies")
            .setMessage(
                "✅ 100% Original Products\n" +
                        "✅ 30-Minute Fast Doorstep Delivery\n" +
                        "✅ Easy Return / Replacement on damaged goods\n" +
                        "✅ Secure Online Payments via UPI & Card"
            )
            .setPositiveButton("OK", null)
            .show()
    }
}
