/*
 * Shows the pharmacy screen. Tapping the upload prescription button only shows a short toast.
 */
package com.evdelin.customerapp

import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class PharmacyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pharmacy)

        val btnUploadRx = findViewById<Button>(R.id.btnUploadRx)
        // The safe call means no listener is set when the layout has no such button.
        btnUploadRx?.setOnClickListener {
            Toast.makeText(this, "Opening Camera to upload Prescription Rx...", Toast.LENGTH_SHORT).show()
        }
    }
}
