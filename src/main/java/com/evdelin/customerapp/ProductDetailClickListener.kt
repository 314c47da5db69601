package com.evdelin.customerapp

import android.view.View
import org.json.JSONArray

/**
 * Holds the values of one item, so each view's click passes its own index and prices along.
 */
class ProductDetailClickListener(
    private val activity: ProductDetailActivity,
    private val index: Int,
    private val title: String,
    private val price: Double,
    private val mrp: Double,
    private val items: JSONArray,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // v is the view that was clicked.
        ProductDetailActivity.handleItemClick(activity, index, title, price, mrp, items, v)
    }
}
