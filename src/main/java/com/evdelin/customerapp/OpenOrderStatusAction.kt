/*
 * No-argument action that closes the given dialog, then starts OrderStatusActivity through an
 * explicit intent built from the hosting activity.
 */
package com.evdelin.customerapp

import android.app.Dialog
import android.content.Intent

class OpenOrderStatusAction(
    private val dialog: Dialog,
    private val activity: android.app.Activity
) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        activity.startActivity(Intent(activity, OrderStatusActivity::class.java))
    }
}
