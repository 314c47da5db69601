/*
 * Fetches server search results for a query and adds them as product rows to an open search
 * dialog. invoke makes a blocking HTTP call on the thread that runs it, parses the products array
 * into SearchProductItem values, and only then switches to the UI thread to append rows through
 * SearchAndLensManager.appendProductRow. The addedProductIds set and the selection callback are
 * passed through unchanged to each row append. Any exception, a non-200 status or an empty array
 * ends the task with nothing shown.
 */
package com.evdelin.customerapp

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import com.evdelin.customerapp.SearchAndLensManager.SearchProductItem
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

class SearchResultsTask(
    private val query: String,
    private val activity: Activity,
    private val dialog: Dialog,
    private val addedProductIds: MutableSet<String>,
    private val resultsContainer: LinearLayout,
    private val onItemSelected: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        try {
            // The query is URL-encoded so spaces and non-ASCII text survive as the q parameter.
            val encQuery = URLEncoder.encode(query, "UTF-8")
            val urlStr = "${HomeBuilderSyncManager.getActiveBaseUrl()}/api/search?q=$encQuery"
            val conn = URL(urlStr).openConnection() as HttpURLConnection
            HomeBuilderSyncManager.configureSslIfNeeded(conn)
            conn.connectTimeout = 6000
            conn.readTimeout = 6000
            if (conn.responseCode == 200) {
                val resp = BufferedReader(InputStreamReader(conn.inputStream)).use { it.readText() }
                val json = JSONObject(resp)
                val prods = json.optJSONArray("products")
                if (prods != null && prods.length() > 0) {
                    val serverItems = ArrayList<SearchProductItem>()
                    for (i in 0 until prods.length()) {
                        val p = prods.getJSONObject(i)
                        val sId = p.optString("id", "")
                        val sTitle = p.optString("title", "")
                        val sUnit = p.optString("unit", "1 Unit")
                        // The price falls back to selling_price and then to 0.0, and mrp defaults
                        // to that price, which gives no discount.
                        val sPrice = p.optDouble("price", p.optDouble("selling_price", 0.0))
                        val sMrp = p.optDouble("mrp", sPrice)
                        var sDisc = p.optString("discount", "")
                        val sImg = p.optString("image_url", p.optString("image", ""))
                        val sBrand = p.optString("brand", "Fresh Grocery")
                        val sVid = p.optString("video_url", "https://media.example/videos/grocery_demo.mp4")

                        // Items without a title or with a price of zero or less are skipped.
                        if (sTitle.isNotEmpty() && sPrice > 0) {
                            if (sDisc.isEmpty()) {
                                // Worked example: an mrp of 50 and a price of 40 give (10 / 50 *
                                // 100).toInt() = 20, so "20% OFF". When mrp is not above the price
                                // the label stays empty.
                                sDisc = if (sMrp > sPrice) "${((sMrp - sPrice) / sMrp * 100).toInt()}% OFF" else ""
                            }
                            serverItems.add(SearchProductItem(sId, sTitle, sUnit, sPrice, sMrp, sDisc, "4.5 ★", sImg, videoUrl = sVid, brand = sBrand))
                        }
                    }

                    if (serverItems.isNotEmpty()) {
                        activity.runOnUiThread {
                            // The dialog may have been dismissed while the request ran, so rows
                            // are added only while it is still showing.
                            if (dialog.isShowing) {
                                for (sItem in serverItems) {
                                    SearchAndLensManager.appendProductRow(addedProductIds, activity, resultsContainer, dialog, onItemSelected, sItem)
                                }
                            }
                        }
                    }
                }
            }
            conn.disconnect()
        } catch (_: Exception) {}
    }
}
