package com.evdelin.customerapp

import android.view.View
import org.json.JSONArray

/**
 * Holds the values of one item, so each view's click passes its own variant id and prices along.
 */
class ProductDetailClickListener(
    private val activity: ProductDetailActivity,
    private val variantId: Int,
    private val variantName: String,
    private val price: Double,
    private val mrp: Double,
    private val allVariants: JSONArray,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // v is the view that was clicked.
        ProductDetailActivity.handleItemClick(activity, variantId, variantName, price, mrp, allVariants, v)
    }
}
