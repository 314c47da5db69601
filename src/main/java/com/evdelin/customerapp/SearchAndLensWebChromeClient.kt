/*
 * Reflects WebView page-load progress and page titles in the given progress bar and title view.
 */
package com.evdelin.customerapp

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

class SearchAndLensWebChromeClient(
    private val progressBar: ProgressBar,
    private val tvTitle: TextView
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progressBar.progress = newProgress
        // The bar shows while a load is below 100 and is hidden once it completes.
        progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }

    override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
        super.onReceivedTitle(view, pageTitle)
        // A null or blank title leaves the previously shown title in place.
        if (!pageTitle.isNullOrBlank()) {
            tvTitle.text = pageTitle
        }
    }
}
