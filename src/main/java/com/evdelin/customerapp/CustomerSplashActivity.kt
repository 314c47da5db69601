/*
 * Shows a themed splash screen, paints the logo through LogoCacheManager, then after a fixed delay
 * opens either the home or the login screen. The choice between them is made inside the delayed
 * callback, so it reflects the login state at that moment rather than at creation. onCreate
 * schedules the callback on the activity's handler, and onDestroy removes it.
 */
package com.evdelin.customerapp

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.card.MaterialCardView

class CustomerSplashActivity : AppCompatActivity() {
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread, and kept as a
     * field so onDestroy can cancel what onCreate posted.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val themeColor = Color.parseColor("#582CAD")
        window.statusBarColor = themeColor
        window.navigationBarColor = themeColor
        // Clearing the light-status-bar bit makes the status bar icons draw light, which suits the
        // dark purple bar set above.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()

        setContentView(R.layout.activity_customer_splash)

        // 1. Instant paint from cache
        val logoCard = findViewById<MaterialCardView>(R.id.cardSplashLogo)
        val ivSplashLogo = findViewById<ImageView>(R.id.ivSplashLogoImage)
        LogoCacheManager.loadCachedLogoInstantly(this, "splash", logoCard, ivSplashLogo)
        
        // 2. Async admin server sync
        LogoCacheManager.syncWithAdminServerInBackground(this, "splash", logoCard, ivSplashLogo)

        // 3. Navigation routing
        handler.postDelayed({
            // Evaluated after the 2200 ms delay, not when the splash is created.
            val isLoggedIn = LocationBottomSheetManager.isUserLoggedIn(this)
            val nextActivity = if (isLoggedIn) CustomerHomeActivity::class.java else CustomerLoginActivity::class.java
            
            val intent = Intent(this, nextActivity)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // Finishing removes the splash from the back stack, so pressing back on the next
            // screen does not return here.
            finish()
        }, 2200)
    }

    override fun onDestroy() {
        // Leaving the splash before the delay cancels the navigation.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
