/*
 * Shows one grocery category as a rail of subcategories beside a two-column product grid, with
 * search, cart badges and links to product details. Built-in sample data for the category is
 * rendered first. A background request may then replace it with server data, and the swap happens
 * on the main thread. The selected subcategory slug is the shared state: the rail highlights it
 * and the grid filters by it, and each selection redraws both from the in-memory lists. Text typed
 * in the search box overrides that filter with a match on title or unit across every product.
 */
package com.evdelin.customerapp

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import kotlin.concurrent.thread

import org.json.JSONObject

/**
 * Cart state lives in MarketplaceCartManager, not in this class; this screen only reads its count
 * for the two badges and adds items to it.
 */
class GrocerySubCategoryActivity : AppCompatActivity() {

    /**
     * The six view fields below are late-initialised, so initViews must run before anything that
     * touches them.
     */
    private lateinit var containerSubcategories: LinearLayout
    private lateinit var containerProductsGrid: LinearLayout
    private lateinit var scrollProductsGrid: ScrollView
    private lateinit var tvSubcatCartBadge: TextView
    private lateinit var tvSubcatBasketBadge: TextView
    private lateinit var etSubcatSearch: EditText

    /**
     * Starting values only; onCreate replaces both from the intent extras, so these never reach
     * the screen unless set again.
     */
    private var currentCategorySlug = "atta_rice_dal"
    private var currentCategoryTitle = "Atta, rice & dal"
    /**
     * Empty until loadInitialData picks the first subcategory, and it stays empty only when the
     * subcategory list is empty.
     */
    private var activeSubcategorySlug = ""

    /**
     * One rail entry; slug is the key that products point to through subcategorySlug, and icon
     * holds an absolute image URL by the time it is rendered.
     */
    data class SubcategoryItem(val id: String, val title: String, val slug: String, val icon: String)
    
    /**
     * One product tile. Price and mrp are numbers used for display and the strike-through check,
     * while discount and rating are shown as given; the optional fields feed the product detail
     * screen.
     */
    data class ProductItem(
        val id: String,
        val title: String,
        val unit: String,
        val price: Double,
        val mrp: Double,
        val discount: String,
        val rating: String,
        val bestseller: Boolean,
        val image: String,
        val subcategorySlug: String,
        val videoUrl: String? = "https://grocery-shop.example/videos/grocery_demo.mp4",
        val mediaGallery: List<String>? = null,
        val brand: String? = "Fresh Grocery",
        val description: String? = null
    )

    /**
     * Backing lists for the screen; each is cleared and refilled as a whole, by loadInitialData
     * and again by a successful live fetch.
     */
    private val allSubcategories = mutableListOf<SubcategoryItem>()
    val allProducts = mutableListOf<ProductItem>()
    /**
     * The subcategory view currently shown; search results are drawn without being stored here.
     */
    private var displayedProducts = mutableListOf<ProductItem>()

    /**
     * Views are bound first because the listeners, the initial render and the badge update all use
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grocery_subcategory)

        /**
         * A missing slug selects the non-fruit branch of loadInitialData, and a missing title
         * becomes "Grocery" in the search hint.
         */
        currentCategorySlug = intent.getStringExtra("categorySlug") ?: "atta_rice_dal"
        currentCategoryTitle = intent.getStringExtra("categoryTitle") ?: "Grocery"

        /**
         * Static data is rendered before the network fetch starts, so the grid is filled even when
         * the request fails or is slow.
         */
        initViews()
        setupListeners()
        loadInitialData()
        fetchLiveCategoryData()
        updateCartBadges()
    }

    /**
     * Refreshes the badges when coming back from the cart or detail screen, where the cart count
     * may have changed.
     */
    override fun onResume() {
        super.onResume()
        updateCartBadges()
    }

    // The voice search's microphone permission and system voice screen answer here, as on home.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        SearchAndLensManager.handlePermissionResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Forwards every activity result unchanged to the search manager, matching the permission
     * forwarding above.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SearchAndLensManager.handleActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Binds the views used across the screen; the search hint names the category, for example
     * "Search in Grocery" when no title extra was passed.
     */
    private fun initViews() {
        containerSubcategories = findViewById(R.id.containerSubcategories)
        containerProductsGrid = findViewById(R.id.containerProductsGrid)
        scrollProductsGrid = findViewById(R.id.scrollProductsGrid)
        tvSubcatCartBadge = findViewById(R.id.tvSubcatCartBadge)
        tvSubcatBasketBadge = findViewById(R.id.tvSubcatBasketBadge)
        etSubcatSearch = findViewById(R.id.etSubcatSearch)
        etSubcatSearch.hint = "Search in $currentCategoryTitle"
    }

    /**
     * Wires the header, footer tabs, filter chips and search box; each chip only shows a toast and
     * does not change the product list.
     */
    private fun setupListeners() {
        findViewById<ImageView>(R.id.btnSubcatBack).setOnClickListener { finish() }
        // The cart icon and the basket tab below both open the same cart screen.
        findViewById<FrameLayout>(R.id.btnSubcatCart).setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))
        }

        // Footer clicks
        findViewById<LinearLayout>(R.id.tabSubcatBasket).setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.tabSubcatHome).setOnClickListener {
            val intent = Intent(this, CustomerHomeActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP drops the screens above an existing home screen and hands
            // it this intent instead of creating a new one; finish then removes this screen too.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        }
        // Going back to categories is the same as closing this screen, so the previous screen is
        // shown again.
        findViewById<LinearLayout>(R.id.tabSubcatCategories).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.tabSubcatBuyAgain).setOnClickListener {
            Toast.makeText(this, "🔄 Buy Again - Quick reorders", Toast.LENGTH_SHORT).show()
        }

        // Voice search
        findViewById<ImageView>(R.id.btnSubcatMic).setOnClickListener {
            // Voice results come back through the two overrides above.
            SearchAndLensManager.launchGoogleVoiceIntent(this)
        }

        // Filter chips click
        findViewById<LinearLayout>(R.id.btnFilterSort).setOnClickListener {
            Toast.makeText(this, "⇄ Sort: Price Low to High, Popularity, Discount", Toast.LENGTH_SHORT).show()
        }
        findViewById<LinearLayout>(R.id.btnFilterSaver).setOnClickListener {
            Toast.makeText(this, "🌾 XtraSaver Deals Applied", Toast.LENGTH_SHORT).show()
        }
        findViewById<LinearLayout>(R.id.btnFilterType).setOnClickListener {
            Toast.makeText(this, "Filter by Brand, Pack Size & Dietary", Toast.LENGTH_SHORT).show()
        }

        // Search input watcher filtering products by title or unit
        etSubcatSearch.addTextChangedListener(object : TextWatcher {
            // Only onTextChanged does work, so the list is refiltered on every keystroke,
            // deletions included.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null or all-blank text becomes an empty query, which restores the subcategory
                // view.
                val q = s?.toString()?.trim() ?: ""
                filterProducts(q)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        
        // Returning true on search or done consumes the key action; any other action returns false
        // and is left to the default handling.
        etSubcatSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH || 
                actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                val q = etSubcatSearch.text.toString().trim()
                // An empty box on submit does nothing, though the action is still consumed.
                if (q.isNotEmpty()) {
                    SearchAndLensManager.showSearchResultsDialog(this, q)
                }
                true
            } else false
        }
    }

    /**
     * Fills both lists with built-in sample data for the category, then selects the first
     * subcategory and renders both panes.
     */
    private fun loadInitialData() {
        // Clearing first means a second call replaces rather than appends.
        allSubcategories.clear()
        allProducts.clear()

        // Based on category logic, populate subcategories and products
        when (currentCategorySlug) {
            "fresh_fruits" -> {
                // Only "fresh_fruits" gets this set; every other slug, including an unknown one,
                // falls through to the staples set below.
                allSubcategories.add(SubcategoryItem("fresh_fruits", "Fresh Fruits", "fresh_fruits", "https://grocery-shop.example/images/grocery_subcategories/subcat_fresh_fruits.png"))
                allSubcategories.add(SubcategoryItem("gourmet", "Gourmet", "gourmet", "https://grocery-shop.example/images/grocery_subcategories/subcat_gourmet.png"))
                allSubcategories.add(SubcategoryItem("apple_orchard", "Apple Orchard", "apple_orchard", "https://grocery-shop.example/images/grocery_subcategories/subcat_apple_orchard.png"))
                allSubcategories.add(SubcategoryItem("certified_organic", "Certified Organic fruits", "certified_organic", "https://grocery-shop.example/images/grocery_subcategories/subcat_certified_organic.png"))
                allSubcategories.add(SubcategoryItem("exotic_fruits", "Exotic Fruits", "exotic_fruits", "https://grocery-shop.example/images/grocery_subcategories/subcat_exotic_fruits.png"))
                allSubcategories.add(SubcategoryItem("fresh_cuts", "Fresh Cuts and Fruits", "fresh_cuts", "https://grocery-shop.example/images/grocery_subcategories/subcat_fresh_cuts.png"))
                allSubcategories.add(SubcategoryItem("pooja_leaves", "Pooja & Seasonal", "pooja_leaves", "https://grocery-shop.example/images/grocery_subcategories/subcat_pooja_leaves.png"))

                // Static products
                allProducts.add(ProductItem("f1", "Robusta Baby Banana", "500 g", 35.0, 133.0, "74% OFF", "4.1 ★", true, "https://grocery-shop.example/images/grocery_products/prod_robusta_baby_banana.png", "fresh_fruits", mediaGallery = listOf("https://grocery-shop.example/images/grocery_products/prod_robusta_baby_banana.png", "https://grocery-shop.example/images/grocery_products/prod_robusta_banana.png"), brand = "Fresh Orchard", description = "Sweet and miniature Robusta baby bananas. Rich in potassium and natural energy."))
                allProducts.add(ProductItem("f2", "Robusta Banana", "600 g", 55.0, 119.0, "54% OFF", "4.2 ★", false, "https://grocery-shop.example/images/grocery_products/prod_robusta_banana.png", "fresh_fruits", mediaGallery = listOf("https://grocery-shop.example/images/grocery_products/prod_robusta_banana.png", "https://grocery-shop.example/images/grocery_products/prod_robusta_baby_banana.png"), brand = "Fresh Orchard", description = "Farm fresh Robusta bananas. Naturally ripened and packed."))
                allProducts.add(ProductItem("f3", "Chilean Green Kiwi", "3 Units", 109.0, 325.0, "66% OFF", "3.2 ★", false, "https://grocery-shop.example/images/grocery_products/prod_chilean_green_kiwi.png", "fresh_fruits", mediaGallery = listOf("https://grocery-shop.example/images/grocery_products/prod_chilean_green_kiwi.png"), brand = "Imported Harvest", description = "Imported sweet and tangy green kiwis loaded with Vitamin C."))
                allProducts.add(ProductItem("f4", "Sapota Chikoo", "250 g", 59.0, 99.0, "40% OFF", "4.2 ★", false, "https://grocery-shop.example/images/grocery_products/prod_sapota_chikoo.png", "fresh_fruits", mediaGallery = listOf("https://grocery-shop.example/images/grocery_products/prod_sapota_chikoo.png"), brand = "Fresh Orchard", description = "Naturally sweet brown Sapota with rich caramel flavor."))
                allProducts.add(ProductItem("f5", "Fresh Red Dragon Fruit", "1 Unit", 89.0, 130.0, "31% OFF", "4.7 ★", true, "https://grocery-shop.example/images/grocery_subcategories/subcat_gourmet.png", "gourmet", mediaGallery = listOf("https://grocery-shop.example/images/grocery_subcategories/subcat_gourmet.png"), brand = "Exotic Harvest", description = "Vibrant fresh red dragon fruit. Refreshingly sweet, high in fiber."))
                allProducts.add(ProductItem("f6", "Shimla Fresh Royal Apple", "4 Units", 145.0, 190.0, "24% OFF", "4.8 ★", false, "https://grocery-shop.example/images/grocery_subcategories/subcat_apple_orchard.png", "apple_orchard", mediaGallery = listOf("https://grocery-shop.example/images/grocery_subcategories/subcat_apple_orchard.png"), brand = "Himalayan Orchard", description = "Juicy, crisp Royal Delicious apples directly from Shimla orchards."))
            }
            else -> {
                allSubcategories.add(SubcategoryItem("best_value_staples", "Best Value Staples", "best_value_staples", "https://grocery-shop.example/images/grocery_subcategories/subcat_best_value_staples.png"))
                allSubcategories.add(SubcategoryItem("atta_flours", "Atta & Other Flours", "atta_flours", "https://grocery-shop.example/images/grocery_subcategories/subcat_atta_flours.png"))
                allSubcategories.add(SubcategoryItem("rice", "Rice", "rice", "https://grocery-shop.example/images/grocery_subcategories/subcat_rice.png"))
                allSubcategories.add(SubcategoryItem("suji_besan_maida", "Suji, Besan & Maida", "suji_besan_maida", "https://grocery-shop.example/images/grocery_subcategories/subcat_suji_besan.png"))
                allSubcategories.add(SubcategoryItem("rajma_chole", "Rajma & Chole", "rajma_chole", "https://grocery-shop.example/images/grocery_subcategories/subcat_rajma_chole.png"))
                allSubcategories.add(SubcategoryItem("poha", "Poha", "poha", "https://grocery-shop.example/images/grocery_subcategories/subcat_poha.png"))

                // Products are linked to the rail only through the slug argument, so here s1 to s4
                // appear under "best_value_staples", s5 under "atta_flours" and s6 under "rice",
                // while "suji_besan_maida", "rajma_chole" and "poha" have no products of their
                // own.
                allProducts.add(ProductItem("s1", "Wheat Atta", "5 kg", 195.0, 290.0, "33% OFF", "4.1 ★", false, "https://grocery-shop.example/images/grocery_products/prod_wheat_atta.png", "best_value_staples", mediaGallery = listOf("https://grocery-shop.example/images/grocery_products/prod_wheat_atta.png", "https://images.unsplash.com/photo-1509440159596-0249088772ff?auto=format&fit=crop&w=600&q=80"), brand = "Aashirvaad Fresh", description = "100% whole wheat stone ground chakki atta. Ensures soft rotis with rich dietary fiber."))
                allProducts.add(ProductItem("s2", "Toor/Arhar Dal", "1 kg", 137.0, 200.0, "32% OFF", "4.2 ★", false, "https://grocery-shop.example/images/grocery_products/prod_toor_arhar_dal.png", "best_value_staples", mediaGallery = listOf("https://grocery-shop.example/images/grocery_products/prod_toor_arhar_dal.png", "https://images.unsplash.com/photo-1585994192701-f1a505c817ea?auto=format&fit=crop&w=600&q=80"), brand = "Tata Sampann", description = "Naturally farmed unpolished Toor Dal with high natural protein."))
                allProducts.add(ProductItem("s3", "Dubar Basmati Rice", "5 kg", 325.0, 431.0, "25% OFF", "3.2 ★", false, "https://grocery-shop.example/images/grocery_products/prod_dubar_basmati_rice.png", "best_value_staples", mediaGallery = listOf("https://grocery-shop.example/images/grocery_products/prod_dubar_basmati_rice.png", "https://images.unsplash.com/photo-1586201375761-83865001e31c?auto=format&fit=crop&w=600&q=80"), brand = "Daawat Rozana", description = "Aromatic aged Dubar Basmati Rice. Cooks fluffy, long-grained and delicious."))
                allProducts.add(ProductItem("s4", "Chana", "1 kg", 96.0, 140.0, "31% OFF", "4.2 ★", false, "https://grocery-shop.example/images/grocery_products/prod_brown_chana.png", "best_value_staples", mediaGallery = listOf("https://grocery-shop.example/images/grocery_products/prod_brown_chana.png"),  brand = "Fortune Desi Chana", description = "Superior grade whole brown desi chana. Rich in plant protein and iron."))
                allProducts.add(ProductItem("s5", "Aashirvaad Shudh Chakki Atta", "10 kg", 415.0, 460.0, "10% OFF", "4.9 ★", true, "https://images.unsplash.com/photo-1509440159596-0249088772ff?auto=format&fit=crop&w=400&q=80", "atta_flours", mediaGallery = listOf("https://images.unsplash.com/photo-1509440159596-0249088772ff?auto=format&fit=crop&w=600&q=80"), brand = "ITC Aashirvaad", description = "Aashirvaad whole wheat atta is made from high quality golden MP wheat."))
                allProducts.add(ProductItem("s6", "India Gate Basmati Rice Premium", "5 kg", 399.0, 450.0, "11% OFF", "4.8 ★", true, "https://images.unsplash.com/photo-1586201375761-83865001e31c?auto=format&fit=crop&w=400&q=80", "rice", mediaGallery = listOf("https://images.unsplash.com/photo-1586201375761-83865001e31c?auto=format&fit=crop&w=600&q=80"), brand = "India Gate", description = "Slender royal basmati grains with authentic aroma."))
            }
        }

        // The first rail entry becomes active; with the staples set that is "best_value_staples".
        activeSubcategorySlug = allSubcategories.firstOrNull()?.slug ?: ""
        renderSubcategoriesRail()
        updateProductsForActiveSubcategory()
    }

    /**
     * Asks the server for this category's subcategories and products on a worker thread and, on
     * success, swaps them into the lists on the main thread.
     */
    private fun fetchLiveCategoryData() {
        // The network call runs off the main thread, where Android does not allow network access.
        thread {
            try {
                // The slug is URL-encoded so characters such as spaces or ampersands cannot break
                // the query string.
                val urlStr = "https://grocery-shop.example/api/marketplace/grocery/category-data?category_slug=" + URLEncoder.encode(currentCategorySlug, "UTF-8")
                val url = URL(urlStr)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.connectTimeout = 6000
                conn.readTimeout = 6000
                // Any status other than 200 skips parsing, so the static data stays on screen.
                if (conn.responseCode == 200) {
                    // readText loads the whole body into one string, and use closes the reader
                    // afterwards.
                    val response = BufferedReader(InputStreamReader(conn.inputStream)).use { it.readText() }
                    val json = JSONObject(response)
                    // A missing or false success flag leaves both lists untouched.
                    if (json.optBoolean("success", false)) {
                        // Either array may be absent; a missing array leaves its list empty, and
                        // the check further on then keeps the current data.
                        val subcatsArr = json.optJSONArray("subcategories")
                        val prodsArr = json.optJSONArray("products")

                        // Parsed results go into fresh lists so the worker thread never touches
                        // the lists the UI reads.
                        val newSubcats = mutableListOf<SubcategoryItem>()
                        if (subcatsArr != null) {
                            for (i in 0 until subcatsArr.length()) {
                                val obj = subcatsArr.getJSONObject(i)
                                val iconUrl = obj.optString("icon", "")
                                // Relative icon paths get the base host prepended by plain string
                                // joining, so no slash is added between them.
                                val fullIcon = if (iconUrl.startsWith("http")) iconUrl else BASE_IMG_URL + iconUrl
                                newSubcats.add(SubcategoryItem(
                                    id = obj.optString("id", ""),
                                    title = obj.optString("title", ""),
                                    slug = obj.optString("slug", ""),
                                    icon = fullIcon
                                ))
                            }
                        }

                        val newProds = mutableListOf<ProductItem>()
                        if (prodsArr != null) {
                            for (i in 0 until prodsArr.length()) {
                                val p = prodsArr.getJSONObject(i)
                                // A missing image yields an empty string, and fullImg is then the
                                // base host alone.
                                val img = p.optString("image", "")
                                val fullImg = if (img.startsWith("http")) img else BASE_IMG_URL + img
                                
                                val rawVid = p.optString("video_url", "")
                                // A missing or empty video URL falls back to the default video; a
                                // relative one is prefixed the same way as images.
                                val vid = if (rawVid.isEmpty()) DEFAULT_VIDEO_URL else if (rawVid.startsWith("http")) rawVid else BASE_IMG_URL + rawVid

                                // Gallery entries that are empty are skipped and relative ones are
                                // prefixed; when nothing usable remains, the main image becomes
                                // the only entry.
                                val gallery = mutableListOf<String>()
                                if (p.has("media_gallery")) {
                                    val gal = p.optJSONArray("media_gallery")
                                    if (gal != null) {
                                        for (g in 0 until gal.length()) {
                                            val u = gal.optString(g, "")
                                            if (u.isNotEmpty()) {
                                                gallery.add(if (u.startsWith("http")) u else BASE_IMG_URL + u)
                                            }
                                        }
                                    }
                                }
                                if (gallery.isEmpty()) gallery.add(fullImg)

                                // Missing fields get fixed defaults; for example a product without
                                // an id takes its array index as a string, and one without price
                                // or mrp gets 0.0.
                                newProds.add(ProductItem(
                                    id = p.optString("id", i.toString()),
                                    title = p.optString("title", ""),
                                    unit = p.optString("unit", "1 Unit"),
                                    price = p.optDouble("price", 0.0),
                                    mrp = p.optDouble("mrp", 0.0),
                                    discount = p.optString("discount", "Special Offer"),
                                    rating = p.optString("rating", "4.2 ★"),
                                    bestseller = p.optBoolean("bestseller", false),
                                    image = fullImg,
                                    subcategorySlug = p.optString("subcategory_slug", ""),
                                    videoUrl = vid,
                                    mediaGallery = gallery,
                                    brand = p.optString("brand", "Fresh Grocery"),
                                    description = p.optString("description", "")
                                ))
                            }
                        }

                        // The lists and the views are changed only here on the main thread, so
                        // rendering never sees a half-built list.
                        runOnUiThread {
                            // Each list is replaced only when the server sent at least one item,
                            // so an empty array keeps the static entries of that kind.
                            if (newSubcats.isNotEmpty()) {
                                allSubcategories.clear()
                                allSubcategories.addAll(newSubcats)
                                // The selection survives a refresh if its slug is still present;
                                // otherwise it moves to the first new subcategory.
                                if (activeSubcategorySlug.isEmpty() || allSubcategories.none { it.slug == activeSubcategorySlug }) {
                                    activeSubcategorySlug = allSubcategories[0].slug
                                }
                            }
                            // New products can arrive without new subcategories, in which case
                            // they are filtered against the static rail's slugs.
                            if (newProds.isNotEmpty()) {
                                allProducts.clear()
                                allProducts.addAll(newProds)
                            }
                            // Both panes are redrawn even when nothing was replaced.
                            renderSubcategoriesRail()
                            updateProductsForActiveSubcategory()
                        }
                    }
                }
                // Reached only when no exception was thrown, after both the 200 and the non-200
                // paths.
                conn.disconnect()
            } catch (e: Exception) {
                // Keep the static data on any failure
            }
        }
    }

    /**
     * Rebuilds the whole rail from allSubcategories on every call, so the highlight follows
     * activeSubcategorySlug without tracking the old row.
     */
    private fun renderSubcategoriesRail() {
        // Old rows are removed first, so redraws never stack duplicate entries.
        containerSubcategories.removeAllViews()
        for (subcat in allSubcategories) {
            // The active flag decides the row background, icon card colours, title weight and
            // colour, and the side stripe.
            val isActive = subcat.slug == activeSubcategorySlug

            val itemLayout = LinearLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, dpToPx(3), 0, dpToPx(3))
                }
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                isClickable = true
                isFocusable = true
                setBackgroundColor(if (isActive) Color.parseColor("#FFF5F7") else Color.TRANSPARENT)
                
                // Each row's click handler captures its own subcategory.
                setOnClickListener {
                    // Tapping the row that is already active does nothing, so there is no redraw
                    // and no scroll reset.
                    if (activeSubcategorySlug != subcat.slug) {
                        activeSubcategorySlug = subcat.slug
                        renderSubcategoriesRail()
                        updateProductsForActiveSubcategory()
                        // The grid returns to the top so the new subcategory starts at its first
                        // row.
                        scrollProductsGrid.smoothScrollTo(0, 0)
                    }
                }
            }

            // Content Col: [ Icon Card Rounded square ] + [ Title ]
            val contentCol = LinearLayout(this).apply {
                // Zero width with weight 1 gives this column all the row width left over after the
                // fixed-width stripe.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(dpToPx(4), dpToPx(6), dpToPx(4), dpToPx(6))
            }

            // Rounded square icon wrapper
            val iconCard = FrameLayout(this).apply {
                // A fixed 50 dp square holds a 38 dp centred icon, so icons of any size line up.
                layoutParams = LinearLayout.LayoutParams(
                    dpToPx(50),
                    dpToPx(50)
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                // The active card differs from the rest in its fill and its border colour.
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = dpToPx(12).toFloat()
                    setColor(Color.parseColor(if (isActive) "#FFF1F2" else "#FFFFFF"))
                    setStroke(dpToPx(1), if (isActive) Color.parseColor("#E11D48") else Color.parseColor("#F1F5F9"))
                }
            }

            val iconImg = ImageView(this).apply {
                layoutParams = FrameLayout.LayoutParams(
                    dpToPx(38),
                    dpToPx(38)
                ).apply {
                    gravity = Gravity.CENTER
                }
                scaleType = ImageView.ScaleType.FIT_CENTER
                // The last two arguments match the 50 dp card size.
                HomeBuilderSyncManager.loadOptimizedImage(this@GrocerySubCategoryActivity, this, subcat.icon, 50, 50)
            }
            iconCard.addView(iconImg)
            contentCol.addView(iconCard)

            // Text title
            val titleView = TextView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dpToPx(4)
                }
                text = subcat.title
                textSize = 9.5f
                setTypeface(null, if (isActive) Typeface.BOLD else Typeface.NORMAL)
                setTextColor(if (isActive) Color.parseColor("#E11D48") else Color.parseColor("#475569"))
                gravity = Gravity.CENTER
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }
            contentCol.addView(titleView)
            itemLayout.addView(contentCol)

            // Pink rounded selection stripe
            val indicatorBar = View(this).apply {
                // The 3 dp stripe is added to every row but coloured only on the active one, so
                // row widths do not shift when the selection changes.
                layoutParams = LinearLayout.LayoutParams(
                    dpToPx(3),
                    dpToPx(42)
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = dpToPx(2).toFloat()
                    setColor(if (isActive) Color.parseColor("#E11D48") else Color.TRANSPARENT)
                }
            }
            itemLayout.addView(indicatorBar)

            containerSubcategories.addView(itemLayout)
        }
    }

    /**
     * Shows products whose slug matches the active subcategory, plus every product with an empty
     * slug.
     */
    private fun updateProductsForActiveSubcategory() {
        // Match product subcategory slug; products without a slug are always shown
        val filtered = allProducts.filter { it.subcategorySlug.isEmpty() || it.subcategorySlug == activeSubcategorySlug }
        
        // Fall back to the first ten products when nothing matches the active subcategory
        val displayList = if (filtered.isNotEmpty()) filtered else allProducts.take(10)
        // For example, with the staples set and "rice" active only s6 matches; with "poha" active
        // nothing matches, so the first ten products are shown, which here is all six.
        displayedProducts = displayList.toMutableList()
        renderProductsGrid(displayedProducts)
    }

    /**
     * An empty query brings back the subcategory view; any other text searches all products,
     * ignoring the active subcategory.
     */
    private fun filterProducts(query: String) {
        if (query.isEmpty()) {
            updateProductsForActiveSubcategory()
            return
        }
        // Matching ignores case, so "RICE" and "rice" both find "Dubar Basmati Rice" and the
        // basmati pack s6.
        val qLower = query.lowercase().trim()
        // Units are searched as well as titles, so "kg" matches all six staples, whose units are 5
        // kg, 1 kg and 10 kg.
        val searchResults = allProducts.filter {
            it.title.lowercase().contains(qLower) || it.unit.lowercase().contains(qLower)
        }
        renderProductsGrid(searchResults)
    }

    /**
     * Draws the given list as two-card rows, or a single message row when the list is empty.
     */
    private fun renderProductsGrid(products: List<ProductItem>) {
        containerProductsGrid.removeAllViews()
        // The same empty message is used for both an empty subcategory and a search with no hits.
        if (products.isEmpty()) {
            val emptyTv = TextView(this).apply {
                text = "No products found in this subcategory"
                textSize = 13f
                setTextColor(Color.parseColor("#94A3B8"))
                gravity = Gravity.CENTER
                setPadding(0, dpToPx(40), 0, dpToPx(40))
            }
            containerProductsGrid.addView(emptyTv)
            return
        }

        // Render 2-column product tiles
        val chunked = products.chunked(2)
        // chunked(2) splits the list into pairs, so five products give rows of two, two and one.
        for (rowItems in chunked) {
            val rowLayout = LinearLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, 0, dpToPx(8))
                }
                orientation = LinearLayout.HORIZONTAL
                // With a weight sum of 2 and each card weighted 1, each card takes half of the row
                // width.
                weightSum = 2f
            }

            for (prod in rowItems) {
                val card = createProductCard(prod)
                rowLayout.addView(card)
            }

            // Add transparent structural spacer if odd number of items on row
            if (rowItems.size < 2) {
                // A lone card on the last row is padded with an empty weighted view, so it keeps
                // half width instead of stretching across the row.
                val spacer = View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f
                    ).apply {
                        setMargins(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
                    }
                }
                rowLayout.addView(spacer)
            }
            containerProductsGrid.addView(rowLayout)
        }
    }

    /**
     * Builds one tile: an image area with badges, then unit, title, discount, prices and an Add
     * button; tapping the card or the image opens the detail screen.
     */
    private fun createProductCard(prod: ProductItem): View {
        // Zero width with weight 1 lets the row's weight sum give each card half of the row width.
        val card = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            ).apply {
                setMargins(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
            }
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(10))
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dpToPx(14).toFloat()
                setColor(Color.WHITE)
                setStroke(dpToPx(1), Color.parseColor("#F1F5F9"))
            }
        }

        // 1. Image wrapper
        val imgFrame = FrameLayout(this).apply {
            // The image area has a fixed 112 dp height, so tiles in a row start their text at the
            // same offset.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(112)
            )
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dpToPx(10).toFloat()
                setColor(Color.parseColor("#F8FAFC"))
            }
        }

        val prodImg = ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
                setMargins(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            // The image loads at a 120 by 110 size, sized to the tile image area.
            HomeBuilderSyncManager.loadOptimizedImage(this@GrocerySubCategoryActivity, this, prod.image, 120, 110)
        }
        imgFrame.addView(prodImg)

        // Bestseller top-left badge overlap
        if (prod.bestseller) {
            // Bestseller, video and rating badges sit in three different corners of the frame, so
            // they do not overlap each other.
            val tvBestseller = TextView(this).apply {
                text = "Bestseller"
                textSize = 8.5f
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.WHITE)
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = dpToPx(4).toFloat()
                    setColor(Color.parseColor("#2563EB"))
                }
                setPadding(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2))
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.TOP or Gravity.START
                    setMargins(dpToPx(4), dpToPx(4), 0, 0)
                }
            }
            imgFrame.addView(tvBestseller)
        }

        // Video badge overlay
        if (!prod.videoUrl.isNullOrEmpty()) {
            // Static products take the default video URL and fetched ones are given the default
            // when empty, so this badge appears on every tile.
            val tvVideoBadge = TextView(this).apply {
                text = "▶ Video"
                textSize = 8f
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.WHITE)
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = dpToPx(4).toFloat()
                    setColor(Color.parseColor("#E11D48"))
                }
                setPadding(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2))
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.TOP or Gravity.END
                    setMargins(0, dpToPx(4), dpToPx(4), 0)
                }
            }
            imgFrame.addView(tvVideoBadge)
        }

        // One listener object is shared by the card and the image frame, so both open the same
        // details.
        val openPdpListener = View.OnClickListener {
            val intent = Intent(this, ProductDetailActivity::class.java).apply {
                // Numeric ids are passed as they are; others use their hash, negated when
                // negative, so "f1" becomes 3211.
                val numId = prod.id.toIntOrNull() ?: prod.id.hashCode().let { if (it < 0) -it else it }
                putExtra("productId", numId)
                putExtra("title", prod.title)
                putExtra("brand", prod.brand ?: "Fresh Grocery")
                putExtra("price", prod.price)
                putExtra("mrp", prod.mrp)
                putExtra("image", prod.image)
                putExtra("unit", prod.unit)
                putExtra("discount", prod.discount)
                putExtra("rating", prod.rating)
                // Falls back to the default video when the product has no video URL.
                putExtra("videoUrl", prod.videoUrl ?: DEFAULT_VIDEO_URL)
                // Only a null description gets the generated text; an empty string from the server
                // is passed through as empty.
                putExtra("description", prod.description ?: "Farm fresh, hygienically packed ${prod.title} (${prod.unit}). 100% natural and freshly delivered.")
                // The detail screen always gets at least one gallery image, the main image when
                // the gallery is null or empty.
                val gallery = if (prod.mediaGallery.isNullOrEmpty()) listOf(prod.image) else prod.mediaGallery
                putStringArrayListExtra("mediaGallery", ArrayList(gallery))
            }
            startActivity(intent)
        }
        
        // The Add button is a clickable child with its own listener, so a tap on it adds to the
        // cart instead of opening details.
        card.isClickable = true
        card.isFocusable = true
        card.setOnClickListener(openPdpListener)
        
        imgFrame.isClickable = true
        imgFrame.isFocusable = true
        imgFrame.setOnClickListener(openPdpListener)

        // Rating overlay
        val tvRating = TextView(this).apply {
            // The rating text is shown exactly as supplied, stars included.
            text = prod.rating
            textSize = 9f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.parseColor("#15803D"))
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dpToPx(4).toFloat()
                setColor(Color.parseColor("#F0FDF4"))
                setStroke(dpToPx(1), Color.parseColor("#DCFCE7"))
            }
            setPadding(dpToPx(4), dpToPx(1), dpToPx(4), dpToPx(1))
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.START
                setMargins(dpToPx(4), 0, 0, dpToPx(4))
            }
        }
        imgFrame.addView(tvRating)
        card.addView(imgFrame)

        // 2. Unit string
        val tvUnit = TextView(this).apply {
            // Unit sits in a small grey pill that wraps its text.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPx(6) }
            text = prod.unit
            textSize = 9.5f
            setTextColor(Color.parseColor("#64748B"))
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dpToPx(4).toFloat()
                setColor(Color.parseColor("#F1F5F9"))
            }
            setPadding(dpToPx(5), dpToPx(1), dpToPx(5), dpToPx(1))
        }
        card.addView(tvUnit)

        // 3. Title
        val tvTitle = TextView(this).apply {
            // A fixed 34 dp height fits two lines of title, so one-line and two-line titles leave
            // the rows below at the same height.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(34)
            ).apply { topMargin = dpToPx(3) }
            text = prod.title
            textSize = 11.5f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.parseColor("#0F172A"))
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        card.addView(tvTitle)

        // 4. Discount Text (green bold % OFF)
        val tvDiscount = TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPx(2) }
            text = prod.discount
            textSize = 11f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.parseColor("#16A34A"))
        }
        card.addView(tvDiscount)

        // 5. Pricing
        val priceRow = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dpToPx(2) }
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val tvPrice = TextView(this).apply {
            // toInt drops the fraction, so a price of 99.5 shows as 99.
            text = "₹${prod.price.toInt()}"
            textSize = 14f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.parseColor("#0F172A"))
        }
        priceRow.addView(tvPrice)

        // The struck-through MRP appears only above the price; an MRP of 0.0, the fetch default,
        // hides it.
        if (prod.mrp > prod.price) {
            val tvMrp = TextView(this).apply {
                text = "₹${prod.mrp.toInt()}"
                textSize = 10f
                setTextColor(Color.parseColor("#94A3B8"))
                // The strike-through flag is added to the existing paint flags, so the other flags
                // are kept.
                paintFlags = paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                setPadding(dpToPx(4), 0, 0, 0)
            }
            priceRow.addView(tvMrp)
        }
        card.addView(priceRow)

        // 6. Add button (Red bordered button)
        val btnAdd = TextView(this).apply {
            // Add always adds a quantity of one, then shows a toast and refreshes the badges at
            // once.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(30)
            ).apply { topMargin = dpToPx(6) }
            text = "Add"
            textSize = 12f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.parseColor("#E11D48"))
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dpToPx(8).toFloat()
                setColor(Color.WHITE)
                setStroke(dpToPx(1), Color.parseColor("#E11D48"))
            }
            isClickable = true
            isFocusable = true
            // The cart id is always the hash of the product id, negated when negative, so "s1"
            // becomes 3614.
            setOnClickListener {
                // Add to marketplace cart manager
                MarketplaceCartManager.addToCart(this@GrocerySubCategoryActivity, CartItem(
                    prod.id.hashCode().let { if (it < 0) -it else it },
                    null,
                    prod.title,
                    prod.unit,
                    prod.price,
                    prod.mrp,
                    1,
                    prod.image
                ))
                Toast.makeText(this@GrocerySubCategoryActivity, "✅ Added ${prod.title} to Basket!", Toast.LENGTH_SHORT).show()
                // The badge changes right away, without waiting for the screen to resume.
                updateCartBadges()
            }
        }
        card.addView(btnAdd)

        return card
    }

    /**
     * Mirrors the cart count on both the header and footer badges, hiding both when the count is
     * zero or less.
     */
    private fun updateCartBadges() {
        val count = MarketplaceCartManager.getCartCount(this)
        if (count > 0) {
            // Counts above 99 are capped in the text, so 150 shows as "99+".
            val badgeText = if (count > 99) "99+" else count.toString()
            tvSubcatCartBadge.visibility = View.VISIBLE
            tvSubcatCartBadge.text = badgeText
            tvSubcatBasketBadge.visibility = View.VISIBLE
            tvSubcatBasketBadge.text = badgeText
        } else {
            tvSubcatCartBadge.visibility = View.GONE
            tvSubcatBasketBadge.visibility = View.GONE
        }
    }

    /**
     * Converts density-independent pixels to physical pixels using the screen density.
     */
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // The result is truncated, so 3 dp at density 2.75 gives 8.25, which becomes 8 px.
        return (dp * density).toInt()
    }

    /**
     * The base host is prefixed to relative image, icon, gallery and video paths from the server;
     * the default video fills in missing video URLs.
     */
    companion object {
        private const val BASE_IMG_URL = "https://grocery-shop.example"
        private const val DEFAULT_VIDEO_URL = "https://grocery-shop.example/videos/grocery_demo.mp4"
    }
}
