/*
 * Tests the cart screen: totals, the UPI payment intent, placing an order against the stub shop
 * server, refusals of bad input, and the empty state. Items are added through
 * MarketplaceCartManager on the application context before the activity is built, so the screen
 * starts with them already in place. Helpers fill the five delivery fields and tap views by their
 * text. The two order tests start the stub servers themselves; the clearing test needs none.
 */
package com.evdelin.customerapp

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CartActivityTest {
    /**
     * Each test item has its mrp equal to its price, a quantity of 1 and the title "P" followed by
     * its id.
     */
    private fun item(productId: Int, price: Double, variantId: Int? = null) =
        CartItem(productId = productId, variantId = variantId, title = "P$productId", price = price, mrp = price, quantity = 1, imageUrl = "")

    private fun openCart(vararg items: CartItem): CartActivity {
        items.forEach { MarketplaceCartManager.addToCart(RuntimeEnvironment.getApplication(), it) }
        return Robolectric.buildActivity(CartActivity::class.java).setup().get()
    }

    private fun CartActivity.fill(name: String = "Asha Rao", phone: String = "9876543210") {
        val values = mapOf(R.id.etCartFullName to name, R.id.etCartPhone to phone, R.id.etCartAddress to "12 Lake Road",
            R.id.etCartCity to "Pune", R.id.etCartPincode to "411001")
        values.forEach { (id, v) -> findViewById<EditText>(id).setText(v) }
    }

    /**
     * Searches the whole window for the text, so buttons anywhere on the screen can be tapped.
     */
    private fun CartActivity.click(text: String) = TestSupport.findByText(window.decorView, text)!!.performClick()

    @Test
    fun ordersTheCartByUpiAndShowsTheServersOrder() {
        TestSupport.startServers().use { stubs ->
            val cart = openCart(item(3211, 35.0), item(3614, 380.0, 512))
            // The first "+" raises the first item to quantity 2: 2 × 35 + 380 = 450, shown as "To
            // Pay: ₹450".
            cart.click("+")
            assertTrue(TestSupport.texts(cart).contains("To Pay: ₹450"))

            cart.click("UPI (")
            cart.findViewById<View>(R.id.btnPayGPay).performClick()
            val upi = shadowOf(cart).nextStartedActivity
            assertEquals("com.google.android.apps.nbu.paisa.user", upi.`package`)
            assertEquals("upi://pay?pa=evdelinmart%40upi&pn=Evdelin%20Mart&am=450.00&cu=INR&tn=Grocery%20order", upi.dataString)

            cart.fill()
            cart.click("Place Order")
            // The order is placed in the background; peekNextStartedActivity waits without taking
            // the intent, so the status intent can still be read below.
            TestSupport.waitFor { shadowOf(cart).peekNextStartedActivity() != null }
            // Exactly one order reached the stub shop, carrying upi_direct and quantity 2;
            // afterwards the cart is empty and the screen finishes.
            val order = stubs.shop.orders().single()
            assertEquals("upi_direct", order.getString("payment_method"))
            assertEquals(2, order.getJSONArray("items").getJSONObject(0).getInt("quantity"))
            assertEquals(0, MarketplaceCartManager.getCartCount(cart))
            assertTrue(cart.isFinishing)

            val statusIntent = shadowOf(cart).nextStartedActivity
            // The status screen is built from the very intent the cart started and shows the
            // server's order number and the total.
            val status = Robolectric.buildActivity(OrderStatusActivity::class.java, statusIntent).setup().get()
            val shown = TestSupport.texts(status)
            assertTrue(shown.containsAll(listOf("EVD-ORD-00001", "₹450")))
            status.findViewById<Button>(R.id.btnOrderStatusContinueShopping).performClick()
            val home = shadowOf(status).nextStartedActivity
            assertEquals(CustomerHomeActivity::class.java.name, home.component!!.className)
            // Continue Shopping opens home with FLAG_ACTIVITY_CLEAR_TOP set and finishes the
            // status screen.
            assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
            assertTrue(status.isFinishing)
        }
    }

    @Test
    fun refusesIncompleteFormsMissingUtrAndServerRefusals() {
        TestSupport.startServers().use { stubs ->
            val cart = openCart(item(3211, 35.0), item(9999, 10.0))
            // An empty name is refused before any request is made.
            cart.fill(name = "")
            cart.click("Place Order")
            assertEquals("Please fill in all delivery details", ShadowToast.getTextOfLatestToast())

            cart.fill()
            cart.click("Bank Transfer")
            cart.click("Place Order")
            // Bank transfer requires a UTR, and the refusal happens before loading starts, so the
            // overlay stays hidden.
            assertEquals("Enter the UTR number of your bank transfer", ShadowToast.getTextOfLatestToast())
            assertEquals(View.GONE, cart.cartLoadingOverlay.visibility)

            cart.findViewById<EditText>(R.id.etBankUtrNumber).setText("UTR123456789")
            cart.click("Place Order")
            // With a UTR entered the overlay shows while the request runs, and the test waits for
            // it to hide again.
            assertEquals(View.VISIBLE, cart.cartLoadingOverlay.visibility)
            TestSupport.waitFor { cart.cartLoadingOverlay.visibility == View.GONE }
            assertEquals("Order failed: Unknown product 9999", ShadowToast.getTextOfLatestToast())
            // A refused order keeps both items in the cart, records no order and opens no screen.
            assertEquals(2, MarketplaceCartManager.getCartCount(cart))
            assertTrue(stubs.shop.orders().isEmpty())
            assertNull(shadowOf(cart).nextStartedActivity)
        }
    }

    @Test
    fun clearingShowsTheEmptyStateWhoseShopNowOpensTheStore() {
        val cart = openCart(item(3211, 35.0))
        cart.click("Clear Cart")
        // Clearing the cart shows the empty layout and hides the bottom action bar.
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.layoutEmptyCart).visibility)
        assertEquals(View.GONE, cart.findViewById<View>(R.id.cartBottomActionBar).visibility)
        cart.click("Shop Now")
        assertEquals(GroceryStoreActivity::class.java.name, shadowOf(cart).nextStartedActivity.component!!.className)
    }
}
