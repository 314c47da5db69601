/*
 * Sets up the customer home screen: on creation it applies home builder settings, loads the user's
 * registered rooms and refreshes the header once they arrive, and wires the cart and account
 * buttons. Most work is handed to manager objects that receive this activity. onResume repeats the
 * resume hook and the header refresh. Permission and activity results are forwarded to the
 * search/lens and location managers.
 */
package com.evdelin.customerapp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class CustomerHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_home)

        // 1. Apply home builder settings
        HomeBuilderSyncManager.fetchAndApplyHomeBuilderSettings(this)
        
        // 2. Fetch user's registered rooms, then refresh the header
        LocationBottomSheetManager.fetchRegisteredRooms(this, LocationBottomSheetManager.getUserPhone(this)) {
            // Runs only after the rooms fetch reports back, so the header shows the rooms known at
            // that point; onResume refreshes it again later.
            LocationBottomSheetManager.refreshHeaderViews(this)
        }

        // 3. Bind Cart button
        val navBtnCart = findViewById<View?>(R.id.navBtnCart)
        // The lookup is nullable, so a layout without this id leaves the button unbound instead of
        // crashing.
        if (navBtnCart != null) {
            navBtnCart.setOnClickListener {
                val intent = Intent(this, CartActivity::class.java)
                startActivity(intent)
            }
        }
        
        // 4. Bind Account Profile Button (Show Account Bottom Sheet directly)
        val navBtnAccount = findViewById<View?>(R.id.navBtnAccount)
        if (navBtnAccount != null) {
            navBtnAccount.setOnClickListener {
                LocationBottomSheetManager.showAccountProfileDialog(this)
            }
        }

        Toast.makeText(this, "Customer App v1.5 (Amazon/Flipkart Marketplace)", Toast.LENGTH_SHORT).show()
    }

    /**
     * Public entry to the same account sheet the account button opens, for callers holding this
     * activity.
     */
    fun showAccountProfileBottomSheet() {
        LocationBottomSheetManager.showAccountProfileDialog(this)
    }

    private fun dp(value: Int): Int {
        val density = resources.displayMetrics.density
        return (value * density).toInt()
    }

    override fun onResume() {
        super.onResume()
        HomeBuilderSyncManager.onActivityResume(this)
        LocationBottomSheetManager.refreshHeaderViews(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        SearchAndLensManager.handlePermissionResult(this, requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both managers in turn; which request codes each acts on is decided
        // inside them.
        SearchAndLensManager.handleActivityResult(this, requestCode, resultCode, data)
        LocationBottomSheetManager.handleUpiActivityResult(this, requestCode, resultCode, data)
    }
}
