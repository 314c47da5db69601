/*
 * Holds one product tile's display data; rating and discount are kept as strings.
 */
package com.evdelin.customerapp

data class GridProduct(val id: Int, val title: String, val brand: String, val price: Double, val mrp: Double, val image: String, val rating: String, val discount: String)
