package com.evdelin.customerapp

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import org.json.JSONObject

/** Makes one-time login codes, sends them by SMS through the gateway and checks what the user types. */
object SmsOtpManager {
    /** The SMS gateway's send endpoint: a setting, so a run or a test can point it at its own gateway. */
    var gatewayUrl: String = "https://sms-gateway.example/sms/send"

    private val random = SecureRandom()

    @Volatile
    private var lastOtp: String? = null

    /**
     * Makes a new 6-digit code (replacing any earlier one) and sends it to [phone] on a worker thread.
     * [onResult] runs on that worker thread with (sent, a message for the user, the error or null).
     */
    fun generateAndSendRealOtp(context: Context, phone: String, onResult: (Boolean, String, String?) -> Unit) {
        val otp = random.nextInt(1_000_000).toString().padStart(6, '0')
        lastOtp = otp
        val appName = context.applicationInfo.loadLabel(context.packageManager)
        Thread {
            try {
                val body = JSONObject()
                    .put("phone", phone)
                    .put("message", "$otp is your $appName login code. Do not share it with anyone.")
                val conn = URL(gatewayUrl).openConnection() as HttpURLConnection
                HomeBuilderSyncManager.configureSslIfNeeded(conn)
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json")
                conn.connectTimeout = 8000
                conn.readTimeout = 8000
                conn.doOutput = true
                conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
                val status = conn.responseCode
                if (status in 200..299) {
                    onResult(true, "OTP sent to $phone", null)
                } else {
                    val error = conn.errorStream?.bufferedReader()?.use { it.readText() } ?: "HTTP $status"
                    onResult(false, "Could not send OTP", error)
                }
            } catch (e: Exception) {
                onResult(false, "Could not send OTP", e.toString())
            }
        }.start()
    }

    /** True when [code] is the last code made; a matched code is used up. */
    fun verifyOtp(code: String): Boolean {
        val expected = lastOtp ?: return false
        if (code.trim() != expected) return false
        lastOtp = null
        return true
    }
}
