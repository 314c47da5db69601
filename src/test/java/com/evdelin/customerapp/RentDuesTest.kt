/*
 * Drives the room dues sheet for a logged-in tenant with phone 9876543210 against the stub shop
 * server. It covers paying a month through a UPI app, giving a UTR after a failed UPI result,
 * reporting a manual payment, and the landlord menu. Before any test opens the sheet, setUp logs
 * the user in, builds the home and fetches the registered rooms, because the sheet reads
 * LocationBottomSheetManager.registeredRooms. Each step taps a dialog text, idles the main looper,
 * and then checks either the newest dialog or, through bill(), the bill for room A3 as the server
 * stores it.
 */
package com.evdelin.customerapp

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RentDuesTest {
    /**
     * A new pair of stub servers for each test, closed in tearDown.
     */
    private lateinit var stubs: TestSupport.Stubs
    private lateinit var home: Activity

    @Before
    fun setUp() {
        stubs = TestSupport.startServers()
        val context = RuntimeEnvironment.getApplication()
        // Login state and phone are stored before the activity is built, so the home starts as
        // this tenant.
        LocationBottomSheetManager.setLoggedIn(context, true)
        LocationBottomSheetManager.setUserPhone(context, "9876543210")
        home = Robolectric.buildActivity(CustomerHomeActivity::class.java).setup().get()
        // Fetching the rooms again and waiting for them means every test starts with
        // registeredRooms filled from this server.
        refetch()
    }

    @After
    fun tearDown() = stubs.close()

    private fun refetch() {
        var done = false
        // waitFor idles the main looper until the callback has set done.
        LocationBottomSheetManager.fetchRegisteredRooms(home, "9876543210") { done = true }
        TestSupport.waitFor { done }
    }

    /**
     * Always the newest dialog, so after a tap opens a follow-up dialog this returns that dialog,
     * not the dues sheet.
     */
    private fun sheet(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Clicks the matching text view itself, not a parent, and then idles. The failure message
     * lists every visible text under root.
     */
    private fun tap(text: String, root: View = sheet()) {
        checkNotNull(TestSupport.findByText(root, text)) { "no $text in ${TestSupport.texts(root)}" }.performClick()
        TestSupport.idle()
    }

    /**
     * Collects EditTexts depth-first in child order. Unlike TestSupport.texts, it does not skip
     * hidden views.
     */
    private fun inputs(root: View): List<EditText> = when (root) {
        is EditText -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { inputs(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads the month's entry for room A3 as the stub server holds it. first throws when the month
     * is absent.
     */
    private fun bill(month: String) = stubs.shop.tenantRooms.room("A3")!!.getJSONArray("monthlyRents").let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("month") == month }
    }

    /**
     * Pops the next startActivityForResult call and feeds back resultCode, with the response
     * string as the extra named "response" (no data when it is null). It then idles so the result
     * is handled, and returns the launched intent for the URI checks.
     */
    private fun answerUpi(resultCode: Int, response: String?): Intent {
        val started = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(started.intent, resultCode, response?.let { Intent().putExtra("response", it) })
        TestSupport.idle()
        return started.intent
    }

    @Test
    fun monthPaidThroughUpiAppIsRecordedAndShownPaid() {
        LocationBottomSheetManager.showRoomDuesDetailsDialog(home)
        TestSupport.idle()
        val shown = TestSupport.texts(sheet()).joinToString("\n")
        // Each amount is rent 6500 plus units × 8. November is 6500 + 95 × 8 = 7260 and December
        // is 6500 + 120 × 8 = 7460, so with October paid the total pending is 7260 + 7460 = 14720.
        assertTrue(shown, shown.contains("October 2026 · ₹7380.00 · ✓ Paid") && shown.contains("November 2026 · ₹7260.00 · Pending"))
        assertTrue(shown, shown.contains("Landlord: Suresh Sharma") && shown.contains("Total pending: ₹14720.00"))

        tap("Pay November 2026")
        // A SUCCESS response carries ApprovalRefNo, which the server then stores as the bill's
        // utr.
        val upi = answerUpi(Activity.RESULT_OK, "txnId=X1&Status=SUCCESS&txnRef=T1&ApprovalRefNo=629900112233")
        // pa and am are the UPI link's payee address and amount, and the amount keeps two
        // decimals.
        assertEquals("suresh.sharma@okbank", upi.data!!.getQueryParameter("pa"))
        assertEquals("7260.00", upi.data!!.getQueryParameter("am"))

        TestSupport.waitFor { bill("November 2026").getString("status") == "paid" }
        assertEquals("629900112233", bill("November 2026").getString("utr"))
        // Index 1 of monthlyRents is November, after October. The local copy updates after the
        // server does, so it is awaited separately.
        TestSupport.waitFor { LocationBottomSheetManager.registeredRooms[0].monthlyRents[1].status == "paid" }
        LocationBottomSheetManager.showRoomDuesDetailsDialog(home)
        TestSupport.idle()
        // With November paid, the pay button moves on to the next unpaid month, December at 7460.
        assertTrue(TestSupport.texts(sheet()).contains("Pay December 2026 · ₹7460.00 now"))
    }

    @Test
    fun failedUpiPaymentFromTheBillBreakdownLeadsToAUtrTheServerReceives() {
        LocationBottomSheetManager.showRoomDuesDetailsDialog(home)
        TestSupport.idle()
        // Tapping a month opens its breakdown: rent 6500 plus 960, which is 120 units at 8 each,
        // making 7460.
        tap("December 2026")
        assertTrue(TestSupport.texts(sheet()).toString(), TestSupport.texts(sheet()).containsAll(listOf("Rent", "₹6500.00", "₹960.00", "₹7460.00")))
        tap("₹960.00")
        assertTrue(TestSupport.texts(sheet()).contains("120 units"))

        tap("Pay ₹7460.00 by UPI")
        // A FAILURE status leaves the payment unconfirmed, so the sheet asks for a UTR in its only
        // input field.
        answerUpi(Activity.RESULT_OK, "Status=FAILURE&txnRef=T2")
        val utr = inputs(sheet()).single()
        utr.setText("62990011")
        tap("Submit UTR")
        // Eight digits are refused with an error on the field; twelve are required.
        assertEquals("The UTR has 12 digits", utr.error)
        utr.setText("629900445566")
        tap("Submit UTR")

        TestSupport.waitFor { bill("December 2026").getString("status") == "under_review" }
        assertEquals("629900445566", bill("December 2026").getString("utr"))
        // The server records both attempts, the failed UPI payment and the UTR under review.
        // Sorting makes the check independent of their order.
        TestSupport.waitFor { stubs.shop.tenantRooms.payments().map { it.getString("status") }.sorted() == listOf("FAILED", "REVIEW") }
    }

    @Test
    fun reportedPaymentMustBeAboveZero() {
        LocationBottomSheetManager.showRoomDuesDetailsDialog(home)
        TestSupport.idle()
        tap("Pay options")
        val amount = inputs(sheet()).single()
        amount.setText("0")
        tap("Report payment")
        // Zero is refused with a field error. 5000 is then reported against November, the oldest
        // month still pending, which goes under review.
        assertEquals("Enter an amount above ₹0", amount.error)
        amount.setText("5000")
        tap("Report payment")
        TestSupport.waitFor { bill("November 2026").getString("status") == "under_review" }
        assertEquals(5000.0, stubs.shop.tenantRooms.payments().single().getDouble("amount"), 0.0)
    }

    @Test
    fun landlordMenuCopiesDetailsAndSavesBankAccount() {
        LocationBottomSheetManager.showRoomDuesDetailsDialog(home)
        TestSupport.idle()
        val dues = sheet()
        // The ⋮ menu is tapped on the saved dues sheet, because sheet() would by now return a
        // later dialog.
        tap("⋮", dues)
        tap("Copy details")
        // The copied text is the clipboard's first item, with one line per landlord detail.
        val clip = (home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertEquals("Landlord: Suresh Sharma\nPhone: +91 9811122233\nBuilding: Green Residency\n" +
            "Address: House 4, Sector 49, Gurugram\nUPI ID: suresh.sharma@okbank", clip)

        tap("⋮", dues)
        tap("Add bank account")
        // The form has three inputs: the first is left untouched, the second takes the account
        // number and the third the IFSC.
        val (_, account, ifsc) = inputs(sheet())
        account.setText("123456789012")
        ifsc.setText("SBIN123")
        tap("Save")
        // SBIN123 has 7 characters, but the rule needs 11: four letters, a 0, then six letters or
        // digits.
        assertEquals("IFSC: 4 letters, 0, then 6 letters or digits", ifsc.error)
        // Lowercase input passes, and the server stores it in uppercase.
        ifsc.setText("sbin0001234")
        tap("Save")
        TestSupport.waitFor { stubs.shop.tenantRooms.room("A3")!!.getString("bankIfsc") == "SBIN0001234" }
        TestSupport.waitFor { TestSupport.findByText(sheet(), "A/c 123456789012 · IFSC SBIN0001234") != null }
    }
}
