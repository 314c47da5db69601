/*
 * Tests the bus booking screen by tapping through its chain of dialogs under Robolectric: picking
 * cities by typed search, swapping them, searching trips, choosing a seat and stops, filling the
 * passenger form, paying and reading back the saved booking. Small helpers walk the view tree of
 * the latest dialog, fill its EditTexts in order and tap views by text, idling after each tap so
 * the next dialog is on screen. toPassengerForm is shared by two tests and ends with the passenger
 * form open.
 */
package com.evdelin.customerapp

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BusBookingActivityTest {
    /**
     * Lists a view and all of its descendants depth first, with each parent before its children,
     * so first() and the fill order follow layout order.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    /**
     * Dialogs have their own window, so lookups go through the decor view of the latest dialog
     * rather than the activity.
     */
    private fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView
    private fun tap(root: View, text: String) = TestSupport.findByText(root, text)!!.performClick().also { TestSupport.idle() }
    /**
     * zip stops at the shorter list, so with one value only the first EditText, the picker's
     * search box, is filled and the rest are left as they are.
     */
    private fun fill(vararg values: String) = views(dialogRoot()).filterIsInstance<EditText>().zip(values).forEach { (e, v) -> e.setText(v) }

    /**
     * Opens a picker, types a filter, checks that the absent city is filtered out, and taps the
     * wanted one; for example, "ran" must hide Kolkata and leave Ranchi.
     */
    private fun chooseCity(a: BusBookingActivity, field: Int, typed: String, city: String, absent: String) {
        a.findViewById<View>(field).performClick()
        TestSupport.idle()
        fill(typed)
        assertNull(TestSupport.findByText(dialogRoot(), absent))
        tap(dialogRoot(), city)
    }

    /** Route and search, first trip, first free seat, first boarding and last dropping point: returns the seat. */
    private fun toPassengerForm(a: BusBookingActivity): String {
        chooseCity(a, R.id.layoutOriginSelect, "ran", "Ranchi", "Kolkata")
        // Typing "bengal" must still list Kolkata, although that word is not part of its name.
        chooseCity(a, R.id.layoutDestinationSelect, "bengal", "Kolkata", "Ranchi")
        // After the swap the origin is Kolkata, so the trip runs Kolkata → Ranchi, as the ticket
        // check later confirms.
        a.findViewById<View>(R.id.btnSwapLocations).performClick()
        assertEquals("Kolkata", a.findViewById<TextView>(R.id.tvSelectedOrigin).text.toString())
        a.findViewById<View>(R.id.btnSearchBuses).performClick()
        TestSupport.idle()
        // The regex accepts either "3 buses found" or "4 buses found".
        assertTrue(a.findViewById<TextView>(R.id.tvBusResultsCount).text.matches(Regex("[34] buses found")))
        a.findViewById<ViewGroup>(R.id.containerBusTrips).getChildAt(0).performClick()
        TestSupport.idle()
        // Free seats are enabled TextViews labelled with a digit and a letter from A to D, for
        // example "3B"; disabled ones are skipped.
        val seat = views(dialogRoot()).filterIsInstance<TextView>().first { it.isEnabled && it.text.matches(Regex("\\d[A-D]")) }
        seat.performClick()
        TestSupport.idle()
        // Each stop choice is a list dialog; item 0 picks the boarding point, then item 1 of the
        // next dialog picks the dropping point.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        TestSupport.idle()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        TestSupport.idle()
        return seat.text.toString()
    }

    @Test
    fun bookingFromRouteToConfirmation() {
        val a = Robolectric.buildActivity(BusBookingActivity::class.java).setup().get()
        // The date three days ahead is formatted the way the picker labels it in US locale, so the
        // test can tap that exact text.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        val label = SimpleDateFormat("EEE, dd MMM yyyy", Locale.US).format(day.time)
        a.findViewById<View>(R.id.tvSelectedTravelDate).performClick()
        TestSupport.idle()
        tap(dialogRoot(), label)
        assertEquals(label, a.findViewById<TextView>(R.id.tvSelectedTravelDate).text.toString())

        val seat = toPassengerForm(a)
        // The form fields are filled in tree order: name, phone, then age.
        fill("Asha Roy", "9876543210", "34")
        tap(dialogRoot(), "Female")
        tap(dialogRoot(), "Continue")
        assertTrue(TestSupport.texts(dialogRoot()).contains("Dropping: Ranchi Central Bus Stand"))
        // The pay tap shows "Processing payment", and the booking completes once the looper has
        // been idled two seconds.
        tap(dialogRoot(), "Pay ₹")
        assertNotNull(TestSupport.findByText(dialogRoot(), "Processing payment"))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        // The booking is stored as JSON text under "bookings" in the "bus_bookings" preferences,
        // so the seat, name and date label are checked as substrings.
        val saved = a.getSharedPreferences("bus_bookings", Context.MODE_PRIVATE).getString("bookings", "")!!
        assertTrue(saved.contains("\"seat\":\"$seat\"") && saved.contains("Asha Roy") && saved.contains(label))
        // Tapping the booked row opens an alert whose message is the ticket.
        tap(a.window.decorView, "Booked seat $seat")
        val ticket = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        assertTrue(ticket.contains("Kolkata → Ranchi") && ticket.contains("Passenger: Asha Roy (Female)") && ticket.contains("Boarding: Kolkata Central Bus Stand"))

        a.findViewById<View>(R.id.btnOpenWebPortal).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).nextStartedActivity.action)
    }

    @Test
    fun searchWithoutARouteFindsNoBuses() {
        val a = Robolectric.buildActivity(BusBookingActivity::class.java).setup().get()
        a.findViewById<View>(R.id.btnSearchBuses).performClick()
        assertEquals("Choose origin and destination", ShadowToast.getTextOfLatestToast())
        chooseCity(a, R.id.layoutOriginSelect, "asa", "Asansol", "Durgapur")
        // Typing "sol" picks Asansol again as the destination, which the search then refuses.
        chooseCity(a, R.id.layoutDestinationSelect, "sol", "Asansol", "Kolkata")
        a.findViewById<View>(R.id.btnSearchBuses).performClick()
        assertEquals("Origin and destination must be different", ShadowToast.getTextOfLatestToast())
        // After that refusal the results read "No buses found" and no trip rows are shown.
        assertEquals("No buses found", a.findViewById<TextView>(R.id.tvBusResultsCount).text.toString())
        assertEquals(0, a.findViewById<ViewGroup>(R.id.containerBusTrips).childCount)
    }

    @Test
    fun passengerFormRefusesBadDetails() {
        val a = Robolectric.buildActivity(BusBookingActivity::class.java).setup().get()
        toPassengerForm(a)
        val form = ShadowDialog.getLatestDialog()
        // Each row refills all three fields and expects exactly one toast while the form stays
        // open; the last row is valid apart from the gender, because no gender is ever tapped in
        // this test.
        for ((values, message) in listOf(
            arrayOf("", "9876543210", "30") to "Enter the passenger's name",
            arrayOf("Asha", "98765", "30") to "Enter a valid 10-digit phone number",
            arrayOf("Asha", "9876543210", "0") to "Enter a valid age",
            arrayOf("Asha", "9876543210", "30") to "Choose a gender",
        )) {
            fill(*values)
            tap(dialogRoot(), "Continue")
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            assertTrue(form.isShowing)
        }
    }
}
