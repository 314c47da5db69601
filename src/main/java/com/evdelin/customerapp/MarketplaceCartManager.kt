/*
 * Keeps the cart as one JSON array string in private SharedPreferences. Every mutating call reads
 * the whole list, changes it in memory, and writes the whole array back. There is no cached copy,
 * so each call reflects what was last saved. An item is identified by the pair of productId and
 * variantId.
 */
package com.evdelin.customerapp

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

object MarketplaceCartManager {

    /**
     * Renaming either constant loses carts that are already saved.
     */
    private const val PREFS_NAME = "marketplace_cart_prefs"
    private const val KEY_CART = "cart_items_json"

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * getCartItems(context) - Returns a list of all items currently stored in the cart.
     */
    fun getCartItems(context: Context): MutableList<CartItem> {
        val items = mutableListOf<CartItem>()
        // With no saved cart, the default "[]" gives an empty list.
        val jsonStr = getPrefs(context).getString(KEY_CART, "[]") ?: "[]"
        // If an entry fails to parse, for example because productId is missing, the loop stops.
        // Only the items parsed before it are returned.
        try {
            val arr = JSONArray(jsonStr)
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                items.add(
                    CartItem(
                        productId = obj.getInt("productId"),
                        variantId = if (obj.has("variantId") && !obj.isNull("variantId")) obj.getInt("variantId") else null,
                        title = obj.optString("title", "Product"),
                        variantName = if (obj.has("variantName") && !obj.isNull("variantName")) obj.getString("variantName") else null,
                        price = obj.optDouble("price", 0.0),
                        mrp = obj.optDouble("mrp", obj.optDouble("price", 0.0)),
                        quantity = obj.optInt("quantity", 1),
                        imageUrl = obj.optString("imageUrl", ""),
                        vendorId = if (obj.has("vendorId") && !obj.isNull("vendorId")) obj.getInt("vendorId") else null
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return items
    }

    /**
     * saveCartItems(context, items) - Persists list of cart items to SharedPreferences.
     */
    fun saveCartItems(context: Context, items: MutableList<CartItem>) {
        val arr = JSONArray()
        for (item in items) {
            val obj = JSONObject().apply {
                put("productId", item.productId)
                // A missing id is written as an explicit JSON null, so the key is always present
                // when the entry is read back.
                if (item.variantId != null) put("variantId", item.variantId) else put("variantId", JSONObject.NULL)
                put("title", item.title)
                put("variantName", item.variantName ?: JSONObject.NULL)
                put("price", item.price)
                put("mrp", item.mrp)
                put("quantity", item.quantity)
                put("imageUrl", item.imageUrl)
                if (item.vendorId != null) put("vendorId", item.vendorId) else put("vendorId", JSONObject.NULL)
            }
            arr.put(obj)
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the next getCartItems sees this list.
        getPrefs(context).edit().putString(KEY_CART, arr.toString()).apply()
    }

    /**
     * addToCart(context, newItem) - Adds an item. If it already exists, increments quantity.
     */
    fun addToCart(context: Context, newItem: CartItem) {
        val items = getCartItems(context)
        // A null variantId matches only another null. The same product with two variants makes two
        // lines.
        val existing = items.firstOrNull { it.productId == newItem.productId && it.variantId == newItem.variantId }
        if (existing != null) {
            // Quantities add up. For example, adding 2 to an existing 3 stores 5.
            existing.quantity += newItem.quantity
        } else {
            items.add(newItem)
        }
        saveCartItems(context, items)
    }

    /**
     * updateQuantity(context, productId, variantId, quantity) - Sets the quantity of an existing item.
     * If quantity is 0 or less, removes item from cart.
     */
    fun updateQuantity(context: Context, productId: Int, variantId: Int?, quantity: Int) {
        val items = getCartItems(context)
        // When nothing matches, the method returns without saving.
        val existing = items.firstOrNull { it.productId == productId && it.variantId == variantId }
        if (existing != null) {
            if (quantity <= 0) {
                items.remove(existing)
            } else {
                existing.quantity = quantity
            }
            saveCartItems(context, items)
        }
    }

    /**
     * removeItem(context, productId, variantId) - Removes item entirely from cart.
     */
    fun removeItem(context: Context, productId: Int, variantId: Int?) {
        val items = getCartItems(context)
        // Removes every matching entry and saves, even when none matched.
        items.removeAll { it.productId == productId && it.variantId == variantId }
        saveCartItems(context, items)
    }

    /**
     * clearCart(context) - Empties entire cart.
     */
    fun clearCart(context: Context) {
        // Removing the key makes getCartItems fall back to an empty list.
        getPrefs(context).edit().remove(KEY_CART).apply()
    }

    /**
     * getCartCount(context) - Returns total sum of item quantities.
     */
    fun getCartCount(context: Context): Int {
        // For example, quantities of 2 and 3 give a count of 5.
        return getCartItems(context).sumOf { it.quantity }
    }

    /**
     * getCartTotal(context) - Returns total grand sum.
     */
    fun getCartTotal(context: Context): Double {
        // Uses price, not mrp. For example, 40 × 3 plus 25 × 2 gives 170.
        return getCartItems(context).sumOf { it.price * it.quantity }
    }
}
