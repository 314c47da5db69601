/*
 * Checks whether a typed pincode can be delivered to and shows the result in the product page's
 * pincode result text. invoke makes a blocking HTTP request, reads a JSON reply, and posts every
 * view change through the activity's main handler, so the views are changed only on that handler's
 * thread.
 */
package com.evdelin.customerapp

import android.graphics.Color
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

internal class CheckDeliveryPincodeAction(private val pin: String, private val activity: ProductDetailActivity) : () -> Unit {
    override fun invoke() {
        try {
            // The pin is URL-encoded so spaces or symbols in user input cannot break the query
            // string.
            val urlStr = HomeBuilderSyncManager.activeBaseUrl + "/api/check-delivery?pincode=" + URLEncoder.encode(pin, "UTF-8")
            val url = URL(urlStr)
            val conn = url.openConnection() as HttpURLConnection
            HomeBuilderSyncManager.configureSslIfNeeded(conn)
            conn.connectTimeout = 6000
            conn.readTimeout = 6000
            val resp = conn.inputStream.bufferedReader().use { it.readText() }
            val obj = JSONObject(resp)
            // A reply without the flag counts as serviceable and shows the green delivery message.
            val isServiceable = obj.optBoolean("isServiceable", true)
            val deliveryMsg = obj.optString("estimatedDelivery", "Delivery Available")
            activity.mainHandler.post {
                if (isServiceable) {
                    activity.tvPincodeResult.text = "⚡ $deliveryMsg - Free Delivery"
                    activity.tvPincodeResult.setTextColor(Color.parseColor("#16A34A"))
                } else {
                    activity.tvPincodeResult.text = "❌ Not deliverable to $pin"
                    activity.tvPincodeResult.setTextColor(Color.parseColor("#EF4444"))
                }
            }
        } catch (e: Exception) {
            activity.mainHandler.post {
                activity.tvPincodeResult.text = "⚠️ Could not check delivery to $pin. Try again"
                activity.tvPincodeResult.setTextColor(Color.parseColor("#EF4444"))
            }
        }
    }
}
