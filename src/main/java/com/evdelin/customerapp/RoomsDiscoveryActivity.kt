/*
 * Shows a scrollable list of vacant rooms for rent, sorted by straight-line distance from the
 * customer and narrowed by one filter chip and a free-text search. Startup works out the
 * customer's coordinates. A background thread then requests rooms from the backend and hands them
 * to the main thread, which uses a built-in sample list when nothing comes back. The master list
 * allRoomsList gets distances and is sorted. Every filter, search or location change rebuilds
 * displayedRoomsList from it and redraws all cards, each built in code with dial, WhatsApp, map
 * and detail actions.
 */
package com.evdelin.customerapp

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.google.android.material.card.MaterialCardView

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import kotlin.concurrent.thread

import org.json.JSONArray
import org.json.JSONObject

class RoomsDiscoveryActivity : AppCompatActivity() {

    /**
     * One rental listing, filled either from a backend JSON object or from the built-in samples.
     * Only the three distance fields are mutable: recalculateDistancesAndRender overwrites them in
     * place whenever the coordinates are applied, so any values parsed from the response are
     * replaced before a card is drawn. Latitude and longitude are decimal degrees passed to
     * Location.distanceBetween. The facilities list drives the AC and WiFi chips, the text search
     * and the card's tags, and images supplies the card photo.
     */
    data class RoomItem(
        val id: Int,
        val roomId: String,
        val propertyName: String,
        val propertyType: String,
        val floor: String,
        val roomType: String,
        val rent: Double,
        val deposit: Double,
        val electricityUnit: Double,
        val status: String,
        val maxPersons: Int,
        val facilities: List<String>,
        val address: String,
        val city: String,
        val pincode: String,
        val latitude: Double,
        val longitude: Double,
        var distanceKm: Double? = null,
        var distanceText: String? = null,
        var estimatedTime: String? = null,
        val ownerName: String,
        val ownerPhone: String,
        val images: List<String>,
        val description: String
    )

    /**
     * Bound in initViews, which onCreate runs first; reading any of these lateinit views before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var tvCurrentCustomerLocation: TextView
    private lateinit var tvDistanceStatusHint: TextView
    /**
     * Declared as a TextView but used as a button: initViews gives it a rounded green background,
     * and setupListeners attaches the location-picker click.
     */
    private lateinit var btnChangeLocation: TextView
    private lateinit var etRoomsSearch: EditText
    private lateinit var btnClearRoomsSearch: TextView
    private lateinit var containerFilterChips: LinearLayout
    private lateinit var pbRoomsLoading: ProgressBar
    private lateinit var layoutRoomsEmpty: LinearLayout
    private lateinit var btnResetRoomsFilters: Button
    /**
     * Typed as a plain View because the code only toggles its visibility against layoutRoomsEmpty;
     * the cards themselves go into containerRoomsList.
     */
    private lateinit var scrollRoomsList: View
    private lateinit var tvRoomsCountBadge: TextView
    private lateinit var containerRoomsList: LinearLayout

    /**
     * Every loaded room, in nearest-first order once recalculateDistancesAndRender has run. Only
     * the main thread changes it: the fetch builds its own list and hands it over through
     * mainHandler, and only then is this list cleared and refilled.
     */
    private val allRoomsList = ArrayList<RoomItem>()
    /**
     * The subset of allRoomsList that passes the current chip and search, kept in the same
     * distance order. It is cleared and rebuilt on every applyFiltersAndRender call and is the
     * only list renderRoomsUi draws.
     */
    private val displayedRoomsList = ArrayList<RoomItem>()

    // Default customer coordinates
    private var customerLat = 28.4595 // Gurugram sample
    /**
     * Used until detectCustomerLocation finds a device fix or saved coordinates; these values go
     * into the backend query and every distance.
     */
    private var customerLng = 77.0266
    /**
     * Shown in the header and in the toasts; replaced only by a saved location title that is
     * non-empty and is not a "Select" placeholder.
     */
    private var customerLocationName = "Gurugram Sector 14"

    /**
     * Holds one of the keys from setupFilterChips ("All", "1 RK", "Under 6k" and so on), never the
     * display label. applyFiltersAndRender matches on these exact strings and lets every room
     * through for any other value.
     */
    private var activeFilterChip = "All"
    /**
     * Already trimmed by the TextWatcher; an empty value means no text filter.
     */
    private var activeSearchQuery = ""
    /**
     * Bound to the main looper so the fetch thread can post its result back to the thread that
     * owns the views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The order matters: views are bound before anything writes to them, and the customer's
     * coordinates are detected before loadAvailableRooms because the fetch sends them in its
     * query.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rooms_discovery)

        initViews()
        detectCustomerLocation()
        setupFilterChips()
        setupListeners()
        // Starts the asynchronous load last; until its result is posted, the spinner shows and the
        // room list is empty, so chip or search taps in that window render nothing.
        loadAvailableRooms()
    }

    /**
     * Binds the layout's views to the lateinit fields and wires the two header actions: back
     * finishes the activity, and the support icon opens the dialer with a fixed number through
     * dialPhone.
     */
    private fun initViews() {
        findViewById<ImageView>(R.id.btnRoomsBack).setOnClickListener { finish() }
        findViewById<FrameLayout>(R.id.btnRoomsSupportCall).setOnClickListener { dialPhone("9000000001") }

        tvCurrentCustomerLocation = findViewById(R.id.tvCurrentCustomerLocation)
        tvDistanceStatusHint = findViewById(R.id.tvDistanceStatusHint)
        btnChangeLocation = findViewById(R.id.btnChangeLocation)

        etRoomsSearch = findViewById(R.id.etRoomsSearch)
        btnClearRoomsSearch = findViewById(R.id.btnClearRoomsSearch)

        containerFilterChips = findViewById(R.id.containerFilterChips)
        pbRoomsLoading = findViewById(R.id.pbRoomsLoading)
        layoutRoomsEmpty = findViewById(R.id.layoutRoomsEmpty)
        btnResetRoomsFilters = findViewById(R.id.btnResetRoomsFilters)
        scrollRoomsList = findViewById(R.id.scrollRoomsList)
        tvRoomsCountBadge = findViewById(R.id.tvRoomsCountBadge)
        containerRoomsList = findViewById(R.id.containerRoomsList)

        // dpToPx turns the 14 dp corner radius and 1 dp stroke into pixels for this screen, so the
        // pill keeps its shape across densities.
        val bgChange = GradientDrawable().apply {
            setColor(Color.parseColor("#D1FAE5")) // success light
            cornerRadius = dpToPx(14).toFloat()
            setStroke(dpToPx(1), Color.parseColor("#6EE7B7"))
        }
        btnChangeLocation.background = bgChange
    }

    /**
     * The change-location button and the whole location header open the same picker. Its callback
     * re-reads the choice, recomputes distances and re-sorts, then toasts the new name. Rooms are
     * not fetched again, so the list stays the one loaded at startup, only reordered.
     */
    private fun setupListeners() {
        btnChangeLocation.setOnClickListener {
            LocationBottomSheetManager.showChooseLocationDialog(this) {
                detectCustomerLocation()
                recalculateDistancesAndRender()
                Toast.makeText(this@RoomsDiscoveryActivity, "📍 Distances recalculated for $customerLocationName", Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<View>(R.id.layoutCustomerLocation).setOnClickListener {
            LocationBottomSheetManager.showChooseLocationDialog(this) {
                detectCustomerLocation()
                recalculateDistancesAndRender()
                Toast.makeText(this@RoomsDiscoveryActivity, "📍 Coordinates shifted to $customerLocationName", Toast.LENGTH_SHORT).show()
            }
        }

        // Runs on every edit, including setText calls from code, so clearing the field
        // programmatically also resets the query, hides the clear button and re-filters.
        etRoomsSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text becomes "", and trimming means a query of only spaces counts as empty
                // and shows every room.
                activeSearchQuery = s?.toString()?.trim() ?: ""
                btnClearRoomsSearch.visibility = if (activeSearchQuery.isNotEmpty()) View.VISIBLE else View.GONE
                applyFiltersAndRender()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Only empties the field; the TextWatcher above updates the query, the button and the
        // list.
        btnClearRoomsSearch.setOnClickListener {
            etRoomsSearch.setText("")
        }

        // Restores the "All" chip and an empty query. setupFilterChips has to run again so the
        // highlight moves back to "All", because chips are styled only when they are built.
        btnResetRoomsFilters.setOnClickListener {
            activeFilterChip = "All"
            activeSearchQuery = ""
            etRoomsSearch.setText("")
            setupFilterChips()
            applyFiltersAndRender()
        }
    }

    /**
     * Settles customerLocationName, customerLat and customerLng in three steps, each able to
     * override the one before. The saved title sets the name, the last known device fix sets the
     * coordinates, and saved coordinates from the location sheet win over that fix. If an
     * exception is thrown partway, the values set so far stay and the header text below is still
     * updated.
     */
    fun detectCustomerLocation() {
        try {
            // Saved location title from LocationBottomSheetManager
            val savedLoc = LocationBottomSheetManager.getSelectedLocationTitle(this, "")
            LocationBottomSheetManager.getSelectedLocationSubtext(this, "")
            
            // An empty title, or one containing "Select" in any case, is a placeholder and keeps
            // the previous name; otherwise the "Deliver to " label is removed, e.g. "Deliver to
            // Sector 14" becomes "Sector 14".
            if (savedLoc.isNotEmpty() && !savedLoc.contains("Select", ignoreCase = true)) {
                customerLocationName = savedLoc.replace("Deliver to ", "").trim()
            }

            // Check permissions and read last known GPS / network coordinates
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Either fine or coarse permission is enough. Only a cached fix is read and no
                // update is requested: GPS first, and the network provider if GPS has none. With
                // no cached fix from either, the coordinates stay as they were.
                val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                val physicalLoc = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (physicalLoc != null) {
                    customerLat = physicalLoc.latitude
                    customerLng = physicalLoc.longitude
                }
            }
            // A known place chosen in the location sheet stands before the device's fix.
            LocationBottomSheetManager.getSelectedLocationCoordinates(this)?.let { (lat, lng) -> customerLat = lat; customerLng = lng }
        } catch (e: Exception) {
        }

        // Sits after the try block, so the header always shows whatever name the steps above
        // settled on.
        tvCurrentCustomerLocation.text = "Standing Near: $customerLocationName"
        tvDistanceStatusHint.text = "⚡ Live distance calculated from your exact coordinates"
    }

    /**
     * Each pair maps a filter key to its display label. Every call rebuilds all chips from scratch
     * and styles as selected only the one whose key equals activeFilterChip. That is how the
     * highlight moves after a click or a reset.
     */
    private fun setupFilterChips() {
        val chips = listOf(
            "All" to "All Rooms 🏢",
            "1 RK" to "1 RK Studio 🛏️",
            "Single" to "Single Room 🚪",
            "1 BHK" to "1 BHK 🛋️",
            "2 BHK" to "2 BHK Flat 🏠",
            "Under 6k" to "Under ₹6,000 💰",
            "Under 10k" to "Under ₹10,000 🏷️",
            "AC" to "AC Rooms ❄️",
            "WiFi" to "Free WiFi 📶"
        )

        // Clears the old chips first; otherwise each rebuild would append another full set.
        containerFilterChips.removeAllViews()
        for ((key, label) in chips) {
            // The comparison ignores case while the filter match is exact, but both see the same
            // keys because activeFilterChip is only ever set from this list.
            val isSelected = key.equals(activeFilterChip, ignoreCase = true)
            val chip = TextView(this@RoomsDiscoveryActivity).apply {
                text = label
                textSize = 12f
                setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
                setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#334155"))
                setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6))
                
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                lp.marginEnd = dpToPx(8)
                layoutParams = lp

                background = GradientDrawable().apply {
                    cornerRadius = dpToPx(16).toFloat()
                    if (isSelected) {
                        setColor(Color.parseColor("#2563EB"))
                    } else {
                        setColor(Color.parseColor("#F1F5F9"))
                        setStroke(dpToPx(1), Color.parseColor("#CBD5E1"))
                    }
                }

                isClickable = true
                isFocusable = true
                // Stores the key, rebuilds the chip row to move the highlight, then re-filters the
                // already loaded rooms without a new fetch.
                setOnClickListener {
                    activeFilterChip = key
                    setupFilterChips()
                    applyFiltersAndRender()
                }
            }
            containerFilterChips.addView(chip)
        }
    }

    /**
     * Shows the spinner and fetches on a plain background thread, because network calls are not
     * allowed on the main thread. The result is posted back through mainHandler, where the list is
     * replaced and the distance pass, sort and render follow.
     */
    private fun loadAvailableRooms() {
        pbRoomsLoading.visibility = View.VISIBLE
        layoutRoomsEmpty.visibility = View.GONE

        thread {
            val fetchedRooms = fetchRoomsFromBackend()
            mainHandler.post {
                pbRoomsLoading.visibility = View.GONE
                allRoomsList.clear()
                
                // An empty result covers a failed request, a non-200 reply, "success" false or an
                // empty array, and each of these shows the sample rooms. A response that fails
                // halfway still yields the rooms parsed before the failure, and those are shown as
                // they are.
                if (fetchedRooms.isNotEmpty()) {
                    allRoomsList.addAll(fetchedRooms)
                } else {
                    // Fall back to built-in sample rooms when the backend returns none
                    allRoomsList.addAll(getFallbackRooms())
                }

                // Runs for both sources: the sample rooms carry no distance, and backend distances
                // are recomputed against the current coordinates.
                recalculateDistancesAndRender()
            }
        }
    }

    /**
     * Runs on the background thread. It sends a GET with the customer's coordinates as query
     * parameters and builds RoomItems only from a 200 reply whose JSON has "success" true. Any
     * exception is swallowed, so the caller gets an empty or partial list and never an error.
     */
    private fun fetchRoomsFromBackend(): List<RoomItem> {
        val list = ArrayList<RoomItem>()
        try {
            // Uses the base URL held by HomeBuilderSyncManager, or a built-in default when that is
            // empty.
            val base = HomeBuilderSyncManager.activeBaseUrl.ifEmpty { "https://api.roomfinder.example" }
            val urlStr = "$base/api/customer/available-rooms?lat=$customerLat&lng=$customerLng"
            val url = URL(urlStr)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            // Six-second limits on connecting and on each read stop the spinner from waiting
            // without end on an unreachable server.
            conn.connectTimeout = 6000
            conn.readTimeout = 6000
            conn.setRequestProperty("Accept", "application/json")
            
            // Any other status code leaves the list empty, which sends the caller to the sample
            // rooms.
            if (conn.responseCode == 200) {
                val responseStr = BufferedReader(InputStreamReader(conn.inputStream)).use { it.readText() }

                val root = JSONObject(responseStr)
                if (root.optBoolean("success", false)) {
                    // A missing "rooms" key is treated as an empty array, yielding zero rooms
                    // rather than an exception.
                    val roomsArr = root.optJSONArray("rooms") ?: JSONArray()
                    for (i in 0 until roomsArr.length()) {
                        // getJSONObject throws if an element is not an object; the catch below
                        // then keeps the rooms added before it.
                        val obj = roomsArr.getJSONObject(i)
                        
                        // A missing facility or image array becomes an empty list, and optString
                        // turns each element into a string.
                        val facArr = obj.optJSONArray("facilities") ?: JSONArray()
                        val facs = ArrayList<String>()
                        for (f in 0 until facArr.length()) facs.add(facArr.optString(f))

                        val imgsArr = obj.optJSONArray("images") ?: JSONArray()
                        val imgs = ArrayList<String>()
                        for (idx in 0 until imgsArr.length()) imgs.add(imgsArr.optString(idx))

                        // Every field has a default, so a sparse object still makes a complete
                        // room. A missing id falls back to the element's 1-based position, e.g.
                        // the third element gets 3. distanceKm stays null when the key is absent,
                        // but all three distance fields are recomputed by
                        // recalculateDistancesAndRender before display.
                        list.add(
                            RoomItem(
                                id = obj.optInt("id", i + 1),
                                roomId = obj.optString("roomId", "D1"),
                                propertyName = obj.optString("propertyName", "Bengal Guest House"),
                                propertyType = obj.optString("propertyType", "Guest House"),
                                floor = obj.optString("floor", "Ground Floor"),
                                roomType = obj.optString("roomType", "1 RK Studio"),
                                rent = obj.optDouble("rent", 5500.0),
                                deposit = obj.optDouble("deposit", 5000.0),
                                electricityUnit = obj.optDouble("electricityUnit", 10.0),
                                status = obj.optString("status", "Vacant"),
                                maxPersons = obj.optInt("maxPersons", 2),
                                facilities = facs,
                                address = obj.optString("address", "Sector 14, Gurugram"),
                                city = obj.optString("city", "Gurugram"),
                                pincode = obj.optString("pincode", "122001"),
                                latitude = obj.optDouble("latitude", 28.4682),
                                longitude = obj.optDouble("longitude", 77.0321),
                                distanceKm = if (obj.has("distanceKm")) obj.optDouble("distanceKm") else null,
                                distanceText = obj.optString("distanceText", ""),
                                estimatedTime = obj.optString("estimatedTime", ""),
                                ownerName = obj.optString("ownerName", "Arun Mehta"),
                                ownerPhone = obj.optString("ownerPhone", "9000000001"),
                                images = imgs,
                                description = obj.optString("description", "")
                            )
                        )
                    }
                }
            }
            // Reached only when nothing above threw.
            conn.disconnect()
        } catch (e: Exception) {
            // Network or parse failure: return whatever was parsed so far
        }
        return list
    }

    /**
     * Builds the ten sample rooms shown when the backend yields none: five and three from two
     * loops, then two written out. Ids 10–14, 20–22, 101 and 201 keep them distinct. The eight
     * loop rooms share one pair of coordinates, so they always tie on distance. None rents for
     * 6,000 or less, so the "Under 6k" chip shows the empty state over this list. "Under 10k"
     * shows all but the 16,500 flat.
     */
    private fun getFallbackRooms(): List<RoomItem> {
        val fallback = ArrayList<RoomItem>()
        val sampleImgs = listOf(
            "https://images.unsplash.com/photo-1522771739844-6a9f6d5f14af?auto=format&fit=crop&w=600&q=80",
            "https://images.unsplash.com/photo-1598928506311-c55ded91a20c?auto=format&fit=crop&w=600&q=80",
            "https://images.unsplash.com/photo-1584622650111-993a426fbf0a?auto=format&fit=crop&w=600&q=80",
            "https://images.unsplash.com/photo-1540518614846-7ede433c4ef7?auto=format&fit=crop&w=600&q=80"
        )

        // Add 5 vacant rooms from Bengal Guest House (vacant: D7, D12, D14, D15, D16)
        val dVacantIds = listOf("D7", "D12", "D14", "D15", "D16")
        for (i in dVacantIds.indices) {
            val rId = dVacantIds[i]
            // The first two ids (D7, D12) are on the first floor, and the other three are on the
            // second.
            val floor = if (i < 2) "1st Floor" else "2nd Floor"
            // Even positions (D7, D14, D16) are studios and odd ones (D12, D15) are single rooms,
            // so the "1 RK" and "Single" chips split this group three to two.
            val title = if (i % 2 == 0) "1 RK Studio" else "Single Room with Washroom"
            fallback.add(
                RoomItem(
                    id = 10 + i,
                    roomId = rId,
                    propertyName = "Bengal Guest House",
                    propertyType = "Guest House & RKs",
                    floor = floor,
                    roomType = title,
                    rent = 8500.0,
                    deposit = 8500.0,
                    electricityUnit = 10.0,
                    status = "Vacant",
                    maxPersons = 3,
                    facilities = listOf("Free WiFi", "Attached Washroom", "Balcony", "Ceiling Fan", "24/7 Water", "CCTV"),
                    address = "Village Tigra, Sector 57, Gurugram",
                    city = "Gurugram",
                    pincode = "122001",
                    latitude = 28.4235,
                    longitude = 77.0732,
                    ownerName = "Arun Mehta",
                    ownerPhone = "9000000001",
                    images = sampleImgs,
                    description = "Well-ventilated vacant room ($rId) with attached bathroom, private balcony, 24/7 water supply and high speed WiFi. Ready to move immediately."
                )
            )
        }

        // Add 3 vacant rooms from Lotus House
        val sAvail = listOf("207", "208", "307")
        for (i in sAvail.indices) {
            val rId = sAvail[i]
            // The floor follows the room number's first digit: 207 and 208 are on the second
            // floor, 307 on the third.
            val floor = if (rId.startsWith("2")) "2nd Floor" else "3rd Floor"
            fallback.add(
                RoomItem(
                    id = 20 + i,
                    roomId = rId,
                    propertyName = "Lotus House",
                    propertyType = "Residential Building",
                    floor = floor,
                    roomType = "1 RK Studio",
                    rent = 7400.0,
                    deposit = 7400.0,
                    electricityUnit = 10.0,
                    status = "Vacant",
                    maxPersons = 3,
                    facilities = listOf("Non-AC", "Washroom", "24/7 Water"),
                    address = "Village Tigra, Sector 57, Gurugram",
                    city = "Gurugram",
                    pincode = "122001",
                    latitude = 28.4235,
                    longitude = 77.0732,
                    ownerName = "Arun Mehta",
                    ownerPhone = "9000000001",
                    images = sampleImgs,
                    description = "Vacant room $rId in Lotus House with private washroom and 24/7 water supply."
                )
            )
        }

        // Add 2 more listings
        fallback.add(
            RoomItem(
                id = 101,
                roomId = "B-104",
                propertyName = "Lotus House",
                propertyType = "Coliving PG",
                floor = "1st Floor",
                roomType = "1 BHK Furnished",
                rent = 9500.0,
                deposit = 9500.0,
                electricityUnit = 9.0,
                status = "Vacant",
                maxPersons = 2,
                facilities = listOf("Split AC", "WiFi", "Geyser", "RO Water", "Parking"),
                address = "Near Cyber City, DLF Phase 3, Gurugram, Haryana",
                city = "Gurugram",
                pincode = "122002",
                latitude = 28.4912,
                longitude = 77.0984,
                ownerName = "Vikram Rao",
                ownerPhone = "9000000002",
                images = listOf(
                    "https://images.unsplash.com/photo-1502672260266-1c1ef2d93688?auto=format&fit=crop&w=600&q=80",
                    "https://images.unsplash.com/photo-1560448204-e02f11c3d0e2?auto=format&fit=crop&w=600&q=80"
                ),
                description = "Modern 1 BHK flat near DLF Phase 3 Cyber Hub with AC, wardrobe and 24/7 power backup."
            )
        )

        fallback.add(
            RoomItem(
                id = 201,
                roomId = "R-302",
                propertyName = "Royal Heights Residency",
                propertyType = "Apartment",
                floor = "3rd Floor",
                roomType = "2 BHK Luxury Flat",
                rent = 16500.0,
                deposit = 15000.0,
                electricityUnit = 9.0,
                status = "Vacant",
                maxPersons = 5,
                facilities = listOf("2 ACs", "Lift", "Covered Parking", "2 Balconies", "Modular Kitchen"),
                address = "Sector 22, Old Delhi Road, Gurugram, Haryana",
                city = "Gurugram",
                pincode = "122015",
                latitude = 28.5085,
                longitude = 77.0543,
                ownerName = "Anil Joshi",
                ownerPhone = "9000000003",
                images = listOf(
                    "https://images.unsplash.com/photo-1560448204-e02f11c3d0e2?auto=format&fit=crop&w=600&q=80",
                    "https://images.unsplash.com/photo-1522771739844-6a9f6d5f14af?auto=format&fit=crop&w=600&q=80"
                ),
                description = "Spacious 2 BHK residential apartment in gated society with 24x7 security guard, power backup, lift, and covered parking."
            )
        )

        return fallback
    }

    /**
     * Computes each room's distance from customerLat and customerLng in place, sorts allRoomsList
     * nearest first, then re-filters and redraws. The location picker callbacks call it right
     * after detectCustomerLocation, so new coordinates take effect without a refetch.
     */
    fun recalculateDistancesAndRender() {
        // Straight-line distance to each room via Location.distanceBetween
        for (room in allRoomsList) {
            val res = FloatArray(1)
            // distanceBetween writes the distance in metres between the two points into res[0]; a
            // one-element array is enough when no bearing is wanted.
            Location.distanceBetween(customerLat, customerLng, room.latitude, room.longitude, res)
            val distMeters = res[0]
            // Rounds to one decimal: 5,340 m gives 5.34 km, times ten 53.4, rounded to 53, divided
            // by ten 5.3 km.
            val distKm = Math.round((distMeters / 1000.0) * 10.0) / 10.0
            room.distanceKm = distKm
            room.distanceText = "$distKm km away"
            // A rough drive estimate of 3.5 minutes per km, truncated, plus 3: 5.3 km gives 18.55,
            // so 18 + 3 = 21 mins. A room at 0.0 km still shows 3 mins.
            val mins = ((distKm * 3.5).toInt() + 3)
            room.estimatedTime = "$mins mins drive"
        }

        // Sort by nearest first
        if (allRoomsList.size > 1) {
            // The loop above sets every distance, so the 999.0 default for null is not reached
            // here. Rooms at equal distance keep their previous relative order because the list
            // sort is stable. For the samples, that means the eight rooms sharing coordinates stay
            // in their built order.
            allRoomsList.sortWith(Comparator { a, b ->
                val distA = a.distanceKm ?: 999.0
                val distB = b.distanceKm ?: 999.0
                if (distA == distB) 0 else if (distA < distB) -1 else 1
            })
        }

        applyFiltersAndRender()
    }

    /**
     * Copies the rooms of allRoomsList that pass both filters into displayedRoomsList, keeping the
     * distance order, then redraws. Chip and search combine as AND: a room must pass the chip
     * first, then the search when one is set.
     */
    private fun applyFiltersAndRender() {
        displayedRoomsList.clear()
        // Type chips test roomType by substring ignoring case, so "1 BHK Furnished" passes "1
        // BHK". Price chips include the limit itself, so a rent of 6000.0 passes "Under 6k". "AC"
        // needs AC as a whole word in some facility, e.g. "Split AC", and "WiFi" needs the word
        // anywhere, e.g. "Free WiFi".
        for (room in allRoomsList) {
            // Chip filter match
            val matchesChip = when (activeFilterChip) {
                "All" -> true
                "1 RK" -> room.roomType.contains("1 RK", ignoreCase = true)
                "Single" -> room.roomType.contains("Single", ignoreCase = true)
                "1 BHK" -> room.roomType.contains("1 BHK", ignoreCase = true)
                "2 BHK" -> room.roomType.contains("2 BHK", ignoreCase = true)
                "Under 6k" -> room.rent <= 6000
                "Under 10k" -> room.rent <= 10000
                "AC" -> room.facilities.any { Regex("\\bAC\\b", RegexOption.IGNORE_CASE).containsMatchIn(it) }
                "WiFi" -> room.facilities.any { it.contains("WiFi", ignoreCase = true) }
                else -> true
            }
            if (!matchesChip) continue

            // Text match
            if (activeSearchQuery.isNotEmpty()) {
                // Both sides are lowercased, so matching ignores case. A substring in the property
                // name, room id, address, room type, owner name or any facility is enough, e.g.
                // "wifi" matches a room listing "Free WiFi". The city, pincode and description
                // fields are not searched.
                val q = activeSearchQuery.lowercase()
                val matchesSearch = room.propertyName.lowercase().contains(q) ||
                                   room.roomId.lowercase().contains(q) ||
                                   room.address.lowercase().contains(q) ||
                                   room.roomType.lowercase().contains(q) ||
                                   room.ownerName.lowercase().contains(q) ||
                                   room.facilities.any { it.lowercase().contains(q) }
                if (!matchesSearch) continue
            }

            displayedRoomsList.add(room)
        }

        renderRoomsUi()
    }

    /**
     * Removes every card and builds new ones from displayedRoomsList, so each call costs one full
     * card build per shown room. When nothing matches, it swaps the scroll view for the
     * empty-state layout, whose reset button brings back "All".
     */
    private fun renderRoomsUi() {
        containerRoomsList.removeAllViews()
        if (displayedRoomsList.isEmpty()) {
            layoutRoomsEmpty.visibility = View.VISIBLE
            scrollRoomsList.visibility = View.GONE
            tvRoomsCountBadge.text = "0 Vacant Rooms Found"
            return
        }

        layoutRoomsEmpty.visibility = View.GONE
        scrollRoomsList.visibility = View.VISIBLE
        // Three matches, for example, read "Showing 3 Vacant Rooms".
        tvRoomsCountBadge.text = "Showing ${displayedRoomsList.size} Vacant Rooms"

        for (room in displayedRoomsList) {
            val cardView = createRoomCard(room)
            containerRoomsList.addView(cardView)
        }
    }

    /**
     * Builds one listing card entirely in code. A 170 dp photo frame carries two badges, then come
     * name and type, address, the distance banner, the price row, up to four facility tags, the
     * owner line and a four-button action row. Tapping the card and the Details button both call
     * openRoomDetail; each button's listener captures this card's room.
     */
    private fun createRoomCard(room: RoomItem): View {
        val card = MaterialCardView(this).apply {
            radius = dpToPx(16).toFloat()
            cardElevation = dpToPx(2).toFloat()
            strokeWidth = dpToPx(1)
            strokeColor = Color.parseColor("#E2E8F0")
            setCardBackgroundColor(Color.WHITE)
            
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.bottomMargin = dpToPx(14)
            layoutParams = lp

            isClickable = true
            isFocusable = true
            setOnClickListener {
                openRoomDetail(room)
            }
        }

        val cardContent = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }

        // 1. Cover Image layout with overlays
        val imgFrame = FrameLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(170))
        }

        val ivRoom = ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The bundled image is set first as a placeholder; with an empty images list it is all
            // that shows.
            setImageResource(R.drawable.img_landlord_building)
        }
        imgFrame.addView(ivRoom)

        // Load the first room photo over the placeholder
        if (room.images.isNotEmpty()) {
            // Only the first image is shown on the card; the detail screen receives the whole
            // list.
            HomeBuilderSyncManager.loadOptimizedImage(this, ivRoom, room.images[0], 300, 170)
        }

        // Badge: vacancy status
        val vacantBadge = TextView(this).apply {
            text = "🟢 VACANT • READY TO MOVE"
            textSize = 10f
            textStyleBold(this)
            setTextColor(Color.WHITE)
            setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4))
            val bg = GradientDrawable().apply {
                setColor(Color.parseColor("#10B981")) // Emerald green
                cornerRadius = dpToPx(6).toFloat()
            }
            background = bg
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            // Gravity pins this badge to the photo's top start corner and the room badge below to
            // the bottom end corner; the FrameLayout stacks both over the image in the order
            // added.
            lp.gravity = android.view.Gravity.TOP or android.view.Gravity.START
            lp.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10))
            layoutParams = lp
        }
        imgFrame.addView(vacantBadge)

        // Badge: Room Number & Floor
        val roomBadge = TextView(this).apply {
            text = "Room ${room.roomId} (${room.floor})"
            textSize = 11f
            textStyleBold(this)
            setTextColor(Color.WHITE)
            setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4))
            val bg = GradientDrawable().apply {
                setColor(Color.parseColor("#CC0F172A"))
                cornerRadius = dpToPx(6).toFloat()
            }
            background = bg
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            lp.gravity = android.view.Gravity.BOTTOM or android.view.Gravity.END
            lp.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10))
            layoutParams = lp
        }
        imgFrame.addView(roomBadge)

        cardContent.addView(imgFrame)

        // 2. Summary info layer
        val infoContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12))
        }

        // Row 1: Property Name & Room Type
        val row1 = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
        }

        val tvPropName = TextView(this).apply {
            text = room.propertyName
            textSize = 16f
            textStyleBold(this)
            setTextColor(Color.parseColor("#0F172A"))
            // Zero width with weight 1 lets the name take whatever room the type pill leaves, and
            // setSingleLine keeps a long name to one line.
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            setSingleLine(true)
        }
        row1.addView(tvPropName)

        val tvRoomType = TextView(this).apply {
            text = room.roomType
            textSize = 11f
            textStyleBold(this)
            setTextColor(Color.parseColor("#1D4ED8"))
            setPadding(dpToPx(6), dpToPx(2), dpToPx(6), dpToPx(2))
            val pill = GradientDrawable().apply {
                setColor(Color.parseColor("#EFF6FF"))
                cornerRadius = dpToPx(4).toFloat()
            }
            background = pill
        }
        row1.addView(tvRoomType)

        infoContainer.addView(row1)

        // Row 2: Exact Address text
        val tvLoc = TextView(this).apply {
            text = "${room.address}, ${room.city}"
            textSize = 11f
            setTextColor(Color.parseColor("#64748B"))
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(3)
            }
            setSingleLine(true)
        }
        infoContainer.addView(tvLoc)

        // Row 3: Dynamic Distance & ETA banners
        val distBanner = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(dpToPx(8), dpToPx(5), dpToPx(8), dpToPx(5))
            val bgDist = GradientDrawable().apply {
                setColor(Color.parseColor("#ECFDF5")) // soft mint green
                cornerRadius = dpToPx(6).toFloat()
                setStroke(dpToPx(1), Color.parseColor("#A7F3D0"))
            }
            background = bgDist
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(8)
            }
        }

        val distIcon = TextView(this).apply {
            text = "📍"
            textSize = 13f
        }
        distBanner.addView(distIcon)

        val tvDistText = TextView(this).apply {
            // Shows e.g. "5.3 km away • 21 mins drive"; the "Nearby" and "5 mins drive" texts
            // appear only for a room whose fields are still null.
            text = "${room.distanceText ?: "Nearby"} • ${room.estimatedTime ?: "5 mins drive"}"
            textSize = 12f
            textStyleBold(this)
            setTextColor(Color.parseColor("#065F46"))
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = dpToPx(6)
            }
        }
        distBanner.addView(tvDistText)

        val badgeLive = TextView(this).apply {
            text = "LIVE DISTANCE"
            textSize = 9f
            textStyleBold(this)
            setTextColor(Color.parseColor("#059669"))
        }
        distBanner.addView(badgeLive)

        infoContainer.addView(distBanner)

        // Row 4: Pricing
        val rowPrice = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(10)
            }
        }

        val tvRent = TextView(this).apply {
            // toInt drops any fraction, so 7400.0 shows as ₹7400 with no grouping separator.
            text = "₹${room.rent.toInt()}"
            textSize = 18f
            textStyleBold(this)
            setTextColor(Color.parseColor("#16A34A")) // Green
        }
        rowPrice.addView(tvRent)

        val tvUnit = TextView(this).apply {
            text = " / month"
            textSize = 12f
            setTextColor(Color.parseColor("#64748B"))
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = dpToPx(2)
            }
        }
        rowPrice.addView(tvUnit)

        val tvDep = TextView(this).apply {
            // removeSuffix trims a whole-number rate: 10.0 shows as "10", while 9.5 stays "9.5".
            text = "Deposit: ₹${room.deposit.toInt()} • Elec: ₹${room.electricityUnit.toString().removeSuffix(".0")}/u"
            textSize = 11f
            setTextColor(Color.parseColor("#475569"))
        }
        rowPrice.addView(tvDep)

        infoContainer.addView(rowPrice)

        // Row 5: Shortlisted Facilities
        val hsrFac = HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(8)
            }
        }
        // Only the first four facilities in list order become tags, so a room with six loses its
        // last two; the horizontal scroll view lets wide tags slide sideways instead of wrapping.
        val facList = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
        }

        // Show up to 4 facilities
        for (f in room.facilities.take(4)) {
            val fChip = TextView(this).apply {
                text = "✓ $f"
                textSize = 10f
                setTextColor(Color.parseColor("#475569"))
                setPadding(dpToPx(6), dpToPx(2), dpToPx(6), dpToPx(2))
                val bgChip = GradientDrawable().apply {
                    setColor(Color.parseColor("#F1F5F9"))
                    cornerRadius = dpToPx(4).toFloat()
                }
                background = bgChip
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    marginEnd = dpToPx(6)
                }
            }
            facList.addView(fChip)
        }
        hsrFac.addView(facList)
        infoContainer.addView(hsrFac)

        // Row 6: Landlord contact
        val rowOwner = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dpToPx(8)
            }
        }

        val tvOwnerIcon = TextView(this).apply {
            text = "👤"
            textSize = 13f
        }
        rowOwner.addView(tvOwnerIcon)

        val tvOwnerName = TextView(this).apply {
            text = "Owner: ${room.ownerName} (Verified Host)"
            textSize = 11f
            setTextColor(Color.parseColor("#334155"))
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = dpToPx(4)
            }
        }
        rowOwner.addView(tvOwnerName)

        infoContainer.addView(rowOwner)

        // 3. Quick-Action Toolbar Buttons
        val toolbarRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            // The row is a fixed 38 dp tall. Each button has zero width and weight 1, so the four
            // share the width equally, and all but the last keep a 4 dp end gap.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(38)).apply {
                topMargin = dpToPx(10)
            }
        }

        // Call Button
        val btnCall = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).apply {
                marginEnd = dpToPx(4)
            }
            val cBg = GradientDrawable().apply {
                setColor(Color.parseColor("#16A34A"))
                cornerRadius = dpToPx(8).toFloat()
            }
            background = cBg
            isClickable = true
            isFocusable = true
            setOnClickListener { dialPhone(room.ownerPhone) }
        }
        val tvCall = TextView(this).apply {
            text = "📞 Call"
            textSize = 11f
            textStyleBold(this)
            setTextColor(Color.WHITE)
        }
        btnCall.addView(tvCall)
        toolbarRow.addView(btnCall)

        // WhatsApp Button
        val btnWa = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).apply {
                marginEnd = dpToPx(4)
            }
            val wBg = GradientDrawable().apply {
                setColor(Color.parseColor("#22C55E"))
                cornerRadius = dpToPx(8).toFloat()
            }
            background = wBg
            isClickable = true
            isFocusable = true
            setOnClickListener {
                // The message names the owner, room id and property so the recipient can tell
                // which listing is meant; openWhatsApp URL-encodes it.
                val msg = "Hello ${room.ownerName}, I saw Room ${room.roomId} at ${room.propertyName} on RoomFinder app. Is it available for visit?"
                openWhatsApp(room.ownerPhone, msg)
            }
        }
        val tvWa = TextView(this).apply {
            text = "💬 WhatsApp"
            textSize = 11f
            textStyleBold(this)
            setTextColor(Color.WHITE)
        }
        btnWa.addView(tvWa)
        toolbarRow.addView(btnWa)

        // Navigate Button
        val btnMap = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).apply {
                marginEnd = dpToPx(4)
            }
            val mBg = GradientDrawable().apply {
                setColor(Color.parseColor("#2563EB"))
                cornerRadius = dpToPx(8).toFloat()
            }
            background = mBg
            isClickable = true
            isFocusable = true
            setOnClickListener {
                openNavigation(room.latitude, room.longitude, room.propertyName)
            }
        }
        val tvMap = TextView(this).apply {
            text = "🗺️ Map"
            textSize = 11f
            textStyleBold(this)
            setTextColor(Color.WHITE)
        }
        btnMap.addView(tvMap)
        toolbarRow.addView(btnMap)

        // View Details link Button
        val btnDetail = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER
            // No end margin here, since this is the last button in the row.
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            val dBg = GradientDrawable().apply {
                setColor(Color.parseColor("#0F172A"))
                cornerRadius = dpToPx(8).toFloat()
            }
            background = dBg
            isClickable = true
            isFocusable = true
            setOnClickListener { openRoomDetail(room) }
        }
        val tvDetails = TextView(this).apply {
            text = "Details ➔"
            textSize = 11f
            textStyleBold(this)
            setTextColor(Color.WHITE)
        }
        btnDetail.addView(tvDetails)
        toolbarRow.addView(btnDetail)

        infoContainer.addView(toolbarRow)
        cardContent.addView(infoContainer)
        card.addView(cardContent)
        return card
    }

    /**
     * Passes every RoomItem field to RoomDetailActivity as its own extra, plus the customer's
     * coordinates. The keys here are what the detail screen has to read, so renaming one on either
     * side breaks that field.
     */
    private fun openRoomDetail(room: RoomItem) {
        val intent = Intent(this, RoomDetailActivity::class.java)
        intent.putExtra("id", room.id)
        intent.putExtra("roomId", room.roomId)
        intent.putExtra("propertyName", room.propertyName)
        intent.putExtra("propertyType", room.propertyType)
        intent.putExtra("floor", room.floor)
        intent.putExtra("roomType", room.roomType)
        intent.putExtra("rent", room.rent)
        intent.putExtra("deposit", room.deposit)
        intent.putExtra("electricityUnit", room.electricityUnit)
        intent.putExtra("status", room.status)
        intent.putExtra("maxPersons", room.maxPersons)
        // List extras must be ArrayLists, so facilities and images are copied into new ones.
        intent.putStringArrayListExtra("facilities", ArrayList(room.facilities))
        intent.putExtra("address", room.address)
        intent.putExtra("city", room.city)
        intent.putExtra("pincode", room.pincode)
        intent.putExtra("latitude", room.latitude)
        intent.putExtra("longitude", room.longitude)
        // Null distance values go out as 0.0 and empty text, so these three keys always carry a
        // value.
        intent.putExtra("distanceKm", room.distanceKm ?: 0.0)
        intent.putExtra("distanceText", room.distanceText ?: "")
        intent.putExtra("estimatedTime", room.estimatedTime ?: "")
        intent.putExtra("ownerName", room.ownerName)
        intent.putExtra("ownerPhone", room.ownerPhone)
        intent.putStringArrayListExtra("images", ArrayList(room.images))
        intent.putExtra("description", room.description)
        // The customer position used for this list's distances is sent along as well.
        intent.putExtra("customerLat", customerLat)
        intent.putExtra("customerLng", customerLng)
        startActivity(intent)
    }

    /**
     * Strips "+", "-" and spaces, then opens the dialer with the number filled in. ACTION_DIAL
     * does not place the call itself, so no call permission is needed. If starting it throws, a
     * toast shows the number instead.
     */
    private fun dialPhone(phone: String) {
        try {
            val p = phone.replace("+", "").replace("-", "").replace(" ", "").trim()
            val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$p"))
            startActivity(callIntent)
        } catch (e: Exception) {
            Toast.makeText(this, "Calling $phone", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens WhatsApp's send link for the number with the message prefilled, through ACTION_VIEW,
     * so the app or a browser can take it. If starting the intent throws, a toast says WhatsApp is
     * not installed.
     */
    private fun openWhatsApp(phone: String, msg: String) {
        try {
            // A ten-digit number gets 91 in front, making twelve digits, while a twelve-digit
            // number already starting with 91 is kept. A ten-digit number that happens to begin
            // with 91 is still prefixed, because the length test comes first.
            val p = phone.replace("+", "").replace("-", "").replace(" ", "").trim()
            // Prefix the country code unless the number already carries it
            val digits = if (p.length > 10 && p.startsWith("91")) p else "91$p"
            // Uri.encode percent-encodes the message so spaces, commas and "?" survive inside the
            // query string.
            val waUrl = "https://api.whatsapp.com/send?phone=$digits&text=${Uri.encode(msg)}"
            val waIntent = Intent(Intent.ACTION_VIEW, Uri.parse(waUrl))
            startActivity(waIntent)
        } catch (e: Exception) {
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Tries the maps app's turn-by-turn navigation first, with "mode=d" for driving. If the app
     * cannot resolve the intent, or starting it throws, this opens the web directions page for the
     * same coordinates instead.
     */
    private fun openNavigation(lat: Double, lng: Double, label: String) {
        try {
            val gmmIntentUri = Uri.parse("google.navigation:q=$lat,$lng&mode=d")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // setPackage limits the intent to the Google Maps app, so resolveActivity returns null
            // when that app is absent and the web route is used.
            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(packageManager) != null) {
                startActivity(mapIntent)
            } else {
                val fallback = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$lat,$lng")
                startActivity(Intent(Intent.ACTION_VIEW, fallback))
            }
        } catch (e: Exception) {
            val fallback = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$lat,$lng")
            startActivity(Intent(Intent.ACTION_VIEW, fallback))
        }
    }

    /**
     * Multiplies by the screen density and truncates: at density 2.75, 14 dp gives 38.5, so 38 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
    /**
     * Passing a null typeface with BOLD gives the default font family in bold, replacing any
     * typeface set earlier on the view.
     */
    private fun textStyleBold(tv: TextView) {
        tv.setTypeface(null, Typeface.BOLD)
    }
}
