/*
 * Shows one product's detail page. It first fills the title, brand, price, image gallery, default
 * specifications and a locally chosen set of related products from the launching intent. It then
 * asks the server for the same product on a background thread and overwrites whatever the response
 * supplies. Mutable fields such as the current price, variant, image and gallery list hold the
 * page state. Rendering, the variant chips and add-to-cart all read those fields, so each redraw
 * must leave them consistent. Views are looked up once in initViews, which has to run before any
 * renderer; related-product cards open a fresh instance of this screen with their data packed into
 * intent extras.
 */
package com.evdelin.customerapp

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.card.MaterialCardView
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity keeps its state in plain fields rather than a saved bundle. A re-created activity
 * rebuilds everything from the launching intent and then refetches from the server.
 */
class ProductDetailActivity : AppCompatActivity() {

        /**
         * Every lateinit view below is assigned in initViews. Any renderer called before that
         * throws UninitializedPropertyAccessException; the video lifecycle hooks catch that
         * through their broad try blocks.
         */
        private lateinit var ivImage: ImageView
        private lateinit var videoContainer: FrameLayout
        private lateinit var pdpVideoView: VideoView
        private lateinit var pbVideoLoading: ProgressBar
        private lateinit var btnVideoPlayPause: ImageView
        private lateinit var btnVideoClose: TextView
        private lateinit var btnWatchVideoBadge: LinearLayout
        private lateinit var containerMediaThumbnails: LinearLayout
        private lateinit var containerSpecificationsTable: LinearLayout
        private lateinit var tvTitle: TextView
        private lateinit var tvBrand: TextView
        private lateinit var tvPrice: TextView
        private lateinit var tvMrp: TextView
        private lateinit var tvSavings: TextView
        private lateinit var tvDiscountBadge: TextView
        private lateinit var tvDealBadge: TextView
        private lateinit var tvDescription: TextView
        private lateinit var tvVendorName: TextView
        private lateinit var tvVendorBadge: TextView
        private lateinit var tvCartBadge: TextView

        private lateinit var containerVariantChips: LinearLayout
        private lateinit var layoutVariantContainer: LinearLayout
        private lateinit var etPincode: EditText
        private lateinit var btnCheckPincode: Button
        /**
         * Unlike the other views this one is not private, so code outside the class can write the
         * pincode result into it.
         */
        lateinit var tvPincodeResult: TextView

        private lateinit var layoutSimilarProducts: LinearLayout
        private lateinit var containerSimilarProducts: LinearLayout
        private lateinit var layoutFrequentlyBought: LinearLayout
        private lateinit var containerFrequentlyBought: LinearLayout
        private lateinit var layoutRelatedGrid: LinearLayout
        private lateinit var containerRelatedProductsGrid: LinearLayout
        private lateinit var tvSimilarCount: TextView

        /**
         * Defaults to 1 when the intent carries no id. It is used both in the server URL and as
         * the cart product id, and initInitialRelatedProducts compares it against catalog ids to
         * keep the product out of its own suggestions.
         */
        private var productId = 1
        private var currentTitle = "Product Details"
        private var currentBrand = "Brand"
        /**
         * Price and MRP are rupee amounts kept as doubles and truncated to whole rupees only when
         * drawn. They are replaced by the intent, the server response and variant selection, in
         * that order over time.
         */
        private var currentPrice = 0.0
        private var currentMrp = 0.0
        /**
         * Tracks whichever image is on the main view. Picking a thumbnail or receiving a new
         * server image_url changes it, and add-to-cart stores it as the cart item's image.
         */
        private var currentImage = ""
        /**
         * Filled only from the server's vendor_id. It stays null until a response arrives, and it
         * becomes null again when the response has no vendor_id or an explicit null.
         */
        private var currentVendorId: Int? = null
        private var currentVideoUrl = "https://shop.example/videos/grocery_demo.mp4"
        /**
         * Ordered list of image URLs. Index i here is thumbnail i on screen and the value
         * selectedMediaIndex refers to; it is replaced wholesale, never merged.
         */
        private val mediaGalleryList = mutableListOf<String>()
        /**
         * Only meaningful while it is a valid index into mediaGalleryList. When the gallery is
         * replaced by a shorter one, an out-of-range value simply leaves no image thumbnail
         * highlighted.
         */
        private var selectedMediaIndex = 0

        /**
         * Null means no variant chosen yet. renderVariants then selects the first variant and
         * writes its id here, so after the first variant render this is non-null whenever chips
         * are shown.
         */
        private var currentVariantId: Int? = null
        private var currentVariantName: String? = null

        private var isVideoPlaying = false

        /**
         * One suggestion card's data, from either the built-in catalog or the server. The id may
         * be non-numeric such as "s1", so callers turn it into an Int with toIntOrNull or, failing
         * that, the absolute hash code. The discount and rating values are already formatted
         * display strings.
         */
        data class RelatedProductItem(
                val id: String,
                val title: String,
                val unit: String,
                val price: Double,
                val mrp: Double,
                val discount: String,
                val rating: String,
                val bestseller: Boolean,
                val image: String,
                val categorySlug: String = "grocery",
                val subcategorySlug: String = "",
                val videoUrl: String? = "https://shop.example/videos/grocery_demo.mp4",
                val mediaGallery: List<String>? = null,
                val brand: String? = "Fresh Grocery",
                val description: String? = null
        )

        /**
         * Background threads hand their results to the UI through this main-looper handler,
         * because views may only be touched on the main thread.
         */
        val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Local suggestion list used before, or instead of, the server's related products.
         * initInitialRelatedProducts filters and orders it by the current title, and each entry's
         * categorySlug drives that ordering.
         */
        private val CURATED_CATALOG: List<RelatedProductItem> = listOf(
                RelatedProductItem(
                        "s1", "Wheat Atta", "5 kg", 195.0, 290.0, "33% OFF", "4.1 ★", false,
                        "https://shop.example/images/grocery_products/prod_wheat_atta.png",
                        categorySlug = "atta_rice_dal", subcategorySlug = "best_value_staples",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_products/prod_wheat_atta.png",
                                "https://images.unsplash.com/photo-1509440159596-0249088772ff?auto=format&fit=crop&w=600&q=80"
                        ),
                        brand = "Aashirvaad Fresh",
                        description = "100% whole wheat stone ground chakki atta. Soft rotis with rich dietary fiber."
                ),
                RelatedProductItem(
                        "s2", "Toor/Arhar Dal", "1 kg", 137.0, 200.0, "32% OFF", "4.2 ★", false,
                        "https://shop.example/images/grocery_products/prod_toor_arhar_dal.png",
                        categorySlug = "atta_rice_dal", subcategorySlug = "best_value_staples",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_products/prod_toor_arhar_dal.png",
                                "https://images.unsplash.com/photo-1585994192701-f1a505c817ea?auto=format&fit=crop&w=600&q=80"
                        ),
                        brand = "Tata Sampann",
                        description = "Naturally farmed unpolished Toor Dal with high natural protein."
                ),
                RelatedProductItem(
                        "s3", "Dubar Basmati Rice", "5 kg", 325.0, 431.0, "25% OFF", "4.3 ★", false,
                        "https://shop.example/images/grocery_products/prod_dubar_basmati_rice.png",
                        categorySlug = "atta_rice_dal", subcategorySlug = "best_value_staples",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_products/prod_dubar_basmati_rice.png",
                                "https://images.unsplash.com/photo-1586201375761-83865001e31c?auto=format&fit=crop&w=600&q=80"
                        ),
                        brand = "Daawat Rozana",
                        description = "Aromatic aged Dubar Basmati Rice. Cooks fluffy, long-grained and delicious."
                ),
                RelatedProductItem(
                        "s4", "Chana", "1 kg", 96.0, 140.0, "31% OFF", "4.2 ★", false,
                        "https://shop.example/images/grocery_products/prod_brown_chana.png",
                        categorySlug = "atta_rice_dal", subcategorySlug = "best_value_staples",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_products/prod_brown_chana.png"
                        ),
                        brand = "Fortune Desi Chana",
                        description = "Superior grade whole brown desi chana. Rich in plant protein and iron."
                ),
                RelatedProductItem(
                        "s5", "Aashirvaad Shudh Chakki Atta", "10 kg", 415.0, 460.0, "10% OFF", "4.9 ★", true,
                        "https://images.unsplash.com/photo-1509440159596-0249088772ff?auto=format&fit=crop&w=400&q=80",
                        categorySlug = "atta_rice_dal", subcategorySlug = "atta_flours",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://images.unsplash.com/photo-1509440159596-0249088772ff?auto=format&fit=crop&w=600&q=80"
                        ),
                        brand = "ITC Aashirvaad",
                        description = "Aashirvaad whole wheat atta is made from high quality golden MP wheat."
                ),
                RelatedProductItem(
                        "s6", "India Gate Basmati Rice Premium", "5 kg", 399.0, 450.0, "11% OFF", "4.8 ★", true,
                        "https://images.unsplash.com/photo-1586201375761-83865001e31c?auto=format&fit=crop&w=400&q=80",
                        categorySlug = "atta_rice_dal", subcategorySlug = "rice",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://images.unsplash.com/photo-1586201375761-83865001e31c?auto=format&fit=crop&w=600&q=80"
                        ),
                        brand = "India Gate",
                        description = "Slender royal basmati grains with authentic aroma."
                ),
                RelatedProductItem(
                        "f1", "Robusta Banana", "1 kg (4-6 pcs)", 44.0, 70.0, "37% OFF", "4.3 ★", false,
                        "https://shop.example/images/grocery_products/prod_robusta_banana.png",
                        categorySlug = "fresh_fruits", subcategorySlug = "fresh_fruits",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_products/prod_robusta_banana.png",
                                "https://images.unsplash.com/photo-1571771894821-ce9b6c11b08e?auto=format&fit=crop&w=600&q=80"
                        ),
                        brand = "Fresh Orchard",
                        description = "Sweet and nutritious fresh Cavendish Robusta bananas. Natural source of energy."
                ),
                RelatedProductItem(
                        "f2", "Chilean Green Kiwi", "3 Units", 99.0, 150.0, "34% OFF", "4.5 ★", false,
                        "https://shop.example/images/grocery_products/prod_chilean_green_kiwi.png",
                        categorySlug = "fresh_fruits", subcategorySlug = "fresh_fruits",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_products/prod_chilean_green_kiwi.png"
                        ),
                        brand = "Zespri Import",
                        description = "Rich in vitamin C and antioxidants. Refreshing tangy-sweet flavor."
                ),
                RelatedProductItem(
                        "f3", "Robusta Baby Banana", "500 g", 35.0, 50.0, "30% OFF", "4.1 ★", false,
                        "https://shop.example/images/grocery_products/prod_robusta_baby_banana.png",
                        categorySlug = "fresh_fruits", subcategorySlug = "fresh_fruits",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_products/prod_robusta_baby_banana.png"
                        ),
                        brand = "Fresh Orchard",
                        description = "Delicate bite-sized sweet elaichi bananas."
                ),
                RelatedProductItem(
                        "f4", "Sapota Chikoo", "250 g", 59.0, 99.0, "40% OFF", "4.2 ★", false,
                        "https://shop.example/images/grocery_products/prod_sapota_chikoo.png",
                        categorySlug = "fresh_fruits", subcategorySlug = "fresh_fruits",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_products/prod_sapota_chikoo.png"
                        ),
                        brand = "Fresh Orchard",
                        description = "Naturally sweet brown Sapota with rich caramel flavor."
                ),
                RelatedProductItem(
                        "f5", "Fresh Red Dragon Fruit", "1 Unit", 89.0, 130.0, "31% OFF", "4.7 ★", true,
                        "https://shop.example/images/grocery_subcategories/subcat_gourmet.png",
                        categorySlug = "fresh_fruits", subcategorySlug = "gourmet",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_subcategories/subcat_gourmet.png"
                        ),
                        brand = "Exotic Harvest",
                        description = "Vibrant fresh red dragon fruit. Refreshingly sweet, high in fiber."
                ),
                RelatedProductItem(
                        "f6", "Shimla Fresh Royal Apple", "4 Units", 145.0, 190.0, "24% OFF", "4.8 ★", false,
                        "https://shop.example/images/grocery_subcategories/subcat_apple_orchard.png",
                        categorySlug = "fresh_fruits", subcategorySlug = "apple_orchard",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_subcategories/subcat_apple_orchard.png"
                        ),
                        brand = "Himalayan Orchard",
                        description = "Juicy, crisp Royal Delicious apples directly from Shimla orchards."
                ),
                RelatedProductItem(
                        "d1", "Amul Pasteurized Butter", "500 g", 275.0, 285.0, "4% OFF", "4.9 ★", true,
                        "https://shop.example/images/products/amul_butter.png",
                        categorySlug = "dairy_bread_eggs", subcategorySlug = "dairy",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/products/amul_butter.png"
                        ),
                        brand = "Amul",
                        description = "Utterly butterly delicious fresh Amul butter."
                ),
                RelatedProductItem(
                        "d2", "Amul Taaza Toned Fresh Milk", "1 Litre", 54.0, 56.0, "4% OFF", "4.8 ★", true,
                        "https://shop.example/images/products/milk.png",
                        categorySlug = "dairy_bread_eggs", subcategorySlug = "dairy",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/products/milk.png"
                        ),
                        brand = "Amul",
                        description = "Homogenized toned fresh milk."
                ),
                RelatedProductItem(
                        "sn1", "Haldiram's Nagpur Sev Bhujia", "400 g", 115.0, 130.0, "12% OFF", "4.6 ★", true,
                        "https://shop.example/images/products/haldirams_bhujia.png",
                        categorySlug = "chips_namkeens", subcategorySlug = "namkeen",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/products/haldirams_bhujia.png"
                        ),
                        brand = "Haldiram's",
                        description = "Crispy spiced besan sev bhujia."
                ),
                RelatedProductItem(
                        "s7", "Tata Sampann Yellow Moong Dal", "1 kg", 145.0, 175.0, "17% OFF", "4.5 ★", false,
                        "https://shop.example/images/grocery_products/prod_toor_dal.png",
                        categorySlug = "atta_rice_dal", subcategorySlug = "dal",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_products/prod_toor_dal.png"
                        ),
                        brand = "Tata Sampann",
                        description = "Unpolished protein rich yellow moong dal."
                ),
                RelatedProductItem(
                        "s8", "Organic Rajma Chitra", "1 kg", 165.0, 210.0, "21% OFF", "4.6 ★", false,
                        "https://shop.example/images/grocery_subcategories/subcat_rajma_chole.png",
                        categorySlug = "atta_rice_dal", subcategorySlug = "rajma_chole",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_subcategories/subcat_rajma_chole.png"
                        ),
                        brand = "Organic Tattva",
                        description = "Pure Himalayan red Chitra Rajma beans."
                ),
                RelatedProductItem(
                        "s9", "Thick Rice Poha", "1 kg", 68.0, 95.0, "28% OFF", "4.4 ★", false,
                        "https://shop.example/images/grocery_subcategories/subcat_poha.png",
                        categorySlug = "atta_rice_dal", subcategorySlug = "poha",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_subcategories/subcat_poha.png"
                        ),
                        brand = "Fortune",
                        description = "Selected paddy thick flattened rice flakes."
                ),
                RelatedProductItem(
                        "s10", "Pure Granular Sooji (Rawa)", "1 kg", 55.0, 75.0, "27% OFF", "4.3 ★", false,
                        "https://shop.example/images/grocery_subcategories/subcat_suji_besan.png",
                        categorySlug = "atta_rice_dal", subcategorySlug = "suji_besan_maida",
                        videoUrl = "https://shop.example/videos/grocery_demo.mp4",
                        mediaGallery = listOf(
                                "https://shop.example/images/grocery_subcategories/subcat_suji_besan.png"
                        ),
                        brand = "Rajdhani",
                        description = "Finest granular wheat semolina."
                )
        )

        /**
         * Order matters here. The gallery list is built before the views exist, the views are
         * bound and filled from the intent, and the description extra overrides what
         * bindInitialData left. Thumbnails, default specifications and local suggestions follow,
         * and only then does the network fetch start, so the page is usable before any response
         * arrives.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.activity_product_detail)

                // Every extra has a fallback, so the screen can open with a bare intent. It then
                // shows "Product Details", price 0 and an empty image.
                productId = intent.getIntExtra("productId", 1)
                currentTitle = intent.getStringExtra("title") ?: "Product Details"
                currentBrand = intent.getStringExtra("brand") ?: "Fresh Grocery"
                currentPrice = intent.getDoubleExtra("price", 0.0)
                // MRP defaults to the price itself, so a caller that omits it gets mrp == price.
                // renderPrices then hides the strike-through, savings and discount badge.
                currentMrp = intent.getDoubleExtra("mrp", currentPrice)
                currentImage = intent.getStringExtra("image") ?: ""
                currentVideoUrl = intent.getStringExtra("videoUrl") ?: "https://shop.example/videos/grocery_demo.mp4"

                val extraDesc = intent.getStringExtra("description")
                val extraGallery = intent.getStringArrayListExtra("mediaGallery")

                // An explicit gallery wins. Otherwise the single main image becomes a one-item
                // gallery, and with neither the list stays empty, leaving only the video tile in
                // the thumbnail strip.
                if (!extraGallery.isNullOrEmpty()) {
                        mediaGalleryList.clear()
                        mediaGalleryList.addAll(extraGallery)
                } else if (currentImage.isNotEmpty()) {
                        mediaGalleryList.clear()
                        mediaGalleryList.add(currentImage)
                }

                initViews()
                bindInitialData()

                if (!extraDesc.isNullOrEmpty()) {
                        tvDescription.text = extraDesc
                }

                updateCartBadge()
                renderMediaThumbnails()
                renderSpecifications(null)

                initInitialRelatedProducts()

                fetchProductDetailsFromServer()
        }

        /**
         * Refreshes the badge on return from the cart or another product page, since the cart
         * count can change while this screen is hidden.
         */
        override fun onResume() {
                super.onResume()
                updateCartBadge()
        }

        /**
         * Pauses a running video and shows the play icon, so playback resumes only on a tap; the
         * broad catch also covers pdpVideoView never having been assigned.
         */
        override fun onPause() {
                super.onPause()
                try {
                        if (pdpVideoView.isPlaying) {
                                pdpVideoView.pause()
                                isVideoPlaying = false
                                btnVideoPlayPause.visibility = View.VISIBLE
                                btnVideoPlayPause.setImageResource(android.R.drawable.ic_media_play)
                        }
                } catch (e: Exception) { e.printStackTrace() }
        }

        /**
         * Releases the video stream when the activity goes away; stopPlayback is called even when
         * nothing was playing, inside the same guard as onPause.
         */
        override fun onDestroy() {
                super.onDestroy()
                try {
                        pdpVideoView.stopPlayback()
                } catch (e: Exception) { e.printStackTrace() }
        }

        /**
         * Binds every lateinit view and wires the click handlers. It must run once before anything
         * reads those fields, which is why onCreate calls it before any render method.
         */
        private fun initViews() {
                findViewById<ImageView>(R.id.btnPdpBack).setOnClickListener { finish() }
                findViewById<FrameLayout>(R.id.btnPdpCart).setOnClickListener {
                        startActivity(Intent(this, CartActivity::class.java))
                }

                ivImage = findViewById(R.id.ivProductMainImage)
                videoContainer = findViewById(R.id.videoContainer)
                pdpVideoView = findViewById(R.id.pdpVideoView)
                pbVideoLoading = findViewById(R.id.pbVideoLoading)
                btnVideoPlayPause = findViewById(R.id.btnVideoPlayPause)
                btnVideoClose = findViewById(R.id.btnVideoClose)
                btnWatchVideoBadge = findViewById(R.id.btnWatchVideoBadge)
                containerMediaThumbnails = findViewById(R.id.containerMediaThumbnails)
                containerSpecificationsTable = findViewById(R.id.containerSpecificationsTable)

                tvTitle = findViewById(R.id.tvPdpTitle)
                tvBrand = findViewById(R.id.tvPdpBrand)
                tvPrice = findViewById(R.id.tvPdpPrice)
                tvMrp = findViewById(R.id.tvPdpMrp)
                tvSavings = findViewById(R.id.tvPdpSavings)
                tvDiscountBadge = findViewById(R.id.tvPdpDiscountBadge)
                tvDealBadge = findViewById(R.id.tvPdpDealBadge)
                tvDescription = findViewById(R.id.tvPdpDescription)
                tvVendorName = findViewById(R.id.tvVendorName)
                tvVendorBadge = findViewById(R.id.tvVendorBadge)
                tvCartBadge = findViewById(R.id.tvPdpCartBadge)

                containerVariantChips = findViewById(R.id.containerVariantChips)
                layoutVariantContainer = findViewById(R.id.layoutVariantContainer)
                etPincode = findViewById(R.id.etDeliveryPincode)
                btnCheckPincode = findViewById(R.id.btnCheckPincode)
                tvPincodeResult = findViewById(R.id.tvPincodeDeliveryResult)

                layoutSimilarProducts = findViewById(R.id.layoutSimilarProducts)
                containerSimilarProducts = findViewById(R.id.containerSimilarProducts)
                layoutFrequentlyBought = findViewById(R.id.layoutFrequentlyBought)
                containerFrequentlyBought = findViewById(R.id.containerFrequentlyBought)
                layoutRelatedGrid = findViewById(R.id.layoutRelatedGrid)
                containerRelatedProductsGrid = findViewById(R.id.containerRelatedProductsGrid)
                tvSimilarCount = findViewById(R.id.tvSimilarCount)

                // The strike-through flag is set once here and stays on the view. renderPrices
                // only toggles the MRP's visibility and text.
                tvMrp.paintFlags = tvMrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            // Tapping the video container itself also toggles play/pause, so the
                            // whole video area acts as a pause button.
                            btnCheckPincode.setOnClickListener { checkDeliveryPincode() }
btnWatchVideoBadge.setOnClickListener { playProductVideo() }
btnVideoClose.setOnClickListener { stopProductVideo() }
btnVideoPlayPause.setOnClickListener { toggleVideoPlayback() }
videoContainer.setOnClickListener { toggleVideoPlayback() }

// Both buttons add one unit of the current product and variant; they differ only in what addToCart
// does afterwards.
findViewById<Button>(R.id.btnAddToCart).setOnClickListener { addToCart(isBuyNow = false) }
findViewById<Button>(R.id.btnBuyNow).setOnClickListener { addToCart(isBuyNow = true) }

        }

        /**
         * Draws the intent-supplied values so the page shows content immediately. The same fields
         * are redrawn later by applyProductDetailsJson if the server answers.
         */
        private fun bindInitialData() {
                tvTitle.text = currentTitle
                tvBrand.text = currentBrand
                findViewById<TextView>(R.id.tvPdpHeaderTitle).text = currentTitle
                renderPrices(currentPrice, currentMrp)

                if (currentImage.isNotEmpty()) {
                        // The main image is requested at 350 by 350, the same size used on every
                        // later main-image load in this class.
                        HomeBuilderSyncManager.loadOptimizedImage(this, ivImage, currentImage, 350, 350)
                }
        }

        /**
         * Savings and percent are truncated, not rounded. For price 195 and MRP 290, diff is 95
         * and pct is 95 / 290 * 100 = 32.76, shown as "Save ₹95 (32%)" and "32% OFF". When MRP is
         * not above the price all three discount views are hidden.
         */
        private fun renderPrices(price: Double, mrp: Double) {
                tvPrice.text = "₹${price.toInt()}"
                if (mrp > price) {
                        tvMrp.visibility = View.VISIBLE
                        tvMrp.text = "₹${mrp.toInt()}"
                        val diff = (mrp - price).toInt()
                        val pct = ((mrp - price) / mrp * 100).toInt()
                        tvSavings.visibility = View.VISIBLE
                        tvSavings.text = "Save ₹$diff ($pct%)"
                        tvDiscountBadge.visibility = View.VISIBLE
                        tvDiscountBadge.text = "$pct% OFF"
                } else {
                        tvMrp.visibility = View.GONE
                        tvSavings.visibility = View.GONE
                        tvDiscountBadge.visibility = View.GONE
                }
        }

        /**
         * Counts come from the cart manager on every call rather than being cached. Above 99 the
         * badge is capped at "99+", so a count of 150 shows "99+".
         */
        private fun updateCartBadge() {
                val count = MarketplaceCartManager.getCartCount(this)
                if (count > 0) {
                        tvCartBadge.visibility = View.VISIBLE
                        tvCartBadge.text = if (count > 99) "99+" else count.toString()
                } else {
                        tvCartBadge.visibility = View.GONE
                }
        }

        /**
         * Switches the hero area from image to video and shows the spinner until the stream is
         * prepared. Playback starts only in the prepared callback, because the URI loads
         * asynchronously after setVideoURI.
         */
        private fun playProductVideo() {
                // An empty URL falls back to the sample clip, so the video tile always has
                // something to play.
                if (currentVideoUrl.isEmpty()) { currentVideoUrl = "https://shop.example/videos/grocery_demo.mp4" }
                ivImage.visibility = View.GONE
                videoContainer.visibility = View.VISIBLE
                pbVideoLoading.visibility = View.VISIBLE
                btnVideoPlayPause.visibility = View.GONE

                try {
                        val uri = Uri.parse(currentVideoUrl)
                        pdpVideoView.setVideoURI(uri)
                        // Once prepared, playback loops, so the completion listener below normally
                        // fires only when the listener's result or an error ends playback.
                        pdpVideoView.setOnPreparedListener { mp ->
                                pbVideoLoading.visibility = View.GONE
                                mp.isLooping = true
                                pdpVideoView.start()
                                isVideoPlaying = true
                                btnVideoPlayPause.visibility = View.GONE
                        }
                        pdpVideoView.setOnCompletionListener {
                                isVideoPlaying = false
                                btnVideoPlayPause.visibility = View.VISIBLE
                                btnVideoPlayPause.setImageResource(android.R.drawable.ic_media_play)
                        }
                        // Hides the spinner and shows a toast. Returning false leaves the error to
                        // the VideoView's own default handling as well.
                        pdpVideoView.setOnErrorListener { _, _, _ ->
                                pbVideoLoading.visibility = View.GONE
                                Toast.makeText(this, "Could not stream video, playing sample preview", Toast.LENGTH_SHORT).show()
                                false
                        }
                } catch (e: Exception) {
                        e.printStackTrace()
                        pbVideoLoading.visibility = View.GONE
                }
                // Redrawn after the container becomes visible, so the video tile shows as selected
                // and no image thumbnail stays highlighted.
                renderMediaThumbnails()
        }

        /**
         * Hides the video and brings back the still image. stopPlayback is called only while the
         * video is playing, so a paused video is just hidden, and the thumbnail strip is redrawn
         * to move the highlight back to an image.
         */
        private fun stopProductVideo() {
                try {
                        if (pdpVideoView.isPlaying) { pdpVideoView.stopPlayback() }
                } catch (e: Exception) { e.printStackTrace() }
                isVideoPlaying = false
                videoContainer.visibility = View.GONE
                ivImage.visibility = View.VISIBLE
                renderMediaThumbnails()
        }

        /**
         * Flips between pause and start based on the view's live isPlaying state rather than the
         * isVideoPlaying flag. The play icon is visible only while paused.
         */
        private fun toggleVideoPlayback() {
                try {
                        if (pdpVideoView.isPlaying) {
                                pdpVideoView.pause()
                                isVideoPlaying = false
                                btnVideoPlayPause.visibility = View.VISIBLE
                                btnVideoPlayPause.setImageResource(android.R.drawable.ic_media_play)
                        } else {
                                pdpVideoView.start()
                                isVideoPlaying = true
                                btnVideoPlayPause.visibility = View.GONE
                        }
                } catch (e: Exception) { e.printStackTrace() }
        }

        /**
         * Out-of-range indexes are ignored. Otherwise the video is stopped first so the image view
         * is visible, then the chosen URL becomes currentImage, which add-to-cart will also use.
         */
        private fun displayImageAtIndex(index: Int) {
                if (index in mediaGalleryList.indices) {
                        selectedMediaIndex = index
                        stopProductVideo()
                        currentImage = mediaGalleryList[index]
                        HomeBuilderSyncManager.loadOptimizedImage(this, ivImage, currentImage, 350, 350)
                        renderMediaThumbnails()
                }
        }

        /**
         * Rebuilds the whole strip from scratch on each call: one 56 dp tile per gallery URL, then
         * a 68 dp video tile that is always appended last. While the video is showing, no image
         * tile counts as selected.
         */
        private fun renderMediaThumbnails() {
                containerMediaThumbnails.removeAllViews()
                val isVideoActive = videoContainer.visibility == View.VISIBLE

                for (i in mediaGalleryList.indices) {
                        val imgUrl = mediaGalleryList[i]
                        // The selected image tile gets a 2 dp rose border, the others a 1 dp grey
                        // one.
                        val isSelected = !isVideoActive && (i == selectedMediaIndex)

                        val frame = FrameLayout(this).apply {
                                layoutParams = LinearLayout.LayoutParams(dpToPx(56), dpToPx(56)).apply {
                                        marginEnd = dpToPx(8)
                                }
                                background = GradientDrawable().apply {
                                        shape = GradientDrawable.RECTANGLE
                                        cornerRadius = dpToPx(8).toFloat()
                                        setColor(Color.WHITE)
                                        setStroke(dpToPx(if (isSelected) 2 else 1), Color.parseColor(if (isSelected) "#E11D48" else "#CBD5E1"))
                                }
                                setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
                                isClickable = true
                                isFocusable = true
                                // Each listener captures its own loop index i, so tapping tile 2
                                // always shows mediaGalleryList[2] as the list was when the strip
                                // was drawn.
                                setOnClickListener { displayImageAtIndex(i) }
                        }

                        val thumbIv = ImageView(this).apply {
                                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                                scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                        // Thumbnails are requested at 60 by 60 even though the tile is 56 dp minus
                        // 4 dp padding on each side.
                        HomeBuilderSyncManager.loadOptimizedImage(this, thumbIv, imgUrl, 60, 60)

                        frame.addView(thumbIv)
                        containerMediaThumbnails.addView(frame)
                }

                // The video tile inverts its colours when active: light fill, rose border and rose
                // text instead of a dark fill with white text. Tapping it always restarts the
                // video through playProductVideo.
                val videoThumbFrame = FrameLayout(this).apply {
                        layoutParams = LinearLayout.LayoutParams(dpToPx(68), dpToPx(56)).apply {
                                marginEnd = dpToPx(8)
                        }
                        background = GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                cornerRadius = dpToPx(8).toFloat()
                                setColor(if (isVideoActive) Color.parseColor("#FFF1F2") else Color.parseColor("#0F172A"))
                                setStroke(dpToPx(if (isVideoActive) 2 else 1), if (isVideoActive) Color.parseColor("#E11D48") else Color.parseColor("#334155"))
                        }
                        setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
                        isClickable = true
                        isFocusable = true
                        setOnClickListener { playProductVideo() }
                }

                val col = LinearLayout(this).apply {
                        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER
                }
                val tvIcon = TextView(this).apply { text = "▶"; textSize = 14f; setTextColor(if (isVideoActive) Color.parseColor("#E11D48") else Color.WHITE); gravity = Gravity.CENTER }
                val tvLabel = TextView(this).apply { text = "VIDEO"; textSize = 9.5f; setTypeface(null, Typeface.BOLD); setTextColor(if (isVideoActive) Color.parseColor("#E11D48") else Color.WHITE); gravity = Gravity.CENTER }

                col.addView(tvIcon)
                col.addView(tvLabel)
                videoThumbFrame.addView(col)
                containerMediaThumbnails.addView(videoThumbFrame)
        }

        /**
         * With no object or an empty one, five fixed rows are shown. Otherwise one row is added
         * per key in the object's key order, and keys whose value reads as an empty string are
         * skipped.
         */
        private fun renderSpecifications(specsObj: JSONObject?) {
                containerSpecificationsTable.removeAllViews()
                if (specsObj == null || specsObj.length() == 0) {
                        val defaultSpecs = listOf(
                                "Food Preference" to "100% Vegetarian 🟢",
                                "Quality Grade" to "Farm Fresh & Sourced Direct",
                                "Country of Origin" to "India 🇮🇳",
                                "Shelf Life" to "Guaranteed Fresh Delivery",
                                "Storage Instructions" to "Keep in a cool, dry place"
                        )
                        for ((key, value) in defaultSpecs) { containerSpecificationsTable.addView(createSpecRow(key, value)) }
                } else {
                        val keys = specsObj.keys()
                        while (keys.hasNext()) {
                                val key = keys.next()
                                // optString turns numbers and booleans into text, so {"Weight":
                                // 500} shows the row "Weight | 500".
                                val value = specsObj.optString(key, "")
                                if (value.isNotEmpty()) { containerSpecificationsTable.addView(createSpecRow(key, value)) }
                        }
                }
        }

        /**
         * The key and value share the row's width by weight 1 to 1.2, so the key column gets 1 /
         * 2.2, about 45% of the width.
         */
        private fun createSpecRow(key: String, value: String): View {
                val row = LinearLayout(this).apply {
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                setMargins(0, dpToPx(4), 0, dpToPx(4))
                        }
                        orientation = LinearLayout.HORIZONTAL
                }
                val tvKey = TextView(this).apply {
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        text = key
                        textSize = 12f
                        setTextColor(Color.parseColor("#64748B"))
                }
                val tvVal = TextView(this).apply {
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.2f)
                        text = value
                        textSize = 12f
                        setTypeface(null, Typeface.BOLD)
                        setTextColor(Color.parseColor("#1E293B"))
                }
                row.addView(tvKey)
                row.addView(tvVal)
                return row
        }

        /**
         * Runs the request on a new background thread and posts the parsed product back to the UI
         * thread. Only an HTTP 200 leads to any change; other codes and exceptions leave the
         * intent-based page as it is.
         */
        private fun fetchProductDetailsFromServer() {
                thread {
                        try {
                                // The product id goes straight into the path, so product 42 is
                                // fetched from <base>/api/products/42 on whatever base URL the
                                // sync manager reports as active.
                                val urlStr = "${HomeBuilderSyncManager.getActiveBaseUrl()}/api/products/$productId"
                                val conn = URL(urlStr).openConnection() as HttpURLConnection
                                HomeBuilderSyncManager.configureSslIfNeeded(conn)
                                // Connect waits up to 8 seconds and each read up to 10. A timeout
                                // throws, and the catch below absorbs it.
                                conn.connectTimeout = 8000
                                conn.readTimeout = 10000

                                if (conn.responseCode == 200) {
                                        val jsonStr = BufferedReader(InputStreamReader(conn.inputStream)).use { it.readText() }
                                        val root = JSONObject(jsonStr)
                                        // Accepts both a response wrapped as {"product": {...}}
                                        // and a bare product object.
                                        val p = if (root.has("product")) root.getJSONObject("product") else root

                                        mainHandler.post { applyProductDetailsJson(p) }
                                }
                                conn.disconnect()
                        } catch (e: Exception) { e.printStackTrace() }
                }
        }

        /**
         * Each field falls back to the value already shown, so a partial response changes only
         * what it contains. All steps share one try block, so any step that throws skips every
         * step after it, including variants and related products.
         */
        private fun applyProductDetailsJson(p: JSONObject) {
                try {
                        currentTitle = p.optString("title", currentTitle)
                        tvTitle.text = currentTitle
                        findViewById<TextView>(R.id.tvPdpHeaderTitle).text = currentTitle

                        currentBrand = p.optString("brand", currentBrand)
                        tvBrand.text = currentBrand

                        // Product-level prices are applied first. If variants follow,
                        // renderVariants overwrites them with the selected variant's prices.
                        currentPrice = p.optDouble("selling_price", currentPrice)
                        currentMrp = p.optDouble("mrp", currentMrp)
                        renderPrices(currentPrice, currentMrp)

                        // An empty or missing description keeps the one from the intent, or
                        // whatever the layout set.
                        val desc = p.optString("description", "")
                        if (desc.isNotEmpty()) { tvDescription.text = desc }

                        val video = p.optString("video_url", "")
                        if (video.isNotEmpty()) { currentVideoUrl = video }

                        // The camelCase key is checked before the snake_case one. An empty or
                        // missing array keeps the current gallery, and empty entries are dropped.
                        val gal = if (p.has("mediaGallery")) p.optJSONArray("mediaGallery") else if (p.has("media_gallery")) p.optJSONArray("media_gallery") else null
                        if (gal != null && gal.length() > 0) {
                                mediaGalleryList.clear()
                                for (i in 0 until gal.length()) {
                                        val u = gal.optString(i, "")
                                        if (u.isNotEmpty()) { mediaGalleryList.add(u) }
                                }
                        }
                        // Redrawn even when the gallery did not change, because the old
                        // selectedMediaIndex may now point past a shorter list.
                        renderMediaThumbnails()

                        // specifications_json holds a JSON string that is parsed here. A malformed
                        // string yields null, which renderSpecifications treats like no
                        // specifications and shows the default rows.
                        val specs = if (p.has("specifications_json")) {
                                val s = p.optString("specifications_json", "")
                                try { JSONObject(s) } catch (e: Exception) { null }
                        } else if (p.has("specifications")) {
                                p.optJSONObject("specifications")
                        } else null
                        renderSpecifications(specs)

                        currentVendorId = if (p.has("vendor_id") && !p.isNull("vendor_id")) p.getInt("vendor_id") else null
                        val vName = p.optString("vendor_name", "")
                        if (vName.isNotEmpty()) { tvVendorName.text = "Sold by $vName" }

                        // The image reloads only when the URL differs from currentImage. If the
                        // user already picked a gallery thumbnail that differs from the server
                        // image, the main view jumps to the server image.
                        val imgUrl = p.optString("image_url", currentImage)
                        if (imgUrl.isNotEmpty() && imgUrl != currentImage) {
                                currentImage = imgUrl
                                HomeBuilderSyncManager.loadOptimizedImage(this, ivImage, imgUrl, 350, 350)
                        }

                        // The deal badge is only ever turned on here; a response without the flag
                        // leaves its visibility unchanged.
                        if (p.optBoolean("is_deal_of_the_day", false)) {
                                tvDealBadge.visibility = View.VISIBLE
                                tvDealBadge.text = "⚡ FLASH DEAL OF THE DAY"
                        }

                        // getJSONArray throws when variants is not an array, which ends this
                        // method through the outer catch before related products are handled.
                        if (p.has("variants")) {
                                val variants = p.getJSONArray("variants")
                                renderVariants(variants)
                        }

                        // Server suggestions replace the locally chosen ones only when the array
                        // is non-empty and at least one entry survives
                        // parseAndRenderServerRelatedProducts's checks.
                        val relArray = if (p.has("related_products")) p.optJSONArray("related_products") else if (p.has("related")) p.optJSONArray("related") else null
                        if (relArray != null && relArray.length() > 0) {
                                parseAndRenderServerRelatedProducts(relArray)
                        }

                } catch (e: Exception) { e.printStackTrace() }
        }

        /**
         * With zero or one variant the chip row is hidden and the product-level prices stay.
         * Otherwise every chip is rebuilt, and the chip matching currentVariantId, or the first
         * when none is chosen yet, also writes its id, name and prices into the current fields.
         */
        private fun renderVariants(variants: JSONArray) {
                if (variants.length() <= 1) {
                        layoutVariantContainer.visibility = View.GONE
                        return
                }
                layoutVariantContainer.visibility = View.VISIBLE
                containerVariantChips.removeAllViews()

                for (i in 0 until variants.length()) {
                        val vObj = variants.getJSONObject(i)
                        // getInt throws for a variant without an id, and that aborts the whole
                        // chip row through the caller's catch.
                        val vId = vObj.getInt("id")
                        // Unnamed variants are labelled by position, so the third unnamed one
                        // reads "Pack 3".
                        val vName = vObj.optString("variant_name", "Pack ${i + 1}")
                        val vPrice = vObj.optDouble("selling_price", currentPrice)
                        val vMrp = vObj.optDouble("mrp", currentMrp)

                        // When currentVariantId is set but matches no id in this array, no chip is
                        // selected and the prices keep their earlier values.
                        val isSelected = (currentVariantId != null && currentVariantId == vId) || (currentVariantId == null && i == 0)
                        if (isSelected) {
                                currentVariantId = vId
                                currentVariantName = vName
                                currentPrice = vPrice
                                currentMrp = vMrp
                                renderPrices(vPrice, vMrp)
                        }

                        val chip = createVariantChip(vId, vName, vPrice, vMrp, isSelected, variants)
                        containerVariantChips.addView(chip)
                }
        }

        /**
         * Draws a two-line chip such as "1 kg" over "₹145". The full variants array goes to the
         * click listener so a tap can re-render all chips with the new selection.
         */
        private fun createVariantChip(vId: Int, vName: String, vPrice: Double, vMrp: Double, isSelected: Boolean, allVariants: JSONArray): View {
                val btn = TextView(this).apply {
                        text = "$vName\n₹${vPrice.toInt()}"
                        textSize = 12f
                        gravity = Gravity.CENTER
                        setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                marginEnd = dpToPx(8)
                        }

                        val shape = GradientDrawable()
                        shape.cornerRadius = dpToPx(8).toFloat()
                        if (isSelected) {
                                shape.setColor(Color.parseColor("#EFF6FF"))
                                shape.setStroke(dpToPx(2), Color.parseColor("#0284C7"))
                        } else {
                                shape.setColor(Color.parseColor("#F8FAFC"))
                                shape.setStroke(dpToPx(1), Color.parseColor("#CBD5E1"))
                        }
                        background = shape
                        setTextColor(if (isSelected) Color.parseColor("#0284C7") else Color.parseColor("#334155"))
                        setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
                }
                // ProductDetailClickListener receives this chip's id, name and prices together
                // with the activity and the full array.
                btn.setOnClickListener(ProductDetailClickListener(this, vId, vName, vPrice, vMrp, allVariants))
                return btn
        }

        companion object {
                // A variant chip's click.
                fun handleItemClick(activity: ProductDetailActivity, variantId: Int, variantName: String, price: Double, mrp: Double, allVariants: JSONArray, v: View) {
                        // The state is written before rendering because renderVariants reads
                        // currentVariantId to decide which chip to highlight. Its loop then sets
                        // the same price and name again for the matching chip.
                        activity.currentVariantId = variantId
                        activity.currentVariantName = variantName
                        activity.currentPrice = price
                        activity.currentMrp = mrp
                        activity.renderPrices(price, mrp)
                        activity.renderVariants(allVariants)
                }
        }

        /**
         * Only the trimmed length is checked here, so exactly six characters pass. The status text
         * is set before the background work so the user sees feedback right away.
         */
        private fun checkDeliveryPincode() {
                val pin = etPincode.text.toString().trim()
                if (pin.length != 6) {
                        Toast.makeText(this, "Please enter a valid 6-digit Pincode", Toast.LENGTH_SHORT).show()
                        return
                }
                tvPincodeResult.text = "Checking availability for $pin..."
                tvPincodeResult.setTextColor(Color.parseColor("#64748B"))

                // The check runs on a new background thread, with the entered pin and this
                // activity handed to CheckDeliveryPincodeAction.
                thread(block = CheckDeliveryPincodeAction(pin, this))
        }

        /**
         * Each press adds quantity 1 of the current variant at the current price, with the
         * currently shown image and the vendor id from the server. The badge is refreshed before
         * Buy Now leaves for the cart, so it is current on return.
         */
        private fun addToCart(isBuyNow: Boolean) {
                val item = CartItem(
                        productId = productId,
                        variantId = currentVariantId,
                        title = currentTitle,
                        variantName = currentVariantName,
                        price = currentPrice,
                        mrp = currentMrp,
                        quantity = 1,
                        imageUrl = currentImage,
                        vendorId = currentVendorId
                )
                MarketplaceCartManager.addToCart(this, item)
                updateCartBadge()
                if (isBuyNow) {
                        startActivity(Intent(this, CartActivity::class.java))
                } else {
                        Toast.makeText(this, "🛒 Added $currentTitle to Cart", Toast.LENGTH_SHORT).show()
                }
        }

        /**
         * Picks local suggestions from keywords in the current title, matched as substrings in
         * lower case. For "Toor Dal 1kg" the "dal" match sets isStaples, and all atta_rice_dal
         * catalog items move to the front; more than one flag can be true at once.
         */
        private fun initInitialRelatedProducts() {
                val q = currentTitle.lowercase().trim()
                val isStaples = q.contains("atta") || q.contains("wheat") || q.contains("rice") || q.contains("dal") || q.contains("chana") || q.contains("flour")
                val isFruit = q.contains("apple") || q.contains("banana") || q.contains("kiwi") || q.contains("chikoo") || q.contains("fruit") || q.contains("dragon")
                val isDairy = q.contains("milk") || q.contains("butter") || q.contains("cheese") || q.contains("paneer") || q.contains("dairy")

                // Items from the same category as the current product come first
                val prioritized = CURATED_CATALOG
                    .filter { !it.title.equals(currentTitle, true) && it.id != productId.toString() && Math.abs(it.id.hashCode()) != productId }
                    .sortedByDescending {
                            when {
                                    isStaples && it.categorySlug == "atta_rice_dal" -> 1
                                    isFruit && it.categorySlug == "fresh_fruits" -> 1
                                    isDairy && it.categorySlug == "dairy_bread_eggs" -> 1
                                    else -> 0
                            }
                    }

                renderRelatedSections(prioritized)
        }

        /**
         * Builds cards from the server's related items, accepting several key spellings. Price
         * falls back from selling_price to price to 0, MRP falls back to the price, and the rating
         * falls back to the numeric rating_avg, so 4.2 becomes "4.2 ★" and a missing one "4.5 ★".
         */
        private fun parseAndRenderServerRelatedProducts(relArray: JSONArray) {
                val serverList = mutableListOf<RelatedProductItem>()
                for (i in 0 until relArray.length()) {
                        // getJSONObject throws if an entry is not an object, and the exception
                        // propagates to applyProductDetailsJson's catch, leaving the previous
                        // suggestions on screen.
                        val ro = relArray.getJSONObject(i)
                        val rId = ro.optString("id", "")
                        val rTitle = ro.optString("title", "")
                        val rUnit = ro.optString("unit", "1 Unit")
                        val rPrice = ro.optDouble("selling_price", ro.optDouble("price", 0.0))
                        val rMrp = ro.optDouble("mrp", rPrice)
                        var rDisc = ro.optString("discount", "")
                        val rRating = ro.optString("rating", "${ro.optDouble("rating_avg", 4.5)} ★")
                        val rBestseller = ro.optBoolean("bestseller", false)
                        val rImg = ro.optString("image_url", ro.optString("image", ""))
                        val rVid = ro.optString("video_url", "https://shop.example/videos/grocery_demo.mp4")
                        val rBrand = ro.optString("brand", "Fresh Grocery")
                        val rDesc = ro.optString("description", "")

                        val rGal = mutableListOf<String>()
                        val gArr = if (ro.has("media_gallery")) ro.optJSONArray("media_gallery") else if (ro.has("mediaGallery")) ro.optJSONArray("mediaGallery") else null
                        if (gArr != null) {
                                for (j in 0 until gArr.length()) {
                                        val u = gArr.optString(j, "")
                                        if (u.isNotEmpty()) { rGal.add(u) }
                                }
                        }
                        // The main image is put first in the card's gallery unless it is already
                        // in it, so the opened page starts on the same picture as the card.
                        if (rImg.isNotEmpty() && rGal.none { it == rImg }) { rGal.add(0, rImg) }

                        // Entries without a title or with a price of 0 or less are dropped. A
                        // missing discount is computed from the prices when MRP is higher, so MRP
                        // 200 and price 150 give "25% OFF".
                        if (rTitle.isNotEmpty() && rPrice > 0) {
                                if (rDisc.isEmpty()) {
                                        if (rMrp > rPrice) { rDisc = "${((rMrp - rPrice) / rMrp * 100).toInt()}% OFF" }
                                }
                                serverList.add(
                                        RelatedProductItem(
                                                id = rId, title = rTitle, unit = rUnit, price = rPrice, mrp = rMrp,
                                                discount = rDisc, rating = rRating, bestseller = rBestseller, image = rImg,
                                                videoUrl = rVid, mediaGallery = rGal, brand = rBrand, description = rDesc
                                        )
                                )
                        }
                }
                // When every entry is dropped, the existing local suggestions stay instead of the
                // sections being cleared.
                if (serverList.isNotEmpty()) {
                        renderRelatedSections(serverList)
                }
        }

        /**
         * Splits one ordered list across three sections, which overlap when the list is short.
         * With 19 items: similar gets 0–5, frequently 6–9, grid 10–18. With 8: similar 0–5,
         * frequently 6–7, grid all 8. With 4, all three sections show the same 4 items.
         */
        private fun renderRelatedSections(list: List<RelatedProductItem>) {
                if (list.isEmpty()) return

                val similar = list.take(6)
                val frequently = if (list.size > 6) list.drop(6).take(4) else list.take(4)
                val grid = if (list.size > 10) list.drop(10) else list

                renderSimilarProducts(similar)
                renderFrequentlyBought(frequently)
                renderRelatedProductsGrid(grid)
        }

        /**
         * Uses fixed-width horizontal cards and replaces whatever the row held before.
         */
        private fun renderSimilarProducts(list: List<RelatedProductItem>) {
                containerSimilarProducts.removeAllViews()
                list.forEach { item ->
                        containerSimilarProducts.addView(createRelatedProductCard(item, isHorizontal = true))
                }
        }

        private fun renderFrequentlyBought(list: List<RelatedProductItem>) {
                containerFrequentlyBought.removeAllViews()
                list.forEach { item ->
                        containerFrequentlyBought.addView(createRelatedProductCard(item, isHorizontal = true))
                }
        }

        /**
         * Lays cards out two per row. An odd last item is paired with an empty view of the same
         * weight and margins, so it keeps half the width instead of stretching across the row.
         */
        private fun renderRelatedProductsGrid(list: List<RelatedProductItem>) {
                containerRelatedProductsGrid.removeAllViews()
                val chunked = list.chunked(2)
                for (rowItems in chunked) {
                        val row = LinearLayout(this).apply {
                                orientation = LinearLayout.HORIZONTAL
                                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                        setMargins(0, 0, 0, dpToPx(10))
                                }
                        }
                        row.addView(createRelatedProductCard(rowItems[0], isHorizontal = false))
                        if (rowItems.size > 1) {
                                row.addView(createRelatedProductCard(rowItems[1], isHorizontal = false))
                        } else {
                                row.addView(View(this).apply {
                                        layoutParams = LinearLayout.LayoutParams(0, 1, 1f).apply { marginStart = dpToPx(4); marginEnd = dpToPx(4) }
                                })
                        }
                        containerRelatedProductsGrid.addView(row)
                }
        }

        /**
         * Builds one suggestion card. Horizontal cards are a fixed 160 dp wide for scrolling rows,
         * while grid cards take weight 1 to share a row; the image area, its badges, the text
         * block and the add button are stacked inside.
         */
        private fun createRelatedProductCard(item: RelatedProductItem, isHorizontal: Boolean): View {
                val card = MaterialCardView(this).apply {
                        radius = dpToPx(12).toFloat()
                        setCardBackgroundColor(Color.WHITE)
                        strokeColor = Color.parseColor("#E2E8F0")
                        strokeWidth = dpToPx(1)
                        cardElevation = dpToPx(2).toFloat()
                        useCompatPadding = true

                        if (isHorizontal) {
                                layoutParams = LinearLayout.LayoutParams(dpToPx(160), LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                        marginEnd = dpToPx(10)
                                }
                        } else {
                                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                                        marginStart = dpToPx(4); marginEnd = dpToPx(4)
                                }
                        }
                }

                val cardLayout = LinearLayout(this).apply {
                        orientation = LinearLayout.VERTICAL
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }

                val imgFrame = FrameLayout(this).apply {
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(130))
                        setBackgroundColor(Color.parseColor("#F8FAFC"))
                }

                val iv = ImageView(this).apply {
                        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                }
                if (item.image.isNotEmpty()) {
                        HomeBuilderSyncManager.loadOptimizedImage(this, iv, item.image, 250, 250)
                }
                imgFrame.addView(iv)

                // The badge prefers the given discount text and otherwise computes it. MRP 130 and
                // price 115 give 100 * 15 / 130 = 11.5, shown as "11% OFF".
                if (item.discount.isNotEmpty() || item.mrp > item.price) {
                        val discText = if (item.discount.isNotEmpty()) item.discount else "${(100 * ((item.mrp - item.price) / item.mrp)).toInt()}% OFF"
                        val tvDisc = TextView(this).apply {
                                text = discText
                                textSize = 9f
                                setTypeface(null, Typeface.BOLD)
                                setTextColor(Color.WHITE)
                                background = GradientDrawable().apply {
                                        setColor(Color.parseColor("#DC2626"))
                                        // The radii run top-left, top-right, bottom-right,
                                        // bottom-left, so only the bottom-right corner is rounded;
                                        // that fits a badge pinned to the top-left corner.
                                        cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, dpToPx(6).toFloat(), dpToPx(6).toFloat(), 0f, 0f)
                                }
                                setPadding(dpToPx(6), dpToPx(3), dpToPx(6), dpToPx(3))
                                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                                        gravity = Gravity.TOP or Gravity.START
                                }
                        }
                        imgFrame.addView(tvDisc)
                }

                // Server items default their video URL to the sample clip unless video_url is
                // present but empty, so this badge appears on most cards.
                if (!item.videoUrl.isNullOrEmpty()) {
                        val tvVideoBadge = TextView(this).apply {
                                text = "▶ Video"
                                textSize = 9f
                                setTypeface(null, Typeface.BOLD)
                                setTextColor(Color.WHITE)
                                background = GradientDrawable().apply {
                                        setColor(Color.parseColor("#CC000000"))
                                        cornerRadius = dpToPx(10).toFloat()
                                }
                                setPadding(dpToPx(6), dpToPx(2), dpToPx(6), dpToPx(2))
                                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                                        gravity = Gravity.TOP or Gravity.END
                                        setMargins(0, dpToPx(6), dpToPx(6), 0)
                                }
                        }
                        imgFrame.addView(tvVideoBadge)
                }

                if (item.bestseller) {
                        val tvBest = TextView(this).apply {
                                text = "★ Bestseller"
                                textSize = 8f
                                setTypeface(null, Typeface.BOLD)
                                setTextColor(Color.WHITE)
                                background = GradientDrawable().apply {
                                        setColor(Color.parseColor("#F59E0B"))
                                        cornerRadius = dpToPx(4).toFloat()
                                }
                                setPadding(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2))
                                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                                        gravity = Gravity.BOTTOM or Gravity.START
                                        setMargins(dpToPx(6), 0, 0, dpToPx(6))
                                }
                        }
                        imgFrame.addView(tvBest)
                }

                cardLayout.addView(imgFrame)

                val contentLayout = LinearLayout(this).apply {
                        orientation = LinearLayout.VERTICAL
                        setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8))
                }

                val tvUnit = TextView(this).apply {
                        text = item.unit
                        textSize = 10f
                        setTextColor(Color.parseColor("#64748B"))
                }
                contentLayout.addView(tvUnit)

                val tvProdTitle = TextView(this).apply {
                        text = item.title
                        textSize = 11.5f
                        setTypeface(null, Typeface.BOLD)
                        setTextColor(Color.parseColor("#1E293B"))
                        maxLines = 2
                        ellipsize = TextUtils.TruncateAt.END
                        // The minimum height keeps one-line and two-line titles the same height,
                        // so prices and buttons line up across cards in a row.
                        minimumHeight = dpToPx(34)
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                setMargins(0, dpToPx(2), 0, dpToPx(2))
                        }
                }
                contentLayout.addView(tvProdTitle)

                val tvRating = TextView(this).apply {
                        text = item.rating
                        textSize = 9.5f
                        setTypeface(null, Typeface.BOLD)
                        setTextColor(Color.parseColor("#D97706"))
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                setMargins(0, 0, 0, dpToPx(4))
                        }
                }
                contentLayout.addView(tvRating)

                val priceRow = LinearLayout(this).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                setMargins(0, 0, 0, dpToPx(8))
                        }
                }
                val tvPrice = TextView(this).apply {
                        text = "₹${item.price.toInt()}"
                        textSize = 13f
                        setTypeface(null, Typeface.BOLD)
                        setTextColor(Color.parseColor("#0F172A"))
                }
                priceRow.addView(tvPrice)

                if (item.mrp > item.price) {
                        val tvMrp = TextView(this).apply {
                                text = "₹${item.mrp.toInt()}"
                                textSize = 10f
                                setTextColor(Color.parseColor("#94A3B8"))
                                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                        marginStart = dpToPx(6)
                                }
                        }
                        priceRow.addView(tvMrp)
                }
                contentLayout.addView(priceRow)

                val btnAdd = TextView(this).apply {
                        text = "+ Add"
                        textSize = 11f
                        setTypeface(null, Typeface.BOLD)
                        setTextColor(Color.parseColor("#0284C7"))
                        gravity = Gravity.CENTER
                        background = GradientDrawable().apply {
                                setColor(Color.parseColor("#F0F9FF"))
                                cornerRadius = dpToPx(8).toFloat()
                                setStroke(dpToPx(1), Color.parseColor("#0284C7"))
                        }
                        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(32))
                }
                // Adds the suggested item directly, without a variant, with its unit as the
                // variant name and no vendor id. Being its own click target, the button consumes
                // the tap, so the card does not also open the detail page.
                btnAdd.setOnClickListener {
                        // A numeric id is used as is; "s1" fails toIntOrNull and becomes the
                        // absolute value of its hash code, the same id the detail page would get.
                        val numId = item.id.toIntOrNull() ?: Math.abs(item.id.hashCode())
                        val cartItem = CartItem(
                                productId = numId,
                                variantId = null,
                                title = item.title,
                                variantName = item.unit,
                                price = item.price,
                                mrp = item.mrp,
                                quantity = 1,
                                imageUrl = item.image
                        )
                        MarketplaceCartManager.addToCart(this@ProductDetailActivity, cartItem)
                        updateCartBadge()
                        Toast.makeText(this@ProductDetailActivity, "🛒 Added ${item.title} to Cart", Toast.LENGTH_SHORT).show()
                }
                contentLayout.addView(btnAdd)

                cardLayout.addView(contentLayout)
                card.addView(cardLayout)

                // Opens a new detail page for this item, passing the same hashed numeric id rule,
                // a brand and description fallback, and a gallery that falls back to the single
                // image. The new page still refetches everything by that id.
                val openPdpListener = View.OnClickListener {
                        val intent = Intent(this, ProductDetailActivity::class.java).apply {
                                val numId = item.id.toIntOrNull() ?: Math.abs(item.id.hashCode())
                                putExtra("productId", numId)
                                putExtra("title", item.title)
                                putExtra("brand", item.brand ?: "Fresh Grocery")
                                putExtra("price", item.price)
                                putExtra("mrp", item.mrp)
                                putExtra("image", item.image)
                                putExtra("unit", item.unit)
                                putExtra("discount", item.discount)
                                putExtra("rating", item.rating)
                                putExtra("videoUrl", item.videoUrl ?: "https://shop.example/videos/grocery_demo.mp4")
                                putExtra("description", item.description ?: "Farm fresh, hygienically packed ${item.title} (${item.unit}). 100% natural and freshly delivered.")

                                val gallery = if (item.mediaGallery.isNullOrEmpty()) listOf(item.image) else item.mediaGallery
                                putStringArrayListExtra("mediaGallery", ArrayList(gallery))
                        }
                        startActivity(intent)
                }
                card.isClickable = true
                card.isFocusable = true
                // The listener is set on both the card and the image frame, because the clickable
                // image frame would otherwise consume taps on the picture.
                card.setOnClickListener(openPdpListener)
                imgFrame.isClickable = true
                imgFrame.isFocusable = true
                imgFrame.setOnClickListener(openPdpListener)

                return card
        }

        /**
         * Truncates toward zero. At density 2.75, 8 dp becomes 22 px and 1 dp becomes 2 px; at
         * density 0.75, 1 dp becomes 0, so thin borders can vanish on low-density screens.
         */
        private fun dpToPx(dp: Int): Int {
                return (dp * resources.displayMetrics.density).toInt()
        }
}
