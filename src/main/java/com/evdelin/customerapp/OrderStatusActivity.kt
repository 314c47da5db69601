/*
 * Shows the order confirmation with the order number and amount from the intent extras. The close
 * button, the continue button and Back all return to the home screen and finish this screen.
 */
package com.evdelin.customerapp

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class OrderStatusActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_status)
        // Without an extra, a placeholder number is made from the clock. For example, a time
        // ending in 56789 gives "GT-ORD-56789".
        val orderNumber = intent.getStringExtra("orderNumber") ?: "GT-ORD-${System.currentTimeMillis() % 100000}"
        val totalAmount = intent.getDoubleExtra("totalAmount", 0.0)
        findViewById<TextView>(R.id.tvOrderSuccessNumber).text = orderNumber
        // toInt drops the fraction, so 249.99 shows as ₹249.
        findViewById<TextView>(R.id.tvOrderSuccessAmount).text = "₹" + totalAmount.toInt()
        findViewById<ImageView>(R.id.btnCloseOrderStatus).setOnClickListener { goToHome() }
        findViewById<Button>(R.id.btnOrderStatusContinueShopping).setOnClickListener { goToHome() }
    }

    private fun goToHome() {
        val intent = Intent(this, CustomerHomeActivity::class.java).apply {
            // CLEAR_TOP together with SINGLE_TOP reuses an existing home screen and removes the
            // screens above it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
        finish()
    }

    /**
     * Back goes to home rather than to the previous screen.
     */
    override fun onBackPressed() {
        goToHome()
    }
}
