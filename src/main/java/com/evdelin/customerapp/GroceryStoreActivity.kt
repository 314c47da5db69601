/*
 * Shows a grocery store screen in which a fixed list of category groups becomes titled sections of
 * four-column card rows inside a scroll view. Each change to the search text re-renders a filtered
 * copy of those groups. onCreate binds the lateinit views in initViews before setupListeners and
 * renderCategoryGroups use them. Tapping a card opens GrocerySubCategoryActivity with that item's
 * slug and title as extras. Both cart badges are read from MarketplaceCartManager on create and on
 * every resume, and voice search with its permission and activity results goes through
 * SearchAndLensManager.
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
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class GroceryStoreActivity : AppCompatActivity() {

    // Views
    private lateinit var containerGrocerySections: LinearLayout
    
    // Search bar
    private lateinit var etGrocerySearch: EditText
    
    // Cart badge
    private lateinit var tvStoreCartBadge: TextView

    // Footer items
    private lateinit var tvGroceryBasketBadge: TextView

    // ScrollView
    private lateinit var groceryScrollView: ScrollView

    /**
     * makeItem builds each image URL from the slug alone, so slug "sweets" becomes BASE_IMG_URL
     * followed by "/sweets.png".
     */
    companion object {
        private const val BASE_IMG_URL = "https://grocery-shop.example/images/grocery_categories"

        private fun makeItem(title: String, slug: String) = CategoryItem(title, slug, "$BASE_IMG_URL/$slug.png")
    }

    /**
     * Filtering builds new CategoryGroup objects and never changes this list, so an empty query
     * can always redraw it in full. It holds 40 items in five groups of 8, 8, 8, 12 and 4, and
     * list order is display order.
     */
    private val allCategoryGroups = listOf(
        CategoryGroup(
            "Grocery & Kitchen",
            listOf(
                makeItem("Fresh fruits", "fresh_fruits"),
                makeItem("Fresh vegetables", "fresh_vegetables"),
                makeItem("Atta, rice & dal", "atta_rice_dal"),
                makeItem("Oil, Ghee & masala", "oil_ghee_masala"),
                makeItem("Dairy, bread & eggs", "dairy_bread_eggs"),
                makeItem("Cereals & dry fruits", "cereals_dry_fruits"),
                makeItem("Chicken, fish & meats", "chicken_fish_meats"),
                makeItem("Instant & frozen food", "instant_frozen_food")
            )
        ),
        CategoryGroup(
            "Snacks & Drinks",
            listOf(
                makeItem("Chips & namkeens", "chips_namkeens"),
                makeItem("Drinks & juices", "drinks_juices"),
                makeItem("Bakery & biscuits", "bakery_biscuits"),
                makeItem("Sweets", "sweets"),
                makeItem("Tea, coffee & milk drinks", "tea_coffee_milk_drinks"),
                makeItem("Ice creams", "ice_creams"),
                makeItem("Chocolates", "chocolates"),
                makeItem("Sauces & spreads", "sauces_spreads")
            )
        ),
        CategoryGroup(
            "Beauty & Personal Care",
            listOf(
                makeItem("Bath & body", "bath_body"),
                makeItem("Baby care", "baby_care"),
                makeItem("Hair care", "hair_care"),
                makeItem("Healthcare & pharma", "healthcare_pharma"),
                makeItem("Beauty", "beauty"),
                makeItem("Fragrances", "fragrances"),
                makeItem("Grooming & hygiene", "grooming_hygiene"),
                makeItem("Sexual wellness", "sexual_wellness")
            )
        ),
        CategoryGroup(
            "Household & Lifestyle",
            listOf(
                makeItem("Cleaning essentials", "cleaning_essentials"),
                makeItem("Home & furnishing", "home_furnishing"),
                makeItem("Kitchen needs", "kitchen_needs"),
                makeItem("Pooja essentials", "pooja_essentials"),
                makeItem("Stationery supplies", "stationery_supplies"),
                makeItem("Electricals & tools", "electricals_tools"),
                makeItem("Toys & games", "toys_games"),
                makeItem("Pet supplies", "pet_supplies"),
                makeItem("School supplies", "school_supplies"),
                makeItem("Sports & fitness", "sports_fitness"),
                makeItem("Fashion & accessories", "fashion_accessories"),
                makeItem("Paan corner", "paan_corner")
            )
        ),
        CategoryGroup(
            "Gadgets & More",
            listOf(
                makeItem("Mobiles", "mobiles"),
                makeItem("Smartwatch & audio", "smartwatch_audio"),
                makeItem("Appliances", "appliances"),
                makeItem("Electronics & gadgets", "electronics_gadgets")
            )
        )
    )

    /**
     * The slug is used twice: it names the image file and it is passed as the "categorySlug"
     * extra. Only the title is matched by the search filter.
     */
    data class CategoryItem(
        val title: String,
        val slug: String,
        val imageUrl: String
    )

    /**
     * A group is drawn as one bold title followed by its items in rows of four.
     */
    data class CategoryGroup(
        val groupTitle: String,
        val items: List<CategoryItem>
    )

    /**
     * initViews must run first, because setupListeners, renderCategoryGroups and updateCartBadges
     * all touch lateinit fields that would throw if still unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grocery_store)

        // Initialize Views
        initViews()
        
        // Setup Interactions
        setupListeners()
        
        // Render Grouped Grid Categories
        renderCategoryGroups(allCategoryGroups)
        
        // Refresh badges
        updateCartBadges()
    }

    /**
     * The count is read again on each resume, so items added or removed on another screen show up
     * on return.
     */
    override fun onResume() {
        super.onResume()
        updateCartBadges()
    }

    // The voice search's microphone permission and system voice screen answer here, as on home.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // SearchAndLensManager receives the raw request code and results and decides whether they
        // belong to voice search.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        SearchAndLensManager.handlePermissionResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Activity results are forwarded whole, together with this activity, to SearchAndLensManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SearchAndLensManager.handleActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Every lateinit field except the search box is set only here. The IDs must exist in
     * activity_grocery_store or findViewById returns null and the assignment fails.
     */
    private fun initViews() {
        containerGrocerySections = findViewById(R.id.containerGrocerySections)
        tvStoreCartBadge = findViewById(R.id.tvStoreCartBadge)
        tvGroceryBasketBadge = findViewById(R.id.tvGroceryBasketBadge)
        etGrocerySearch = findViewById(R.id.etGrocerySearch)
        groceryScrollView = findViewById(R.id.groceryScrollView)
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.btnStoreBack).setOnClickListener {
            finish()
        }

        findViewById<FrameLayout>(R.id.btnStoreCart).setOnClickListener {
            val intent = Intent(this, CartActivity::class.java)
            startActivity(intent)
        }

        // Bottom Nav Actions
        findViewById<LinearLayout>(R.id.tabGroceryBasket).setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))
        }

        // Finishing here returns to whichever screen sits below in the back stack; it does not
        // start a new home screen.
        findViewById<LinearLayout>(R.id.tabGroceryHome).setOnClickListener {
            finish()
        }

        findViewById<LinearLayout>(R.id.tabGroceryCategories).setOnClickListener {
            // Scroll to the exact top of ScrollView
            groceryScrollView.smoothScrollTo(0, 0)
            // The 40 in this message is fixed text that matches 8+8+8+12+4 in allCategoryGroups.
            // It is not computed from the list.
            Toast.makeText(this, "📁 Browsing All 40 Categories", Toast.LENGTH_SHORT).show()
        }

        findViewById<LinearLayout>(R.id.tabGroceryBuyAgain).setOnClickListener {
            Toast.makeText(this, "🔄 Buy Again - Your frequent grocery orders", Toast.LENGTH_SHORT).show()
        }

        // Voice search
        findViewById<ImageView>(R.id.btnGroceryMic).setOnClickListener {
            SearchAndLensManager.launchGoogleVoiceIntent(this)
        }

        // Search Bar interaction
        etGrocerySearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                // A search or done action returns true even when the trimmed query is empty, so
                // the key is consumed without opening a dialog. Other actions return false and
                // keep their default handling.
                val query = etGrocerySearch.text.toString().trim()
                if (query.isNotEmpty()) {
                    SearchAndLensManager.showSearchResultsDialog(this, query)
                }
                true
            } else {
                false
            }
        }

        // Real-Time Search filter
        etGrocerySearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every keystroke trims the text and rebuilds all views. A query of only spaces trims
            // to empty and restores the full list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s?.toString()?.trim() ?: ""
                filterCategories(query)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Matching is a case-insensitive substring test on item titles only, and group titles never
     * match. Groups left with no matches are dropped. For example, "ice" keeps "Atta, rice & dal"
     * in Grocery & Kitchen and "Drinks & juices" plus "Ice creams" in Snacks & Drinks, and removes
     * the other three groups.
     */
    private fun filterCategories(query: String) {
        if (query.isEmpty()) {
            renderCategoryGroups(allCategoryGroups)
            return
        }

        val filteredGroups = mutableListOf<CategoryGroup>()
        for (grp in allCategoryGroups) {
            val matchingItems = grp.items.filter { item ->
                item.title.contains(query, ignoreCase = true)
            }
            if (matchingItems.isNotEmpty()) {
                filteredGroups.add(CategoryGroup(grp.groupTitle, matchingItems))
            }
        }
        renderCategoryGroups(filteredGroups)
    }

    private fun renderCategoryGroups(groups: List<CategoryGroup>) {
        // Clearing first means each call replaces the previous rendering instead of appending to
        // it.
        containerGrocerySections.removeAllViews()

        // An empty list happens only after filtering, because allCategoryGroups is never empty. A
        // single centered message then replaces the sections.
        if (groups.isEmpty()) {
            val emptyTv = TextView(this)
            emptyTv.text = "No matching categories found"
            emptyTv.textSize = 14f
            emptyTv.setTextColor(Color.parseColor("#94A3B8"))
            emptyTv.gravity = Gravity.CENTER
            emptyTv.setPadding(0, dpToPx(40), 0, dpToPx(40))
            containerGrocerySections.addView(emptyTv)
            return
        }

        groups.forEach { group ->
            // Add Category Section Title
            val tvGroupTitle = TextView(this)
            tvGroupTitle.text = group.groupTitle
            tvGroupTitle.textSize = 15f
            tvGroupTitle.setTypeface(null, Typeface.BOLD)
            tvGroupTitle.setTextColor(Color.parseColor("#0F172A"))
            tvGroupTitle.setPadding(dpToPx(4), dpToPx(14), dpToPx(4), dpToPx(8))
            containerGrocerySections.addView(tvGroupTitle)

            // Arrange items in rows of a 4-column grid
            val chunked = group.items.chunked(4)
            for (rowItems in chunked) {
                val rowLayout = LinearLayout(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 0, 0, dpToPx(8))
                    }
                    orientation = LinearLayout.HORIZONTAL
                    // The weight sum of 4 matches four children of weight 1 each, so every cell is
                    // a quarter of the row.
                    weightSum = 4f
                }

                rowItems.forEach { item ->
                    val cardView = createCategoryCard(item)
                    rowLayout.addView(cardView)
                }

                // Fill empty space with weights if row has fewer than 4 items
                if (rowItems.size < 4) {
                    val emptyCount = 4 - rowItems.size
                    repeat(emptyCount) {
                        val spacer = View(this)
                        spacer.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                            setMargins(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3))
                        }
                        rowLayout.addView(spacer)
                    }
                }

                containerGrocerySections.addView(rowLayout)
            }
        }
    }

    /**
     * Builds one clickable cell. Its zero width with weight 1 lets the parent row set its width.
     */
    private fun createCategoryCard(item: CategoryItem): View {
        val card = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                setMargins(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3))
            }
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dpToPx(4), dpToPx(6), dpToPx(4), dpToPx(8))
            // The minimum height keeps cards in a row close in height even when a title wraps to
            // one line in one card and two in another.
            minimumHeight = dpToPx(96)
            isClickable = true
            isFocusable = true
            
            // Light pink rounded card background with border
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dpToPx(12).toFloat()
                setColor(Color.parseColor("#FFF5F7"))
                setStroke(dpToPx(1), Color.parseColor("#FFE4E8"))
            }
            background = drawable
            
            // The listener keeps this item, so each card opens its own category. The extra keys
            // "categorySlug" and "categoryTitle" must match what GrocerySubCategoryActivity reads.
            setOnClickListener {
                val intent = Intent(this@GroceryStoreActivity, GrocerySubCategoryActivity::class.java)
                intent.putExtra("categorySlug", item.slug)
                intent.putExtra("categoryTitle", item.title)
                startActivity(intent)
            }
        }

        // Category icon loaded through HomeBuilderSyncManager
        val imageView = ImageView(this).apply {
            layoutParams = LinearLayout.LayoutParams(dpToPx(62), dpToPx(52)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
        }
        // Loading is handed to HomeBuilderSyncManager with the URL built in makeItem. The
        // ImageView is attached to the card right after this call is made.
        HomeBuilderSyncManager.loadOptimizedImage(this, imageView, item.imageUrl, 70, 60)
        card.addView(imageView)

        // Category label
        val titleView = TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dpToPx(4)
            }
            text = item.title
            textSize = 10.5f
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.parseColor("#1F2937"))
            gravity = Gravity.CENTER
            // Titles longer than two lines are cut with an ellipsis at the end.
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        card.addView(titleView)

        return card
    }

    /**
     * Both badges always show the same text or are both hidden. A count of 150 shows "99+", 7
     * shows "7", and zero or less hides both.
     */
    private fun updateCartBadges() {
        val count = MarketplaceCartManager.getCartCount(this)
        if (count > 0) {
            val badgeText = if (count > 99) "99+" else count.toString()
            tvStoreCartBadge.visibility = View.VISIBLE
            tvStoreCartBadge.text = badgeText
            tvGroceryBasketBadge.visibility = View.VISIBLE
            tvGroceryBasketBadge.text = badgeText
        } else {
            tvStoreCartBadge.visibility = View.GONE
            tvGroceryBasketBadge.visibility = View.GONE
        }
    }

    /**
     * The fraction is truncated, not rounded. At density 2.75, 3 dp gives 8.25, which becomes 8
     * px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
