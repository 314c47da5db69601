/*
 * Tests the account sheet, the location chooser and the tenant's rooms reached from the home
 * header, against new stub servers for each test. home() stores the user's phone, builds
 * CustomerHomeActivity and waits until the header shows either the registration prompt (no phone)
 * or room A3, so every test begins with its rooms fetched. Taps go through TestSupport.clickText,
 * which walks up from a text to the view holding the click listener, and fields are found by their
 * hint. Checks read the newest dialog, toasts, dialog titles, started intents, the header, and the
 * rooms and registrations stored by the stub server.
 */
package com.evdelin.customerapp

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The account sheet, choosing a location, and the tenant's rooms (header, sync, registration, details). */
@RunWith(RobolectricTestRunner::class)
class TenantRoomsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server instance.
     */
    private lateinit var stubs: TestSupport.Stubs

    @Before fun setUp() { stubs = TestSupport.startServers() }

    @After fun tearDown() = stubs.close()

    /** Home for a user with this phone, once its rooms are fetched and the header shows them. */
    private fun home(phone: String): CustomerHomeActivity {
        // The phone is saved before the activity is built, so the home reads it when it starts. An
        // empty phone leaves the tenant with no rooms.
        LocationBottomSheetManager.setUserPhone(RuntimeEnvironment.getApplication(), phone)
        val home = Robolectric.buildActivity(CustomerHomeActivity::class.java).setup().get()
        // With no phone, the header offers registration; otherwise the test waits for the first
        // room, A3.
        TestSupport.waitFor { TestSupport.findByText(header(home), if (phone.isEmpty()) "Register or sync" else "Room A3") != null }
        return home
    }

    /**
     * The header is the view tagged customer_header inside the sticky top container.
     */
    private fun header(home: CustomerHomeActivity): View =
        home.findViewById<LinearLayout>(R.id.containerStickyTopSections).findViewWithTag("customer_header")

    private fun latest(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Unlike the text-view tap in RentDuesTest, this clicks the nearest ancestor that has a click
     * listener, then idles.
     */
    private fun tap(root: View, text: String) = TestSupport.clickText(root, text)

    private fun field(root: View, hint: String): EditText = findField(root, hint) ?: error("no field \"$hint\"")

    /**
     * Returns the first EditText, depth-first, whose hint contains the given words. Visibility is
     * not checked, and fields with no hint never match.
     */
    private fun findField(v: View, hint: String): EditText? {
        if (v is EditText && v.hint?.contains(hint) == true) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findField(v.getChildAt(i), hint)?.let { return it }
        return null
    }

    @Test
    fun accountSheetOpensOrdersHelpAndPolicies() {
        val home = home("9876543210")
        home.findViewById<View>(R.id.navBtnAccount).performClick()
        assertNotNull(TestSupport.findByText(latest(), "+91 9876543210"))
        // The sheet is kept so the test can check that the next tap closes it.
        val sheet = ShadowDialog.getLatestDialog()
        tap(latest(), "My Orders")
        // Choosing My Orders closes the account sheet before OrderStatusActivity starts.
        assertFalse(sheet.isShowing)
        assertEquals(OrderStatusActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        home.findViewById<View>(R.id.navBtnAccount).performClick()
        tap(latest(), "Help & Support")
        val help = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Acme Homes Help & Support", shadowOf(help).title)
        // The help dialog's positive button leads to a dial intent once the looper has run.
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).nextStartedActivity.action)

        // The account sheet is opened again for each item.
        home.findViewById<View>(R.id.navBtnAccount).performClick()
        tap(latest(), "Guarantee & Policies")
        assertEquals("Roomora Guarantee & Policies", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun chosenLocationRedrawsTheHeaderAndFeedsRoomsDiscovery() {
        val home = home("")
        home.findViewById<View>(R.id.navBtnAccount).performClick()
        tap(latest(), "Choose Location")
        // An empty location is refused with a toast, and nothing changes.
        tap(latest(), "Use this location")
        assertEquals("Please type a location", ShadowToast.getTextOfLatestToast())
        field(latest(), "Type an area").setText("Sector 21, Gurugram")
        tap(latest(), "Use this location")
        // The typed area is split at the comma: the first part goes into the delivery line and the
        // rest onto the header's second line.
        assertEquals(listOf("📍 Deliver to Sector 21 ▾", "Gurugram"), TestSupport.texts(header(home)).take(2))

        // A new rooms screen picks up the chosen area for its Standing Near line.
        val rooms = Robolectric.buildActivity(RoomsDiscoveryActivity::class.java).setup().get()
        val standing = rooms.findViewById<TextView>(R.id.tvCurrentCustomerLocation)
        assertEquals("Standing Near: Sector 21", standing.text.toString())
        val list = rooms.findViewById<View>(R.id.containerRoomsList)
        // Room cards come from the server, so the list is awaited before the location changes.
        TestSupport.waitFor { TestSupport.texts(list).isNotEmpty() }
        rooms.findViewById<View>(R.id.btnChangeLocation).performClick()
        // Picking Sector 49 in the change dialog updates this same screen's line and recomputes
        // the distances in place.
        tap(latest(), "Sector 49, Gurugram")
        assertEquals("Standing Near: Sector 49", standing.text.toString())
        assertEquals("📍 Distances recalculated for Sector 49", ShadowToast.getTextOfLatestToast())
        // Distances are measured from the chosen area: Sector 49's own room is next door.
        assertTrue("0.1 km away • 3 mins drive" in TestSupport.texts(list))
    }

    @Test
    fun quickPhoneSyncFetchesTheRoomsIntoTheHeader() {
        val home = home("")
        tap(header(home), "Register or sync")
        tap(latest(), "Quick sync with my phone")
        val sync = ShadowDialog.getLatestDialog()
        // Five digits are refused with a toast, and the sync dialog stays open.
        field(latest(), "10-digit").setText("98765")
        tap(latest(), "Sync my rooms")
        assertEquals("Please enter a valid 10-digit mobile number", ShadowToast.getTextOfLatestToast())
        field(latest(), "10-digit").setText("9876543210")
        tap(latest(), "Sync my rooms")
        // The dialog closes once the sync has saved the phone and fetched the rooms.
        TestSupport.waitFor { !sync.isShowing }
        assertEquals("9876543210", LocationBottomSheetManager.getUserPhone(home))
        // November (6500 + 95 units x 8) and December (6500 + 120 x 8) are unpaid; B7's November is under review, not due.
        assertNotNull(TestSupport.findByText(header(home), "Room A3 · Green Residency · ₹14720 due (2 months)"))
        // Only B7's months not under review count, which leaves a single month of 5830.
        assertNotNull(TestSupport.findByText(header(home), "Room B7 · Lake View PG · ₹5830 due (1 months)"))
        // Picking Sector 14 in the newest dialog changes the delivery line in the header.
        tap(latest(), "Sector 14, Gurugram")
        assertNotNull(TestSupport.findByText(header(home), "Deliver to Sector 14"))

        // The second room's card opens that room's dues.
        tap(header(home), "Room B7")
        // The click is limited to the card holding Room B7's text, so that card's View dues & pay
        // button is the one pressed.
        tap(TestSupport.findByText(latest(), "Room B7")!!.parent as View, "View dues & pay")
        // The dues sheet covers B7 alone: its total is 5830, not A3's 14720.
        assertTrue(TestSupport.texts(latest()).containsAll(listOf("🏠 Lake View PG · Room B7", "Total pending: ₹5830.00")))
    }

    @Test
    fun registrationAndDetailsEditReachTheServer() {
        val home = home("9876543210")
        tap(header(home), "Room A3")
        tap(latest(), "Register a room")
        val form = ShadowDialog.getLatestDialog()
        field(latest(), "Your full name").setText("Asha Verma")
        field(latest(), "Room address").setText("Room 7, Lake View PG, Sector 21")
        field(latest(), "Monthly rent").setText("5200")
        (TestSupport.findByText(latest(), "I confirm") as CheckBox).isChecked = true
        // The confirmation box is ticked directly. Submitting sends the request and closes the
        // form.
        tap(latest(), "Submit registration")
        TestSupport.waitFor { !form.isShowing }
        val request = stubs.shop.tenantRooms.registrations().single()
        // The phone field was never filled, yet the request carries 9876543210, so the form starts
        // with the stored phone.
        assertEquals(listOf("Asha Verma", "9876543210", "pending"), listOf("tenantName", "tenantPhone", "status").map { request.getString(it) })
        // The monthly rent reaches the server as the number 5200.0.
        assertEquals(5200.0, request.getDouble("monthlyRent"), 0.0)

        tap(header(home), "Room A3")
        tap(latest(), "Edit my details")
        val edit = ShadowDialog.getLatestDialog()
        field(latest(), "Your full name").setText("Ravi K. Singh")
        tap(latest(), "Save details")
        TestSupport.waitFor { !edit.isShowing }
        assertEquals("Ravi K. Singh", stubs.shop.tenantRooms.room("A3")!!.getString("tenantName"))
        // The edit updates both the server's room and the first room held locally.
        assertEquals("Ravi K. Singh", LocationBottomSheetManager.registeredRooms[0].tenantName)
    }

    @Test
    fun formsRefuseWhatTheirFieldsDoNotAllow() {
        val home = home("9876543210")
        tap(header(home), "Room A3")
        tap(latest(), "Register a room")
        val form = ShadowDialog.getLatestDialog()
        // Submits the form and returns the newest toast, which names the first check that failed.
        fun submit(): String? { tap(latest(), "Submit registration"); return ShadowToast.getTextOfLatestToast() }
        // The checks run in order: the name first, then a 10-digit phone (8 digits fail), then the
        // confirmation box.
        assertEquals("Please enter your name", submit())
        field(latest(), "Your full name").setText("Asha Verma")
        field(latest(), "10-digit").setText("98765432")
        assertEquals("Please enter a valid 10-digit mobile number", submit())
        field(latest(), "10-digit").setText("9876543210")
        field(latest(), "Room address").setText("Room 7, Lake View PG")
        field(latest(), "Monthly rent").setText("5200")
        assertEquals("Please confirm that the details are correct", submit())
        // After a refusal the form stays open and nothing reaches the server.
        assertTrue(form.isShowing)
        assertTrue(stubs.shop.tenantRooms.registrations().isEmpty())

        // The form is dismissed so the header can be tapped for the edit dialog.
        form.dismiss()
        tap(header(home), "Room A3")
        tap(latest(), "Edit my details")
        field(latest(), "Your full name").setText("")
        tap(latest(), "Save details")
        // The edit dialog shows its warning inline instead of as a toast, and the server's name
        // stays unchanged.
        assertNotNull(TestSupport.findByText(latest(), "⚠️ Please enter your name"))
        // Ravi Kumar is the name held by this test's new stub server, untouched by the edit in the
        // other test.
        assertEquals("Ravi Kumar", stubs.shop.tenantRooms.room("A3")!!.getString("tenantName"))
    }
}
