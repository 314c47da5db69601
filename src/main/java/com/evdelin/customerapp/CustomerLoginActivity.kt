/*
 * Runs phone-number login: the user enters a number, an SMS code is requested through
 * SmsOtpManager, and a bottom sheet collects the code and checks it. On a match the phone and a
 * logged-in flag are stored through LocationBottomSheetManager, and the user moves to
 * CustomerHomeActivity while this screen finishes. A single countdown timer, held in a field,
 * blocks resending for sixty seconds. It is replaced on each restart, cancelled on success and
 * cancelled when the activity is destroyed. A second bottom sheet switches language and recreates
 * the activity so that onCreate applies the new setting.
 */
package com.evdelin.customerapp

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class CustomerLoginActivity : AppCompatActivity() {

    /**
     * Shared by every resend countdown this activity starts; startResendTimer cancels the old one
     * before storing the new one, so at most one is running.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var btnLanguage: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Load and apply saved language before rendering
        LanguageManager.applySavedLanguage(this)
        
        // Configure purple status bar
        val purplePrimaryDark = Color.parseColor("#582CAD")
        window.statusBarColor = purplePrimaryDark
        window.navigationBarColor = Color.parseColor("#F8FAFC")
        
        // Ensure status bar icons are light (white) since background is purple
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        
        setContentView(R.layout.activity_customer_login)

        val ivBack = findViewById<ImageView>(R.id.btnBackLogin)
        val etPhone = findViewById<EditText>(R.id.etPhoneNumber)
        val btnSendOtp = findViewById<Button>(R.id.btnSendOtp)
        val cardGoogleLogin = findViewById<MaterialCardView>(R.id.cardGoogleLogin)
        
        val cardLoginLogo = findViewById<MaterialCardView>(R.id.cardLoginLogo)
        val ivLoginLogo = findViewById<ImageView>(R.id.ivLoginLogo)
        
        // 1. Setup Language Switcher Button
        btnLanguage = findViewById(R.id.btnLanguage)
        btnLanguage.text = LanguageManager.getLanguageButtonLabel(this)
        
        // 2. Load Dynamic Logo Instantly from cache
        LogoCacheManager.loadCachedLogoInstantly(this, "login", cardLoginLogo, ivLoginLogo)
        
        // 3. Sync logo with admin server in background
        LogoCacheManager.syncWithAdminServerInBackground(this, "login", cardLoginLogo, ivLoginLogo)
        
        // Bind Choose Language button
        btnLanguage.setOnClickListener {
            showChooseLanguageBottomSheet()
        }

        ivBack?.setOnClickListener {
            finish()
        }

        // Send SMS OTP
        btnSendOtp?.setOnClickListener {
            val phone = etPhone?.text?.toString()?.trim() ?: ""
            // Only the trimmed length is checked: ten or more characters of any kind pass, so a
            // 12-character entry goes on to sendRealSmsOtp.
            if (phone.length < 10) {
                Toast.makeText(this, "Please enter a valid 10-digit mobile number", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            sendRealSmsOtp(phone)
        }

        // Google login card points the user to phone OTP login
        cardGoogleLogin?.setOnClickListener {
            // This card starts no sign-in of its own; it only moves focus to the phone field.
            Toast.makeText(this, "Please enter your mobile number to log in via OTP", Toast.LENGTH_SHORT).show()
            etPhone?.requestFocus()
        }
    }

    private fun sendRealSmsOtp(phone: String) {
        Toast.makeText(this, "Sending OTP to +91 $phone...", Toast.LENGTH_SHORT).show()
        
        // The result may arrive on another thread, so the UI work is posted with runOnUiThread;
        // the third callback value is ignored.
        SmsOtpManager.generateAndSendRealOtp(this, phone) { sent, message, _ ->
            runOnUiThread {
                // Open verification once the code is sent; else say that it was not
                if (sent) showRealOtpVerificationBottomSheet(phone)
                else Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showRealOtpVerificationBottomSheet(phone: String) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_real_otp_verification, null)

        val tvDialogSubtitle = dialogView.findViewById<TextView?>(R.id.tvOtpSentSubtext)
        val etOtpInput = dialogView.findViewById<EditText?>(R.id.etRealOtpInput)
        val btnVerifyOtp = dialogView.findViewById<Button?>(R.id.btnVerifyRealOtp)
        val tvResendTimer = dialogView.findViewById<TextView?>(R.id.tvResendTimer)

        tvDialogSubtitle?.text = "A 6-digit OTP has been sent via SMS to\n+91 $phone"

        startResendTimer(tvResendTimer)

        // Resend a new code once the timer has run out
        val resendOtp = View.OnClickListener {
            // The timer label is disabled while counting down, so clicks then do nothing; if the
            // label is missing, null == false is false and the resend goes through.
            if (tvResendTimer?.isEnabled == false) return@OnClickListener
            Toast.makeText(this, "Sending OTP to +91 $phone...", Toast.LENGTH_SHORT).show()
            // Only a failure is reported here; on success the sheet that is already open stays as
            // it is.
            SmsOtpManager.generateAndSendRealOtp(this, phone) { sent, message, _ ->
                if (!sent) runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
            }
            startResendTimer(tvResendTimer)
        }
        tvResendTimer?.setOnClickListener(resendOtp)
        // The separate resend button shares this listener, so it is also gated by the timer
        // label's state.
        dialogView.findViewById<TextView?>(R.id.btnResendOtp)?.setOnClickListener(resendOtp)

        // Verify code click
        btnVerifyOtp?.setOnClickListener {
            val userOtp = etOtpInput?.text?.toString()?.trim() ?: ""
            if (userOtp.length < 6) {
                Toast.makeText(this, "Please enter full 6-digit OTP", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (SmsOtpManager.verifyOtp(userOtp)) {
                Toast.makeText(this, "✅ OTP Verified Successfully!", Toast.LENGTH_SHORT).show()
                // Stopping the timer first keeps it from ticking on views of the sheet being
                // dismissed.
                countDownTimer?.cancel()
                bottomSheetDialog.dismiss()

                // Save login state and phone
                LocationBottomSheetManager.setUserPhone(this, phone)
                LocationBottomSheetManager.setLoggedIn(this, true)

                proceedToCustomerHome()
            } else {
                Toast.makeText(this, "❌ Incorrect OTP Code. Try again!", Toast.LENGTH_SHORT).show()
            }
        }

        bottomSheetDialog.setContentView(dialogView)
        bottomSheetDialog.show()
    }

    private fun startResendTimer(tvResendTimer: TextView?) {
        // Cancelling first means a restart in the middle of a countdown never leaves two timers
        // writing to the same label.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, padded to two digits: 9500 ms gives 9 and shows 00:09, while
                // 42000 ms gives 42 and shows 00:42.
                val seconds = millisUntilFinished / 1000
                tvResendTimer?.text = "Resend OTP in 00:${if (seconds < 10) "0$seconds" else seconds}"
                // The resend listener checks this disabled state, so it is set again on every tick
                // and cleared only in onFinish.
                tvResendTimer?.isEnabled = false
                tvResendTimer?.setTextColor(Color.parseColor("#94A3B8"))
            }

            override fun onFinish() {
                tvResendTimer?.text = "Didn't receive OTP? Resend OTP Now"
                tvResendTimer?.isEnabled = true
                tvResendTimer?.setTextColor(Color.parseColor("#582CAD"))
            }
        }.start()
    }

    private fun showChooseLanguageBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_choose_language, null)

        val cardEnglish = dialogView.findViewById<MaterialCardView?>(R.id.cardLangEnglish)
        val cardHindi = dialogView.findViewById<MaterialCardView?>(R.id.cardLangHindi)
        val cardBengali = dialogView.findViewById<MaterialCardView?>(R.id.cardLangBengali)

        dialogView.findViewById<MaterialCardView?>(R.id.btnCloseLanguageDialog)?.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        // Each choice saves a language code and then recreates the activity, whose onCreate calls
        // applySavedLanguage with the new value.
        cardEnglish?.setOnClickListener {
            LanguageManager.setLanguage(this, "en")
            bottomSheetDialog.dismiss()
            recreate() // Recreate the UI to show translated strings
        }

        cardHindi?.setOnClickListener {
            LanguageManager.setLanguage(this, "hi")
            bottomSheetDialog.dismiss()
            recreate() // Recreate the UI to show translated strings
        }

        cardBengali?.setOnClickListener {
            LanguageManager.setLanguage(this, "bn")
            bottomSheetDialog.dismiss()
            recreate() // Recreate the UI to show translated strings
        }

        bottomSheetDialog.setContentView(dialogView)
        bottomSheetDialog.show()
    }

    private fun proceedToCustomerHome() {
        val intent = Intent(this, CustomerHomeActivity::class.java)
        startActivity(intent)
        // Finishing removes login from the back stack, so pressing back on home does not return
        // here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from updating a label after the activity is gone.
        countDownTimer?.cancel()
    }
}
