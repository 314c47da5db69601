/*
 * Drives the app's own activities under Robolectric against stub servers that are started fresh
 * before each test and closed after it. Each test builds an activity, acts on its views as a user
 * would, and then checks toasts, dialogs, started intents and saved state. Work that finishes off
 * the main thread, such as logo caching, OTP sending and server fetches, is awaited with
 * TestSupport.waitFor. Delayed routing, countdowns and animations are moved forward by idling the
 * main looper for a set time. Saved state is read back through LocationBottomSheetManager,
 * LanguageManager and MarketplaceCartManager to confirm what a screen stored.
 */
package com.evdelin.customerapp

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The app's own screens: launch, login, language, grocery, product, rooms, pharmacy, canteen. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    /**
     * Holds the running stub servers for the current test; the OTP test reads stubs.sms to find
     * the codes that were sent to a phone.
     */
    private lateinit var stubs: TestSupport.Stubs

    /**
     * Every test starts its own servers, so messages and orders recorded in one test cannot leak
     * into the next.
     */
    @Before fun setUp() { stubs = TestSupport.startServers() }

    /**
     * Closing the servers here lets the next test's setUp start a new set.
     */
    @After fun tearDown() = stubs.close()

    @Test
    fun launchSyncsTheLogoAndRoutesByLoginState() {
        val splash = Robolectric.buildActivity(CustomerSplashActivity::class.java).setup().get()
        val cached = File(splash.filesDir, "cached_splash_logo.png")
        // The splash caches the logo into filesDir in the background; waiting for the file keeps
        // the routing checks from racing that download.
        TestSupport.waitFor { cached.exists() }
        // Idling 2.2 seconds lets the splash's delayed routing run; with no login flag saved, it
        // opens the login screen and finishes itself.
        ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS)
        assertEquals(CustomerLoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // The second launch tests the other branch: the logged-in flag is saved in the same app
        // storage, so routing goes to the home screen instead.
        LocationBottomSheetManager.setLoggedIn(splash, true)
        val again = Robolectric.buildActivity(CustomerSplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS)
        assertEquals(CustomerHomeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginByOtpRefusesShortPhoneAndWrongCodeThenOpensHome() {
        val login = Robolectric.buildActivity(CustomerLoginActivity::class.java).setup().get()
        // A tap on the logo springs back to the server's 110% zoom.
        val logo = login.findViewById<ImageView>(R.id.ivLoginLogo)
        // The login logo is also cached from the server in the background, so the touch is only
        // sent once that file exists.
        TestSupport.waitFor { File(login.filesDir, "cached_login_logo.png").exists() }
        // DOWN then UP makes one full tap; idling one second lets the spring-back finish before
        // the scale is read.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1.1f, logo.scaleX, 0.001f)
        val phone = login.findViewById<EditText>(R.id.etPhoneNumber)
        val send = login.findViewById<Button>(R.id.btnSendOtp)
        // A five-digit number is refused before anything is sent, so only a toast appears and no
        // dialog is shown.
        phone.setText("98765")
        send.performClick()
        assertEquals("Please enter a valid 10-digit mobile number", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        phone.setText("9876543210")
        send.performClick()
        // With ten digits the OTP bottom sheet opens; waitFor polls because the sheet may appear
        // only after background work.
        TestSupport.waitFor { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The code is taken from the stub gateway's last message to this number by matching the
        // first six-digit run, which is how SmsOtpManager begins the message.
        val code = Regex("\\d{6}").find(stubs.sms.lastMessageTo("9876543210")!!)!!.value
        assertTrue(sheet.findViewById<TextView>(R.id.tvResendTimer)!!.text.startsWith("Resend OTP in 00:"))

        val otp = sheet.findViewById<EditText>(R.id.etRealOtpInput)!!
        val verify = sheet.findViewById<Button>(R.id.btnVerifyRealOtp)!!
        // A wrong code is chosen so it can never equal the real one: 111111 when the real code is
        // 000000, otherwise 000000.
        otp.setText(if (code == "000000") "111111" else "000000")
        verify.performClick()
        assertEquals("❌ Incorrect OTP Code. Try again!", ShadowToast.getTextOfLatestToast())
        // A failed check leaves the login flag unset.
        assertFalse(LocationBottomSheetManager.isUserLoggedIn(login))

        val timer = sheet.findViewById<TextView>(R.id.tvResendTimer)!!
        // Idling 60 seconds runs the resend countdown to its end, and the timer text turns into a
        // resend link.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals("Didn't receive OTP? Resend OTP Now", timer.text.toString())
        timer.performClick()
        // Tapping the link sends a second SMS, so the gateway's count for this number reaching 2
        // proves it went out; the countdown then restarts.
        TestSupport.waitFor { stubs.sms.messagesTo("9876543210").size == 2 }
        assertTrue(timer.text.startsWith("Resend OTP in 00:"))
        // SmsOtpManager keeps only the latest code, so from now on only the resent code can pass
        // verification.
        val resent = Regex("\\d{6}").find(stubs.sms.lastMessageTo("9876543210")!!)!!.value

        otp.setText(resent)
        verify.performClick()
        // The right code logs the user in, saves the phone number and opens the home screen.
        assertTrue(LocationBottomSheetManager.isUserLoggedIn(login))
        assertEquals("9876543210", LocationBottomSheetManager.getUserPhone(login))
        assertEquals(CustomerHomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun languageSheetSavesTheChoiceAndRelabels() {
        val controller = Robolectric.buildActivity(CustomerLoginActivity::class.java).setup()
        // Tapping Hindi saves the choice and recreates the activity; controller.get() is read
        // again after idling so the checks run on the new instance.
        controller.get().findViewById<MaterialButton>(R.id.btnLanguage).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.cardLangHindi)!!.performClick()
        TestSupport.idle()
        val recreated = controller.get()
        assertEquals("hi", LanguageManager.getLanguage(recreated))
        assertEquals("A हिंदी", recreated.findViewById<MaterialButton>(R.id.btnLanguage).text.toString())
        assertEquals("OTP भेजें", recreated.findViewById<Button>(R.id.btnSendOtp).text.toString())
    }

    @Test
    fun groceryStoreFiltersTilesAndOpensTheSubcategory() {
        val store = Robolectric.buildActivity(GroceryStoreActivity::class.java).setup().get()
        val sections = store.findViewById<View>(R.id.containerGrocerySections)
        // With an empty search, all three sections are listed.
        assertTrue(TestSupport.texts(sections).containsAll(listOf("Grocery & Kitchen", "Snacks & Drinks", "Fresh fruits")))
        val search = store.findViewById<EditText>(R.id.etGrocerySearch)
        search.setText("fruit")
        // Typing "fruit" keeps the "Grocery & Kitchen" heading because its "Fresh fruits" tile
        // matches; the filter over the shown texts must yield that heading first and then the
        // tile.
        assertEquals(listOf("Grocery & Kitchen", "Fresh fruits"), TestSupport.texts(sections).filter { it.contains("ruit") || it.contains("&") }.take(2))
        search.setText("zzz")
        // When nothing matches, a single empty message replaces all tiles.
        assertEquals(listOf("No matching categories found"), TestSupport.texts(sections))
        // Clearing the search brings the tiles back so "Fresh fruits" can be tapped.
        search.setText("")
        TestSupport.clickText(sections, "Fresh fruits")
        val next = shadowOf(store).nextStartedActivity
        assertEquals(GrocerySubCategoryActivity::class.java.name, next.component!!.className)
        assertEquals("fresh_fruits", next.getStringExtra("categorySlug"))
    }

    @Test
    fun subcategoryAddPutsTheProductInTheBasketAndCardOpensDetail() {
        // The subcategory screen takes its slug and title from these extras, as the grocery screen
        // passes them.
        val intent = Intent(RuntimeEnvironment.getApplication(), GrocerySubCategoryActivity::class.java)
            .putExtra("categorySlug", "fresh_fruits").putExtra("categoryTitle", "Fresh fruits")
        val screen = Robolectric.buildActivity(GrocerySubCategoryActivity::class.java, intent).setup().get()
        val grid = screen.findViewById<View>(R.id.containerProductsGrid)
        assertTrue(TestSupport.texts(grid).contains("Robusta Baby Banana"))
        // The first "Add" in the grid belongs to Robusta Baby Banana, as the toast text confirms.
        val firstAdd = TestSupport.findByText(grid, "Add")!!
        firstAdd.performClick()
        assertEquals("✅ Added Robusta Baby Banana to Basket!", ShadowToast.getTextOfLatestToast())
        // One add makes the stored cart count 1, and the badge shows the same number.
        assertEquals(1, MarketplaceCartManager.getCartCount(screen))
        assertEquals("1", screen.findViewById<TextView>(R.id.tvSubcatCartBadge).text.toString())
        TestSupport.clickText(grid, "Robusta Baby Banana")
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, detail.component!!.className)
        // Tapping the card opens product detail with id 3211 for that banana.
        assertEquals(3211, detail.getIntExtra("productId", 0))
    }

    @Test
    fun productDetailTakesServerDetailsChecksPincodeAndAddsVariant() {
        // The intent carries a price of 325.0, but the chosen variant's price replaces it, as the
        // ₹72 check below shows.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity::class.java)
            .putExtra("productId", 3616).putExtra("title", "Dubar Basmati Rice").putExtra("price", 325.0).putExtra("mrp", 431.0)
        val pdp = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
        val chips = pdp.findViewById<android.view.ViewGroup>(R.id.containerVariantChips)
        // The variant chips come from the stub server, so the test waits until both have been
        // added.
        TestSupport.waitFor { chips.childCount == 2 }
        TestSupport.clickText(chips, "1 kg")
        assertEquals("₹72", pdp.findViewById<TextView>(R.id.tvPdpPrice).text.toString())

        val pin = pdp.findViewById<EditText>(R.id.etDeliveryPincode)
        val result = pdp.findViewById<TextView>(R.id.tvPincodeDeliveryResult)
        // A five-digit pincode is refused locally with a toast.
        pin.setText("12200")
        pdp.findViewById<Button>(R.id.btnCheckPincode).performClick()
        assertEquals("Please enter a valid 6-digit Pincode", ShadowToast.getTextOfLatestToast())
        pin.setText("122001")
        pdp.findViewById<Button>(R.id.btnCheckPincode).performClick()
        // The stub server answers 122001 with free delivery by tomorrow and 560001 with a result
        // starting with "❌".
        TestSupport.waitFor { result.text.contains("Free Delivery") }
        assertEquals("⚡ Delivery by Tomorrow - Free Delivery", result.text.toString())
        pin.setText("560001")
        pdp.findViewById<Button>(R.id.btnCheckPincode).performClick()
        TestSupport.waitFor { result.text.startsWith("❌") }

        // single() also proves the cart was empty before; the stored item carries variant 531 at
        // 72.0, not the intent's 325.0.
        pdp.findViewById<Button>(R.id.btnAddToCart).performClick()
        val item = MarketplaceCartManager.getCartItems(pdp).single()
        assertEquals(531, item.variantId)
        assertEquals(72.0, item.price, 0.0)
        pdp.findViewById<Button>(R.id.btnBuyNow).performClick()
        assertEquals(CartActivity::class.java.name, shadowOf(pdp).nextStartedActivity.component!!.className)
    }

    @Test
    fun roomsDiscoveryListsServerRoomsAndOpensRoomDetail() {
        val rooms = Robolectric.buildActivity(RoomsDiscoveryActivity::class.java).setup().get()
        val count = rooms.findViewById<TextView>(R.id.tvRoomsCountBadge)
        TestSupport.waitFor { count.text.startsWith("Showing") }
        // The stub server lists three vacant rooms.
        assertEquals("Showing 3 Vacant Rooms", count.text.toString())
        val list = rooms.findViewById<View>(R.id.containerRoomsList)
        assertTrue(TestSupport.texts(list).any { it.contains("Central Lodge") })
        // A search that matches nothing shows the empty layout; the reset button clears the
        // filters so the list fills again before Bengal Guest House is tapped.
        rooms.findViewById<EditText>(R.id.etRoomsSearch).setText("no such place")
        assertEquals(View.VISIBLE, rooms.findViewById<View>(R.id.layoutRoomsEmpty).visibility)
        rooms.findViewById<Button>(R.id.btnResetRoomsFilters).performClick()
        TestSupport.clickText(list, "Bengal Guest House")
        val detail = shadowOf(rooms).nextStartedActivity
        assertEquals(RoomDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("D7", detail.getStringExtra("roomId"))
    }

    @Test
    fun roomDetailShowsTheRoomAndReachesOwnerAndMap() {
        // The detail texts come from these extras: rent 6000.0 is shown as ₹6000 and an
        // electricity rate of 8.5 as ₹8.5 per unit.
        val intent = Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity::class.java)
            .putExtra("roomId", "D7").putExtra("propertyName", "Bengal Guest House").putExtra("rent", 6000.0)
            .putExtra("ownerPhone", "9811100000").putExtra("electricityUnit", 8.5)
        val detail = Robolectric.buildActivity(RoomDetailActivity::class.java, intent).setup().get()
        assertEquals("₹6000 / month", detail.findViewById<TextView>(R.id.tvDetailRent).text.toString())
        assertEquals("₹8.5 / unit (Sub-Meter)", detail.findViewById<TextView>(R.id.tvDetailElectricity).text.toString())
        assertEquals("Room D7 • Bengal Guest House", detail.findViewById<TextView>(R.id.tvDetailHeaderTitle).text.toString())
        // Each contact button starts its own intent: a tel: URI for the call, a link containing
        // the phone number for WhatsApp, some data URI for maps, and a chooser for sharing.
        detail.findViewById<View>(R.id.btnDetailCallOwner).performClick()
        assertEquals("tel:9811100000", shadowOf(detail).nextStartedActivity.data.toString())
        detail.findViewById<View>(R.id.btnDetailWhatsAppOwner).performClick()
        assertTrue(shadowOf(detail).nextStartedActivity.data.toString().contains("9811100000"))
        detail.findViewById<View>(R.id.btnDetailNavigateMaps).performClick()
        assertNotNull(shadowOf(detail).nextStartedActivity.data)
        detail.findViewById<View>(R.id.btnDetailShare).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).nextStartedActivity.action)
    }

    @Test
    fun pharmacyAndCanteenButtonsAnswer() {
        // On these two screens the buttons only show a toast.
        val pharmacy = Robolectric.buildActivity(PharmacyActivity::class.java).setup().get()
        pharmacy.findViewById<Button>(R.id.btnUploadRx).performClick()
        assertEquals("Opening Camera to upload Prescription Rx...", ShadowToast.getTextOfLatestToast())
        val canteen = Robolectric.buildActivity(CanteenFoodActivity::class.java).setup().get()
        canteen.findViewById<Button>(R.id.btnAddThali).performClick()
        assertEquals("Added Special Veg Thali to Canteen Cart 🍱", ShadowToast.getTextOfLatestToast())
    }
}
