/*
 * Shows the canteen food screen and answers a tap on the thali button with a short toast. Nothing
 * in this code changes any cart state.
 */
package com.evdelin.customerapp

import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class CanteenFoodActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_canteen_food)
        // With ?., a layout that lacks btnAddThali simply gets no listener instead of throwing.
        findViewById<Button>(R.id.btnAddThali)?.setOnClickListener {
            Toast.makeText(this, "Added Special Veg Thali to Canteen Cart 🍱", Toast.LENGTH_SHORT).show()
        }
    }
}
