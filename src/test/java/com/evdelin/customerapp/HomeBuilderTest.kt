/*
 * Checks how CustomerHomeActivity builds its home from the home-builder settings fetched from the
 * stub servers: the sticky top with its header and tint, the dynamic sections and what their taps
 * open, the offers carousel's timing, the bottom bar when the fetch fails, and the launcher icon
 * sync. Each test builds a fresh activity and then drives the main looper, through
 * TestSupport.waitFor or ShadowLooper, because the settings arrive from a worker thread and the
 * carousels tick on delayed posts. Started screens are popped from the activity shadow's queue of
 * started intents.
 */
package com.evdelin.customerapp

import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Robolectric runs the activities inside the JVM, and the main looper only moves when a test idles
 * it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeBuilderTest {
    /**
     * Waits for the "Deals for you" text under the dynamic container, taken as the sign that the
     * settings reply has been laid out, before any section is read.
     */
    private fun built(home: CustomerHomeActivity): View {
        val dynamic = home.findViewById<View>(R.id.containerDynamicHomeSections)
        TestSupport.waitFor { TestSupport.findByText(dynamic, "Deals for you") != null }
        return dynamic
    }

    /**
     * Clicks the parent of the first visible label that contains the text, since that container
     * holds the click listener, and pops the next started intent, so each call uses up one intent.
     * A missing label throws on !!.
     */
    private fun openedBy(home: CustomerHomeActivity, text: String) =
        (TestSupport.findByText(home.window.decorView, text)!!.parent as View).performClick().let { shadowOf(home).nextStartedActivity }

    @Test
    fun homeIsBuiltFromTheSettings() {
        // use closes both stub servers when the block ends, even when an assertion fails.
        TestSupport.startServers().use {
            val home = Robolectric.buildActivity(CustomerHomeActivity::class.java).setup().get()
            val sticky = home.findViewById<ViewGroup>(R.id.containerStickyTopSections)
            val dynamic = built(home)
            // Child 0 of the sticky container must be the header view tagged customer_header.
            // Child 1 is not checked.
            assertEquals("customer_header", sticky.getChildAt(0).tag)
            assertEquals("Fresh groceries at your door", TestSupport.texts(sticky.getChildAt(2)).first())
            assertTrue(TestSupport.texts(dynamic).containsAll(listOf("Explore", "Pharmacy", "Offers", "Green Valley", "Robusta Baby Banana", "Wheat Atta")))

            // The hero banner's image (green) tints the top.
            TestSupport.waitFor { sticky.background != null }
            // Advances the main looper clock by 500 ms after the background appears, so any
            // delayed tint steps run before the first gradient color is read.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            val top = (sticky.background as GradientDrawable).colors!![0]
            // Green must exceed both red and blue, so a neutral or default tint fails.
            assertTrue(Color.green(top) > Color.red(top) && Color.green(top) > Color.blue(top))

            (TestSupport.findByText(dynamic, "Staples")!!.parent as View).performClick()
            // Tapping the Staples entry filters the grid in place: Wheat Atta stays and the banana
            // goes, and no new screen opens.
            assertTrue("Wheat Atta" in TestSupport.texts(dynamic) && "Robusta Baby Banana" !in TestSupport.texts(dynamic))
            val detail = openedBy(home, "Wheat Atta")
            assertEquals(ProductDetailActivity::class.java.name, detail.component?.className)
            // The id comes from the product key "s1": "s1".hashCode() is 115 × 31 + 49 = 3614, and
            // abs keeps it at 3614.
            assertEquals(abs("s1".hashCode()), detail.getIntExtra("productId", 0))
            assertEquals(PharmacyActivity::class.java.name, openedBy(home, "Pharmacy").component?.className)
        }
    }

    @Test
    fun carouselTicksMoveTheIndexAndIndicatorsAndResumeAfterAway() {
        TestSupport.startServers().use {
            val controller = Robolectric.buildActivity(CustomerHomeActivity::class.java).setup()
            val home = controller.get()
            built(home)
            // Offers: ping-pong every 3 s, pill indicators (the current one is the widest).
            val card = TestSupport.findByText(home.window.decorView, "Flat 20% off")!!.parent as View
            // The pill row is the second child of the view three parents above the card. current()
            // picks the widest pill; maxByOrNull keeps the first of equal widths and gives null
            // when there are no pills.
            val pills = ((card.parent.parent as View).parent as ViewGroup).getChildAt(1) as ViewGroup
            fun current() = (0 until pills.childCount).maxByOrNull { pills.getChildAt(it).layoutParams.width }
            // Each 3000 ms idle runs one tick. From 0 the index goes 1, 2, then back to 1, 0, so 2
            // is the last index and the direction reverses at each end.
            val seen = (1..4).map { ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS); current() }
            assertEquals(listOf(1, 2, 1, 0), seen)

            // A banner opens its screen and its carousel waits until the home shows again.
            card.performClick()
            assertEquals(GroceryStoreActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
            // After a banner has opened another screen, a further 3 s brings no tick, and the
            // index stays at 0.
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS)
            assertEquals(0, current())
            MarketplaceCartManager.addToCart(home, CartItem(productId = 7, title = "Tea", price = 10.0, mrp = 12.0, quantity = 2, imageUrl = ""))
            // Pausing and resuming shows the home again. The carousel restarts, and the cart label
            // counts the quantity 2 of the single item added.
            controller.pause().resume()
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS)
            assertEquals(1, current())
            assertTrue("Cart (2)" in TestSupport.texts(home))
        }
    }

    @Test
    fun failedSettingsFetchLeavesTheBottomBarWorking() {
        // Port 1 on the loopback address refuses the connection, so the settings fetch fails
        // without any stub server. The URL is global and stays set until the next startServers
        // call.
        HomeBuilderSyncManager.activeBaseUrl = "http://127.0.0.1:1"
        val home = Robolectric.buildActivity(CustomerHomeActivity::class.java).setup().get()
        // Gives the background fetch time to fail before idle() runs whatever it posted to the
        // main thread.
        Thread.sleep(300)
        TestSupport.idle()
        assertEquals(0, home.findViewById<ViewGroup>(R.id.containerDynamicHomeSections).childCount)
        home.findViewById<View>(R.id.navBtnCart).performClick()
        assertEquals(CartActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun homeSyncsTheLauncherLogoIntoTheLauncherIcon() {
        TestSupport.startServers().use {
            val home = Robolectric.buildActivity(CustomerHomeActivity::class.java).setup().get()
            val alias = ComponentName(home, "${home.packageName}.CustomerSplashActivityAlias1")
            // The alias is switched after a background step, so the test polls until the package
            // manager reports it enabled.
            TestSupport.waitFor { home.packageManager.getComponentEnabledSetting(alias) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }
            // The shortcut is set as the dynamic one, then pinned (Robolectric moves it to the pinned list).
            val shortcuts = home.getSystemService(ShortcutManager::class.java).let { it.dynamicShortcuts + it.pinnedShortcuts }
            assertEquals(listOf("dynamic_tenant_app_launcher_icon"), shortcuts.map { it.id })
            // The shortcut opens a component that the toggle leaves enabled.
            val target = shortcuts.first().intent!!.component!!
            // Tapping the shortcut only works if its target component is not disabled by the alias
            // toggle.
            assertTrue(home.packageManager.getComponentEnabledSetting(target) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
        }
    }
}
