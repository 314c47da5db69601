/*
 * Keeps http and https navigation inside the WebView and shows the new URL, while other schemes
 * are handed to the system as view intents.
 */
package com.evdelin.customerapp

import android.app.Activity
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

class SearchAndLensWebViewClient(
    private val tvUrl: TextView,
    private val activity: Activity
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        if (uri.scheme == "http" || uri.scheme == "https") {
            tvUrl.text = uri.toString()
            // Returning false lets the WebView load the page itself.
            return false
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
            return true
        } catch (_: Exception) {
            return false
        }
    }
}
