/*
 * Sends the cart to the server's checkout endpoint as an order and moves the cart screen on based
 * on the reply. invoke builds a JSON body from the items and shipping fields, POSTs it, and parses
 * the response. It does blocking network I/O, so it must run off the main thread, and it posts
 * every UI change to activity.mainHandler. On success it clears the cart and opens
 * OrderStatusActivity; on any failure it hides the loading overlay and shows a toast.
 */
package com.evdelin.customerapp

import android.content.Intent
import android.view.View
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

internal class PlaceOrderAction(
    private val address: String,
    private val city: String,
    private val pincode: String,
    private val activity: CartActivity,
    private val utrNumber: String,
    private val items: List<CartItem>,
    private val fullName: String,
    private val phone: String,
) : () -> Unit {

    override fun invoke() {
        try {
            val fullAddress = "$address, $city - $pincode"
            // Maps the selected payment code to a readable label. Any code other than the two
            // direct ones becomes cash on delivery.
            val paymentMethodLabel = when (activity.selectedPaymentMethod) {
                "upi_direct" -> "Direct UPI (PhonePe/GPay 0% Fee)"
                "netbanking_direct" -> "Direct Bank Transfer (UTR: $utrNumber)"
                else -> "Cash on Delivery"
            }

            val reqObj = JSONObject()
            val itemsJson = JSONArray()
            for (item in items) {
                val itemObj = JSONObject()
                itemObj.put("product_id", item.productId)
                // An item without a variant reuses its product id, and the value is sent under
                // both snake_case and camelCase keys.
                val variantIdValue = item.variantId ?: item.productId
                itemObj.put("variant_id", variantIdValue)
                itemObj.put("variantId", variantIdValue)
                itemObj.put("quantity", item.quantity)
                itemObj.put("unit_price", item.price)
                itemsJson.put(itemObj)
            }
            reqObj.put("items", itemsJson)
            reqObj.put("customerName", fullName)
            reqObj.put("customerPhone", phone)
            reqObj.put("shippingAddress", fullAddress)
            reqObj.put("paymentMethod", paymentMethodLabel)

            // Shipping details are sent twice: once as the flat shippingAddress string above and
            // once as this structured object, whose state is always Maharashtra.
            val shippingAddrObj = JSONObject()
            shippingAddrObj.put("full_name", fullName)
            shippingAddrObj.put("phone", phone)
            shippingAddrObj.put("address_line1", address)
            shippingAddrObj.put("city", city)
            shippingAddrObj.put("pincode", pincode)
            shippingAddrObj.put("state", "Maharashtra")
            shippingAddrObj.put("address", fullAddress)

            reqObj.put("shipping_address", shippingAddrObj)
            reqObj.put("payment_method", activity.selectedPaymentMethod)
            reqObj.put("utr_number", utrNumber)

            val baseDomain = HomeBuilderSyncManager.activeBaseUrl
            val endpointUrl = URL("$baseDomain/api/orders/checkout")
            val connection = endpointUrl.openConnection() as HttpURLConnection
            HomeBuilderSyncManager.configureSslIfNeeded(connection)
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/json")
            connection.connectTimeout = 12000
            connection.readTimeout = 15000
            // doOutput must be set before outputStream is used, or the POST body cannot be
            // written.
            connection.doOutput = true

            OutputStreamWriter(connection.outputStream).use { writer ->
                writer.write(reqObj.toString())
            }

            val responseCode = connection.responseCode
            // Non-2xx replies are read from errorStream so the server's JSON message can still be
            // shown.
            val inputStream = if (responseCode in 200..299) connection.inputStream else connection.errorStream
            val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            val responseText = reader.use { it.readText() }

            // A body that is not a JSON object throws JSONException, and the catch below reports
            // it as a network error.
            val resJson = JSONObject(responseText)
            // Success needs a 2xx code and must not carry success:false. A 2xx reply that omits
            // success counts as success.
            val success = responseCode in 200..299 && resJson.optBoolean("success", true)

            if (success) {
                val orderObj = resJson.optJSONObject("order") ?: JSONObject()
                // Without an order_number, the fallback uses the current millis modulo 100000. For
                // example, 1700000012345 gives GT-ORD-12345, and leading zeros are dropped.
                val orderNumber = orderObj.optString("order_number", "GT-ORD-" + (System.currentTimeMillis() % 100000))
                // A missing total falls back to the local cart total. That default is read here,
                // before clearCart runs below.
                val totalAmount = orderObj.optDouble("total_amount", MarketplaceCartManager.getCartTotal(activity))

                // The cart is cleared and the screen finished only after the server confirms, and
                // both steps run on the main thread.
                activity.mainHandler.post {
                    activity.cartLoadingOverlay.visibility = View.GONE
                    MarketplaceCartManager.clearCart(activity)
                    val intent = Intent(activity, OrderStatusActivity::class.java)
                    intent.putExtra("orderNumber", orderNumber)
                    intent.putExtra("totalAmount", totalAmount)
                    activity.startActivity(intent)
                    activity.finish()
                }
            } else {
                val errorMessage = resJson.optString("message", "Could not complete order. Please retry.")
                activity.mainHandler.post {
                    activity.cartLoadingOverlay.visibility = View.GONE
                    Toast.makeText(activity, "Order failed: $errorMessage", Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {
            // Any exception from connecting, streaming or parsing ends here and hides the overlay,
            // just as a server rejection does. A null message shows as "null".
            e.printStackTrace()
            activity.mainHandler.post {
                activity.cartLoadingOverlay.visibility = View.GONE
                Toast.makeText(activity, "Network error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
