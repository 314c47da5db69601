/*
 * Shows one rental room's details from values passed in the launching Intent, using built-in
 * defaults for any extra that is missing. onCreate runs four steps in a fixed order:
 * readIntentData fills the fields, initViews looks up the lateinit views and styles the action
 * buttons, bindRoomData writes the text and builds the gallery and amenity grid, and
 * setupListeners wires the contact buttons. The fields are the only shared state, and every
 * renderer and action reads them after readIntentData has run. Each action hands off to another
 * app through an Intent: the dialer, a WhatsApp web link, Google Maps or a browser, or the system
 * share sheet.
 */
package com.evdelin.customerapp

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.card.MaterialCardView

class RoomDetailActivity : AppCompatActivity() {

    /**
     * View references are lateinit and only initViews fills them, so reading one before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var tvDetailHeaderTitle: TextView
    private lateinit var ivMainRoomImage: ImageView
    private lateinit var tvDetailStatusBadge: TextView
    private lateinit var tvDetailRoomIdPill: TextView
    private lateinit var containerDetailThumbnails: LinearLayout

    private lateinit var tvDetailPropertyName: TextView
    private lateinit var tvDetailRoomSubtitle: TextView
    private lateinit var tvDetailAddress: TextView
    private lateinit var tvDetailDistance: TextView
    private lateinit var tvDetailDriveTime: TextView
    private lateinit var btnDetailNavigateMaps: View

    private lateinit var tvDetailOwnerName: TextView
    private lateinit var tvDetailOwnerPhone: TextView
    private lateinit var btnDetailCallOwner: View
    private lateinit var btnDetailWhatsAppOwner: View

    private lateinit var tvDetailRent: TextView
    private lateinit var tvDetailDeposit: TextView
    private lateinit var tvDetailElectricity: TextView

    private lateinit var containerDetailAmenities: LinearLayout
    private lateinit var tvDetailDescription: TextView

    private lateinit var tvBottomRent: TextView
    private lateinit var btnBottomCallOwner: View
    private lateinit var btnBottomWhatsAppOwner: View

    // Intent Data
    private var roomId = "D1"
    /**
     * These starting values match the fallbacks in readIntentData, which reassigns every one of
     * them, so the screen shows the same room whether or not an extra was sent.
     */
    private var propertyName = "Example Lodge"
    private var propertyType = "Guest House"
    private var floor = "Ground Floor"
    private var roomType = "1 RK Studio"
    private var rent = 5500.0
    private var deposit = 5000.0
    private var electricityUnit = 10.0
    private var status = "Vacant"
    private var maxPersons = 3
    /**
     * Filled by readIntentData from the facilities extra or with a six-item default list;
     * renderAmenitiesGrid later maps each entry to an icon.
     */
    private var facilities = mutableListOf<String>()
    
    // Location data
    private var address = "Plot 1, Example Road, Sector 1, Gurugram"
    private var city = "Gurugram"
    private var pincode = "122001"
    private var latitude = 28.4682
    private var longitude = 77.0321
    
    // Current tenant location (simulated for distance calculation)
    private var customerLat = 28.4595
    /**
     * The distance in bindRoomData is measured from this point, which comes from the customerLat
     * and customerLng extras rather than from a location provider.
     */
    private var customerLng = 77.0266

    // Owner contact data
    private var ownerName = "Demo Owner"
    private var ownerPhone = "9000000000"

    // Room images array
    private val imagesList = mutableListOf<String>()
    /**
     * When left empty, bindRoomData shows a generated description built from propertyName and
     * floor instead.
     */
    private var descriptionText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_detail)

        // Order matters here: fields must be read before binding, and views must be found before
        // bindRoomData or setupListeners touch the lateinit references.
        readIntentData()
        initViews()
        bindRoomData()
        setupListeners()
    }

    private fun readIntentData() {
        // String extras fall back through the elvis operator when absent, while getDoubleExtra and
        // getIntExtra return the given default when the key holds no value of that type.
        roomId = intent.getStringExtra("roomId") ?: "D1"
        propertyName = intent.getStringExtra("propertyName") ?: "Example Lodge"
        propertyType = intent.getStringExtra("propertyType") ?: "Guest House"
        floor = intent.getStringExtra("floor") ?: "Ground Floor"
        roomType = intent.getStringExtra("roomType") ?: "1 RK Studio"
        rent = intent.getDoubleExtra("rent", 5500.0)
        deposit = intent.getDoubleExtra("deposit", 5000.0)
        electricityUnit = intent.getDoubleExtra("electricityUnit", 10.0)
        status = intent.getStringExtra("status") ?: "Vacant"
        maxPersons = intent.getIntExtra("maxPersons", 3)
        
        address = intent.getStringExtra("address") ?: "Plot 1, Example Road, Sector 1, Gurugram"
        city = intent.getStringExtra("city") ?: "Gurugram"
        pincode = intent.getStringExtra("pincode") ?: "122001"
        latitude = intent.getDoubleExtra("latitude", 28.4682)
        longitude = intent.getDoubleExtra("longitude", 77.0321)
        
        customerLat = intent.getDoubleExtra("customerLat", 28.4595)
        customerLng = intent.getDoubleExtra("customerLng", 77.0266)
        
        ownerName = intent.getStringExtra("ownerName") ?: "Demo Owner"
        ownerPhone = intent.getStringExtra("ownerPhone") ?: "9000000000"
        descriptionText = intent.getStringExtra("description") ?: ""

        val facExtra = intent.getStringArrayListExtra("facilities")
        // An empty list is handled like a missing one and gets the default set, so facilities is
        // never empty after this method.
        if (facExtra != null && facExtra.isNotEmpty()) {
            facilities.clear()
            facilities.addAll(facExtra)
        } else {
            facilities.addAll(listOf("Free WiFi", "Attached Washroom", "Balcony", "Ceiling Fan", "24/7 Water", "CCTV Security"))
        }

        val imgExtra = intent.getStringArrayListExtra("images")
        // Images follow the same rule as facilities, so imagesList always holds at least one URL
        // once this method returns.
        if (imgExtra != null && imgExtra.isNotEmpty()) {
            imagesList.clear()
            imagesList.addAll(imgExtra)
        } else {
            // Default photo set using live web URLs
            imagesList.addAll(listOf(
                "https://images.unsplash.com/photo-1522771739844-6a9f6d5f14af?auto=format&fit=crop&w=600&q=80",
                "https://images.unsplash.com/photo-1598928506311-c55ded91a20c?auto=format&fit=crop&w=600&q=80",
                "https://images.unsplash.com/photo-1584622650111-993a426fbf0a?auto=format&fit=crop&w=600&q=80",
                "https://images.unsplash.com/photo-1540518614846-7ede433c4ef7?auto=format&fit=crop&w=600&q=80"
            ))
        }
    }

    private fun initViews() {
        // Back closes the activity, and share opens a chooser built by shareRoomDetails.
        findViewById<ImageView>(R.id.btnDetailBack).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.btnDetailShare).setOnClickListener { shareRoomDetails() }

        tvDetailHeaderTitle = findViewById(R.id.tvDetailHeaderTitle)
        ivMainRoomImage = findViewById(R.id.ivMainRoomImage)
        tvDetailStatusBadge = findViewById(R.id.tvDetailStatusBadge)
        tvDetailRoomIdPill = findViewById(R.id.tvDetailRoomIdPill)
        containerDetailThumbnails = findViewById(R.id.containerDetailThumbnails)

        tvDetailPropertyName = findViewById(R.id.tvDetailPropertyName)
        tvDetailRoomSubtitle = findViewById(R.id.tvDetailRoomSubtitle)
        tvDetailAddress = findViewById(R.id.tvDetailAddress)
        tvDetailDistance = findViewById(R.id.tvDetailDistance)
        tvDetailDriveTime = findViewById(R.id.tvDetailDriveTime)
        btnDetailNavigateMaps = findViewById(R.id.btnDetailNavigateMaps)

        tvDetailOwnerName = findViewById(R.id.tvDetailOwnerName)
        tvDetailOwnerPhone = findViewById(R.id.tvDetailOwnerPhone)
        btnDetailCallOwner = findViewById(R.id.btnDetailCallOwner)
        btnDetailWhatsAppOwner = findViewById(R.id.btnDetailWhatsAppOwner)

        tvDetailRent = findViewById(R.id.tvDetailRent)
        tvDetailDeposit = findViewById(R.id.tvDetailDeposit)
        tvDetailElectricity = findViewById(R.id.tvDetailElectricity)

        containerDetailAmenities = findViewById(R.id.containerDetailAmenities)
        tvDetailDescription = findViewById(R.id.tvDetailDescription)

        tvBottomRent = findViewById(R.id.tvBottomRent)
        btnBottomCallOwner = findViewById(R.id.btnBottomCallOwner)
        btnBottomWhatsAppOwner = findViewById(R.id.btnBottomWhatsAppOwner)

        // Rounded (8dp) colored backgrounds for the action buttons
        val btnNavDrawable = GradientDrawable().apply {
            setColor(Color.parseColor("#059669")) // Emerald Green navigation color
            cornerRadius = dpToPx(8).toFloat()
        }
        // Each drawable is a new GradientDrawable with an 8dp corner radius converted to pixels
        // for the current screen density.
        btnDetailNavigateMaps.background = btnNavDrawable

        val callDrawable = GradientDrawable().apply {
            setColor(Color.parseColor("#16A34A")) // Green call
            cornerRadius = dpToPx(8).toFloat()
        }
        btnDetailCallOwner.background = callDrawable
        // One drawable instance is assigned to both the header and the bottom call buttons, so
        // both show the same color and corners.
        btnBottomCallOwner.background = callDrawable

        val waDrawable = GradientDrawable().apply {
            setColor(Color.parseColor("#22C55E")) // WhatsApp Green
            cornerRadius = dpToPx(8).toFloat()
        }
        btnDetailWhatsAppOwner.background = waDrawable
        btnBottomWhatsAppOwner.background = waDrawable
    }

    private fun bindRoomData() {
        tvDetailHeaderTitle.text = "Room $roomId • $propertyName"
        tvDetailPropertyName.text = propertyName
        tvDetailRoomSubtitle.text = "Room $roomId • $floor • $roomType (Max $maxPersons Persons)"
        tvDetailAddress.text = "$address, $city, $pincode"
        tvDetailRoomIdPill.text = "Room $roomId ($floor)"

        // Calculate distance from customer to room location
        val results = FloatArray(1)
        // distanceBetween writes the straight-line distance in meters into results[0]; a one-slot
        // array is enough because bearings are written only into longer arrays.
        Location.distanceBetween(customerLat, customerLng, latitude, longitude, results)
        val distanceMeters = results[0]
        // Rounds to one decimal place, for example 1234 m becomes 1.234, then 12.34, then 12 after
        // rounding, then 1.2 km.
        val distanceKm = Math.round((distanceMeters / 1000.0) * 10.0) / 10.0 // 1 decimal place

        // Estimate travel times from distance (3.5 min/km + 3 driving, 12 min/km + 5 walking)
        val driveMins = (3.5 * distanceKm).toInt() + 3
        // Whole minutes are truncated before the fixed offset is added, for example 1.2 km gives
        // 4.2 to 4, plus 3, for 7 minutes driving, and 14.4 to 14, plus 5, for 19 minutes walking.
        val walkMins = (12.0 * distanceKm).toInt() + 5

        tvDetailDistance.text = "📍 $distanceKm km away from where you are standing"
        tvDetailDriveTime.text = "🚗 Approx. $driveMins mins drive • 🚶 $walkMins mins walk"

        // Owner details
        tvDetailOwnerName.text = ownerName
        tvDetailOwnerPhone.text = "📞 +91 $ownerPhone"

        // Finances
        tvDetailRent.text = "₹${rent.toInt()} / month"
        // toInt truncates the fraction, so a deposit of 5000.75 is shown as 5000.
        tvDetailDeposit.text = "₹${deposit.toInt()} (Refundable)"
        // Removes a trailing .0 only, so 10.0 shows as 10 while 7.5 stays 7.5.
        tvDetailElectricity.text = "₹${electricityUnit.toString().removeSuffix(".0")} / unit (Sub-Meter)"

        // Sticky bottom rent
        tvBottomRent.text = "₹${rent.toInt()}/mo"

        // Description
        if (descriptionText.isNotEmpty()) {
            tvDetailDescription.text = descriptionText
        } else {
            tvDetailDescription.text = "Vacant room available in $propertyName on $floor. Well-lit and airy with attached bathroom, private balcony, ceiling fan, and round-the-clock water supply. High-speed WiFi is included. Prime peaceful neighborhood close to IT offices and daily essentials."
        }

        // Render Gallery photos
        renderGallery()

        // Render Amenities grid
        renderAmenitiesGrid()
    }

    private fun renderGallery() {
        if (imagesList.isNotEmpty()) {
            // The first image fills the main view with a 360 by 250 size request, the same request
            // the thumbnail clicks use when they swap it.
            HomeBuilderSyncManager.loadOptimizedImage(this, ivMainRoomImage, imagesList[0], 360, 250)
        } else {
            ivMainRoomImage.setImageResource(R.drawable.img_landlord_building)
        }

        // Clearing first stops repeated calls from stacking duplicate thumbnails.
        containerDetailThumbnails.removeAllViews()
        for ((index, imgUrl) in imagesList.withIndex()) {
            val cardThumb = MaterialCardView(this).apply {
                radius = dpToPx(8).toFloat()
                cardElevation = dpToPx(1).toFloat()
                // Thumbnail 0 starts selected to match the main image loaded above: a 2dp blue
                // stroke, while the others get a 1dp grey one.
                strokeWidth = dpToPx(if (index == 0) 2 else 1)
                setStrokeColor(Color.parseColor(if (index == 0) "#2563EB" else "#CBD5E1"))
                // Each card is 70 by 55 dp, the same figures passed as the load size for its image
                // below.
                layoutParams = LinearLayout.LayoutParams(dpToPx(70), dpToPx(55)).apply {
                    marginEnd = dpToPx(8)
                }
                isClickable = true
                isFocusable = true
            }

            val ivThumb = ImageView(this).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            cardThumb.addView(ivThumb)

            HomeBuilderSyncManager.loadOptimizedImage(this, ivThumb, imgUrl, 70, 55)

            // Each listener captures its own index and imgUrl from this loop pass, so a click
            // knows which card is now selected.
            cardThumb.setOnClickListener {
                // Swap main image and move the selection border to this thumbnail
                HomeBuilderSyncManager.loadOptimizedImage(this, ivMainRoomImage, imgUrl, 360, 250)
                // Set selection outline
                for (j in 0 until containerDetailThumbnails.childCount) {
                    // Every child is restyled rather than only the previous selection; the as?
                    // cast yields null for any child that is not a MaterialCardView, and the ?.
                    // calls then skip it.
                    val child = containerDetailThumbnails.getChildAt(j) as? MaterialCardView
                    child?.setStrokeColor(Color.parseColor(if (j == index) "#2563EB" else "#CBD5E1"))
                    child?.strokeWidth = dpToPx(if (j == index) 2 else 1)
                }
            }
            containerDetailThumbnails.addView(cardThumb)
        }
    }

    private fun renderAmenitiesGrid() {
        containerDetailAmenities.removeAllViews()

        // Pair each facility with a matching icon
        val fullAmenities = mutableListOf<Pair<String, String>>()
        for (fac in facilities) {
            // The first matching branch wins, so the order of checks decides the icon, and
            // matching ignores case. For example, "Attached Washroom" fails the AC test because
            // the regex needs AC as a whole word, then matches Washroom and gets the shower icon.
            val icon = when {
                fac.contains("WiFi", true) -> "📶"
                Regex("\\bAC\\b", RegexOption.IGNORE_CASE).containsMatchIn(fac) -> "❄️"
                fac.contains("Washroom", true) || fac.contains("Bathroom", true) -> "🚿"
                fac.contains("Balcony", true) -> "🌅"
                fac.contains("Water", true) -> "🚰"
                fac.contains("Fan", true) -> "🌀"
                fac.contains("Parking", true) -> "🅿️"
                fac.contains("CCTV", true) || fac.contains("Security", true) -> "📹"
                fac.contains("Kitchen", true) -> "🍳"
                fac.contains("Lift", true) -> "🛗"
                else -> "✨"
            }
            fullAmenities.add(icon to fac)
        }
        // With fewer than 6 amenities, append a standard set
        if (fullAmenities.size < 6) {
            // For example, three facilities become seven entries, while the six-item default list
            // is already long enough and gets nothing added. These four are appended as they are,
            // without checking for similar names already in the list.
            fullAmenities.add("🚰" to "24/7 Running Water")
            fullAmenities.add("💧" to "RO Drinking Water")
            fullAmenities.add("🅿️" to "Vehicle Parking")
            fullAmenities.add("📹" to "CCTV Security")
        }

        var currentRow: LinearLayout? = null
        for ((i, pair) in fullAmenities.withIndex()) {
            // Each even index starts a new horizontal row, so every row holds two items; with
            // seven entries the rows hold indices 0 and 1, 2 and 3, 4 and 5, and 6 alone.
            if (i % 2 == 0) {
                currentRow = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Only rows after the first get a top gap, so the grid starts flush with
                        // its container.
                        if (i > 0) topMargin = dpToPx(8)
                    }
                }
                containerDetailAmenities.addView(currentRow)
            }

            val (icon, name) = pair
            val itemBox = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // Zero width with weight 1 makes the two items in a row share its width equally,
                // and a lone last item stretches across the whole row.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    // Only the left item of each pair gets an end margin, which forms the gap
                    // between the two columns.
                    if (i % 2 == 0) marginEnd = dpToPx(8)
                }
                setPadding(dpToPx(8), dpToPx(6), dpToPx(8), dpToPx(6))
                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#F8FAFC"))
                    cornerRadius = dpToPx(6).toFloat()
                    setStroke(dpToPx(1), Color.parseColor("#E2E8F0"))
                }
            }

            val tvIcon = TextView(this).apply {
                text = icon
                textSize = 14f
            }
            itemBox.addView(tvIcon)

            val tvName = TextView(this).apply {
                text = name
                textSize = 12f
                setTextColor(Color.parseColor("#334155"))
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginStart = dpToPx(6)
                }
                // Long facility names stay on a single line instead of wrapping and making one box
                // taller than its neighbour.
                isSingleLine = true
            }
            itemBox.addView(tvName)
            currentRow?.addView(itemBox)
        }
    }

    private fun setupListeners() {
        // The header and bottom bars have separate buttons that call the same methods, so both
        // stay in step.
        btnDetailNavigateMaps.setOnClickListener {
            openNavigation()
        }

        btnDetailCallOwner.setOnClickListener {
            dialPhone()
        }

        btnBottomCallOwner.setOnClickListener {
            dialPhone()
        }

        btnDetailWhatsAppOwner.setOnClickListener {
            openWhatsApp()
        }

        btnBottomWhatsAppOwner.setOnClickListener {
            openWhatsApp()
        }
    }

    private fun dialPhone() {
        try {
            // Strips plus signs, dashes and spaces, for example "+91 98765-43210" becomes
            // "919876543210".
            val cleanPhone = ownerPhone.replace("+", "").replace("-", "").replace(" ", "").trim()
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$cleanPhone"))
            startActivity(intent)
        } catch (e: Exception) {
            // If starting the dialer throws, for example because no app handles it, only a toast
            // with the raw number is shown.
            Toast.makeText(this, "Calling $ownerPhone", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openWhatsApp() {
        try {
            val cleanPhone = ownerPhone.replace("+", "").replace("-", "").replace(" ", "").trim()
            // Prefix the Indian country code unless the number already carries it
            val fullPhone = if (cleanPhone.startsWith("91") && cleanPhone.length > 10) cleanPhone else "91$cleanPhone"
            // For example, "98765 43210" cleans to ten digits and gets 91 prepended, while "+91
            // 98765 43210" cleans to twelve digits starting with 91 and is kept as it is. A
            // ten-digit number that happens to start with 91 is still prefixed, because the length
            // must be over 10.
            val msg = "Hello $ownerName, I am interested in Room $roomId at $propertyName (₹${rent.toInt()}/mo) seen on GoTenant app. When can I visit?"
            // Uri.encode percent-encodes the message, so spaces, the rupee sign and any & in names
            // cannot break the query string.
            val uri = Uri.parse("https://api.whatsapp.com/send?phone=$fullPhone&text=${Uri.encode(msg)}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            // This message is shown for any exception from building or starting the intent, such
            // as no installed app handling the link.
            Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openNavigation() {
        try {
            // Prefer turn-by-turn driving navigation in Google Maps, else open the route in a browser
            val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude&mode=d")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            // resolveActivity returns null when no activity in the Maps package can handle the
            // navigation URI, and the browser route is used instead.
            if (mapIntent.resolveActivity(packageManager) != null) {
                startActivity(mapIntent)
            } else {
                val browserUri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude")
                startActivity(Intent(Intent.ACTION_VIEW, browserUri))
            }
        } catch (e: Exception) {
            // An exception in the Maps path ends up at the same browser directions URL as the
            // fallback branch.
            val browserUri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude")
            startActivity(Intent(Intent.ACTION_VIEW, browserUri))
        }
    }

    private fun shareRoomDetails() {
        // trimIndent removes the indentation common to all lines and the blank first and last
        // lines, so the shared text starts at the left margin.
        val shareBody = """
            🏢 Vacant Room Available!
            Building: $propertyName
            Room: Room $roomId ($floor)
            Type: $roomType
            Rent: ₹${rent.toInt()} / month
            Deposit: ₹${deposit.toInt()}
            Address: $address, $city
            Owner: $ownerName (+91 $ownerPhone)
            View on GoTenant: https://gotenant.example
        """.trimIndent()
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Vacant Room at $propertyName")
            putExtra(Intent.EXTRA_TEXT, shareBody)
        }
        // createChooser makes the system show its app picker every time, instead of sending
        // straight to a default app.
        startActivity(Intent.createChooser(intent, "Share Room Details"))
    }

    private fun dpToPx(dp: Int): Int {
        // The result is truncated, so at a density of 2.75, 8dp becomes 22 pixels instead of 22.0
        // rounded in either direction.
        return (dp * resources.displayMetrics.density).toInt()
    }
}
