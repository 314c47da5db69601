/*
 * Action that shows an AlertDialog with support contact details in English and Hindi, offering a
 * button to dial the helpline and a close button.
 */
package com.evdelin.customerapp

import android.app.AlertDialog
import android.content.Intent

class ShowSupportDialogAction(
    private val activity: android.app.Activity
) : Function0<Unit> {
    override fun invoke() {
        AlertDialog.Builder(activity)
            .setTitle("Acme Homes Help & Support")
            .setMessage("24x7 Customer Support Helpline:\n📞 Phone: +91 5550100000\n💬 WhatsApp: +91 5550100000\n✉️ Email: support@acmehomes.example\n\nऑर्डर या डिलीवरी से संबंधित किसी भी सहायता के लिए संपर्क करें।")
            .setPositiveButton("Call Support (कॉल करें)") { _, _ ->
                val intent = Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:5550100000"))
                activity.startActivity(intent)
            }
            .setNegativeButton("Close (बंद करें)", null)
            .show()
    }
}
