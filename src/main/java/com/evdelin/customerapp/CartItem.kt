/*
 * Holds one cart entry: product, optional variant and vendor, prices, image and a changeable
 * quantity.
 */
package com.evdelin.customerapp

data class CartItem(
    val productId: Int,
    val variantId: Int? = null,
    val title: String,
    val variantName: String? = null,
    val price: Double,
    val mrp: Double,
    var quantity: Int,
    val imageUrl: String,
    val vendorId: Int? = null
)
