/*
 * Shows a per-category logo in a card and image view, first from settings and a PNG already stored
 * on the device, then refreshed from a settings endpoint on a background thread. Both paths end in
 * applyStyle, which scales the image, shapes and colors the card, starts an idle animation and
 * attaches press feedback. Settings live in one SharedPreferences file under keys made of a prefix
 * plus the category, and the image in a file named after the category, so what the sync writes is
 * what the instant load reads next time. Two weak maps shared across calls remember each view's
 * running idle animator and a card's replaced background, so restyling a view undoes the previous
 * style instead of stacking on it.
 */
package com.evdelin.customerapp

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap
import org.json.JSONObject

object LogoCacheManager {
    /**
     * Each KEY_ prefix below is joined with the category name, e.g. KEY_ZOOM + "login" gives
     * "cached_zoom_login", so every category keeps its own set of values in this one file.
     */
    private const val PREF_NAME = "logo_cache_prefs"
    private const val KEY_ZOOM = "cached_zoom_"
    private const val KEY_SHAPE = "cached_shape_"
    private const val KEY_ANIM = "cached_anim_"
    /**
     * Written by the sync with the absolute image address; the instant load in this object reads
     * the image from the file instead.
     */
    private const val KEY_URL = "cached_url_"
    private const val KEY_BGMODE = "cached_bgmode_"
    private const val KEY_COLORTOP = "cached_colortop_"
    private const val KEY_COLORBOTTOM = "cached_colorbottom_"

    // The idle animator running on each view, cancelled before another one starts on it.
    private val idleAnimators = WeakHashMap<View, ObjectAnimator>()

    // A card's own background while a gradient stands in its place.
    private val cardBackgrounds = WeakHashMap<View, Drawable>()

    /**
     * Instantly loads cached logo, scales it accordingly, applies corner shapes, and runs animations.
     */
    fun loadCachedLogoInstantly(context: Context, category: String, card: MaterialCardView?, imageView: ImageView?) {
        // With nothing stored yet, zoom is 100 (scale 1.0), shape "card", anim "floating", bgMode
        // "solid" and both colors white; the elvis fallbacks cover a null from getString.
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val zoom = prefs.getInt(KEY_ZOOM + category, 100)
        val shape = prefs.getString(KEY_SHAPE + category, "card") ?: "card"
        val anim = prefs.getString(KEY_ANIM + category, "floating") ?: "floating"
        val bgMode = prefs.getString(KEY_BGMODE + category, "solid") ?: "solid"
        val colorTop = prefs.getString(KEY_COLORTOP + category, "#FFFFFF") ?: "#FFFFFF"
        val colorBottom = prefs.getString(KEY_COLORBOTTOM + category, "#FFFFFF") ?: "#FFFFFF"

        // Load cached Bitmap file from disk
        val file = File(context.filesDir, "cached_${category}_logo.png")
        // A missing or undecodable file leaves the image view as it was, but the style is still
        // applied below either way.
        if (file.exists()) {
            try {
                // decodeFile returns null rather than throwing for data it cannot decode; the
                // catch covers other failures.
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                if (bitmap != null && imageView != null) {
                    imageView.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Apply style configurations
        applyStyle(card, imageView, zoom, shape, anim, bgMode, colorTop, colorBottom)
    }

    /**
     * Fetches updated logo styling & image asynchronously and silently updates UI/Cache.
     */
    fun syncWithAdminServerInBackground(
        context: Context,
        category: String,
        card: MaterialCardView?,
        imageView: ImageView?,
        onComplete: (() -> Unit)? = null
    ) {
        // All network work runs on a new plain thread; view updates are posted with runOnUiThread,
        // while onComplete runs on this background thread.
        Thread {
            try {
                // Bases are tried in order, the active one from HomeBuilderSyncManager first and
                // then a fixed second host; the first that answers 200 is used.
                val possibleBaseUrls = listOf(
                    HomeBuilderSyncManager.getActiveBaseUrl(),
                    "https://logo-host.example"
                )

                var responseJson: String? = null
                // Starts as the active base so relative image paths always have a prefix, and is
                // replaced by whichever base actually answered.
                var activeUsedBaseUrl = HomeBuilderSyncManager.getActiveBaseUrl()

                for (base in possibleBaseUrls) {
                    try {
                        val urlStr = "$base/api/settings/logo"
                        val connection = URL(urlStr).openConnection() as HttpURLConnection
                        HomeBuilderSyncManager.configureSslIfNeeded(connection)
                        connection.connectTimeout = 5000
                        connection.readTimeout = 8000
                        connection.requestMethod = "GET"

                        // A non-200 answer moves on to the next base without an exception; if no
                        // base succeeds, responseJson stays null and nothing is stored or changed.
                        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            responseJson = connection.inputStream.bufferedReader().use { it.readText() }
                            activeUsedBaseUrl = base
                            break
                        }
                    } catch (e: Exception) {
                        // Try next fallback URL
                    }
                }

                if (!responseJson.isNullOrEmpty()) {
                    val json = JSONObject(responseJson)
                    // A missing "success" field reads as false, so such a response is ignored just
                    // like a failure.
                    if (json.optBoolean("success")) {
                        val settings = json.optJSONObject("settings")
                        // A category with no entry of its own falls back to the "login" entry, so
                        // e.g. "launcher" then gets the login logo and style, stored under the
                        // launcher keys.
                        val catConf = settings?.optJSONObject(category) ?: settings?.optJSONObject("login")

                        if (catConf != null) {
                            // optString yields an empty string when "url" is absent, which the
                            // else branch below turns into the base followed by a single slash.
                            val url = catConf.optString("url")
                            val zoom = catConf.optInt("zoom", 100)
                            val shape = catConf.optString("shape", "card")
                            val anim = catConf.optString("anim", "floating")
                            val bgMode = catConf.optString("bgMode", "solid")
                            val colorTop = catConf.optString("colorTop", "#FFFFFF")
                            val colorBottom = catConf.optString("colorBottom", "#FFFFFF")

                            // Construct absolute image URL
                            val absoluteImageUrl = when {
                                url.startsWith("http") -> url
                                url.startsWith("/") -> "$activeUsedBaseUrl$url"
                                else -> "$activeUsedBaseUrl/$url"
                            }

                            // Persist settings locally
                            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                                .putInt(KEY_ZOOM + category, zoom)
                                .putString(KEY_SHAPE + category, shape)
                                .putString(KEY_ANIM + category, anim)
                                .putString(KEY_URL + category, absoluteImageUrl)
                                .putString(KEY_BGMODE + category, bgMode)
                                .putString(KEY_COLORTOP + category, colorTop)
                                .putString(KEY_COLORBOTTOM + category, colorBottom)
                                .apply()

                            // Run style updates on main thread
                            (context as? Activity)?.runOnUiThread {
                                // Settings are stored and applied before the image download, so
                                // shape, colors and animation update even when the image fails; a
                                // context that is not an Activity gets no live update and sees the
                                // new style on the next instant load.
                                applyStyle(card, imageView, zoom, shape, anim, bgMode, colorTop, colorBottom)
                            }

                            // Download new logo image
                            try {
                                // The image request allows longer waits (10 s connect, 25 s read)
                                // than the settings request (5 s and 8 s).
                                val imgConnection = URL(absoluteImageUrl).openConnection() as HttpURLConnection
                                HomeBuilderSyncManager.configureSslIfNeeded(imgConnection)
                                imgConnection.connectTimeout = 10000
                                imgConnection.readTimeout = 25000
                                if (imgConnection.responseCode == HttpURLConnection.HTTP_OK) {
                                    // The downloaded image is decoded into memory and then
                                    // re-encoded as PNG, whose lossless format ignores the quality
                                    // value of 100.
                                    val bitmap = imgConnection.inputStream.use { BitmapFactory.decodeStream(it) }
                                    if (bitmap != null) {
                                        // Same name the instant load reads, so a successful
                                        // download overwrites the previous logo for this category.
                                        val file = File(context.filesDir, "cached_${category}_logo.png")
                                        val fos = FileOutputStream(file)
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                                        fos.flush()
                                        fos.close()

                                        (context as? Activity)?.runOnUiThread {
                                            imageView?.setImageBitmap(bitmap)
                                            // The home screen icon update is posted only after the
                                            // new file has been written and closed.
                                            if (category == "launcher") {
                                                DynamicLauncherManager.updateHomeScreenLauncherIcon(context, "launcher")
                                            }
                                        }
                                    }
                                }
                                imgConnection.disconnect()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Sync failures are ignored; cached values remain in use
            } finally {
                // Runs after success, failure or an ignored response alike, and may run before the
                // posted view updates have executed.
                onComplete?.invoke()
            }
        }.start()
    }

    /**
     * Touches views, so it must run on the main thread; it can be called again on the same views,
     * since the saved card background is restored, the previous idle animator cancelled and the
     * touch listener replaced.
     */
    internal fun applyStyle(
        card: MaterialCardView?,
        imageView: ImageView?,
        zoom: Int,
        shape: String,
        anim: String,
        bgMode: String = "solid",
        colorTop: String = "#FFFFFF",
        colorBottom: String = "#FFFFFF"
    ) {
        // Scale the image by the zoom percentage
        val scaleFactor = zoom / 100f
        // Only the image is scaled: zoom 150 gives 1.5, and zoom 0 shrinks the image to nothing.
        imageView?.scaleX = scaleFactor
        imageView?.scaleY = scaleFactor

        // Views that receive the touch feedback
        val touchTargets = listOfNotNull(card, imageView)

        card?.let { c ->
            // A gradient from an earlier style gives way to the card's own background again.
            cardBackgrounds.remove(c)?.let { c.background = it }
            // These defaults also apply to any shape name not listed below, so an unknown shape
            // looks like "card": 110 dp radius and 8 dp elevation.
            var radiusPx = dpToPx(c.context, 110) // Default 'card' style
            var elevationPx = dpToPx(c.context, 8)

            when (shape) {
                "card" -> {
                    radiusPx = dpToPx(c.context, 110)
                    elevationPx = dpToPx(c.context, 8)
                }
                "squircle" -> {
                    radiusPx = dpToPx(c.context, 32)
                    elevationPx = dpToPx(c.context, 10)
                }
                "neon" -> {
                    radiusPx = dpToPx(c.context, 110)
                    elevationPx = dpToPx(c.context, 16)
                }
                "frosted" -> {
                    radiusPx = dpToPx(c.context, 24)
                    elevationPx = dpToPx(c.context, 12)
                }
                "transparent" -> {
                    // Returns from the let before radius, elevation and background mode are set,
                    // so bgMode and both colors are ignored and the radius keeps its earlier
                    // value.
                    c.setCardBackgroundColor(Color.TRANSPARENT)
                    c.cardElevation = 0f
                    c.strokeWidth = 0
                    return@let
                }
            }

            c.radius = radiusPx.toFloat()
            c.cardElevation = elevationPx.toFloat()

            // Handle Gradients, Mix Colors, or Solid Colors
            try {
                // Any bgMode starting with "mix" draws a gradient, diagonal only for
                // "mix_diagonal" and top to bottom otherwise; every other value, "solid" included,
                // uses colorTop alone.
                if (bgMode.startsWith("mix")) {
                    val orientation = if (bgMode == "mix_diagonal") {
                        GradientDrawable.Orientation.TL_BR
                    } else {
                        GradientDrawable.Orientation.TOP_BOTTOM
                    }
                    // parseColor throws on a malformed string, which lands in the catch below and
                    // gives a white card.
                    val topColor = Color.parseColor(colorTop)
                    val bottomColor = Color.parseColor(colorBottom)
                    val gradient = GradientDrawable(orientation, intArrayOf(topColor, bottomColor)).apply {
                        cornerRadius = radiusPx.toFloat()
                        setStroke(dpToPx(c.context, 1), Color.parseColor("#CBD5E1")) // thin border
                    }
                    c.setCardBackgroundColor(Color.TRANSPARENT) // Let the gradient drawable show through
                    // Saved before the swap and put back at the start of the next call, so the map
                    // always holds the card's background from before any gradient.
                    cardBackgrounds[c] = c.background
                    c.background = gradient
                } else {
                    // Default solid white or custom solid
                    val solidColor = Color.parseColor(colorTop)
                    c.setCardBackgroundColor(solidColor)
                }
            } catch (e: Exception) {
                // Reached when a color string cannot be parsed; if that happens in the gradient
                // branch, the card background has not been swapped yet.
                c.setCardBackgroundColor(Color.WHITE)
            }
        }

        // The card is preferred as animation target, so the image only animates on its own when no
        // card is given; with neither view, no animation or touch handling is set up.
        val animTarget = card ?: imageView ?: return
        applyAnimationEffect(animTarget, anim)

        // Set up visual touch animation (scale down on press, slight spring out on release)
        touchTargets.forEach { view ->
            // The image rests at its zoom, the card at full size.
            val restScale = if (view === imageView) scaleFactor else 1.0f
            // Example: at zoom 120 the image shrinks to 0.85 × 1.2 = 1.02 on press and springs
            // back to 1.2, while the card goes from 1.0 to 0.85 and back.
            view.isClickable = true
            view.isFocusable = true
            // Setting a new listener replaces any earlier one, so repeated calls do not stack
            // handlers.
            view.setOnTouchListener { v, event ->
                when (event.action) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        v.animate()
                            .scaleX(0.85f * restScale)
                            .scaleY(0.85f * restScale)
                            .setDuration(100)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .start()
                        // Consuming ACTION_DOWN is what makes the view receive the matching UP or
                        // CANCEL.
                        true
                    }
                    android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                        // Once the spring-back ends, the idle animation is restarted on
                        // animTarget, which first cancels the one already running there.
                        v.animate()
                            .scaleX(restScale)
                            .scaleY(restScale)
                            .setDuration(300)
                            .setInterpolator(OvershootInterpolator(2.5f))
                            .withEndAction {
                                // Resume the dynamic idle animation
                                applyAnimationEffect(animTarget, anim)
                            }
                            .start()
                        // Runs for both ACTION_UP and ACTION_CANCEL, so either one delivers a
                        // click.
                        v.performClick()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * Keeps at most one stored idle animator per view; an anim name not listed below only stops
     * the current motion and starts nothing, and cancelling leaves the property at whatever value
     * it had reached.
     */
    private fun applyAnimationEffect(target: View, anim: String) {
        target.clearAnimation()
        idleAnimators.remove(target)?.cancel()
        when (anim) {
            "floating" -> {
                // Moves between -14 and 14 raw pixels, not dp, taking 1.2 s each way before
                // reversing.
                val floatY = ObjectAnimator.ofFloat(target, "translationY", -14f, 14f).apply {
                    duration = 1200
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                    interpolator = AccelerateDecelerateInterpolator()
                }
                idleAnimators[target] = floatY.apply { start() }
            }
            "pulse" -> {
                // Keyframes 1.0, 1.12, 1.0 set the scale absolutely, replacing whatever scale the
                // view had while running.
                val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.12f, 1.0f)
                val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.12f, 1.0f)
                val pulse = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY).apply {
                    duration = 1400
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }
                idleAnimators[target] = pulse.apply { start() }
            }
            "glow", "shimmer" -> {
                // "glow" and "shimmer" share this fade between 70% and full opacity.
                val alpha = ObjectAnimator.ofFloat(target, "alpha", 0.7f, 1.0f).apply {
                    duration = 1000
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }
                idleAnimators[target] = alpha.apply { start() }
            }
            "swing" -> {
                val swing = ObjectAnimator.ofFloat(target, "rotation", -10f, 10f).apply {
                    duration = 1200
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }
                idleAnimators[target] = swing.apply { start() }
            }
            "bounce" -> {
                // The overshoot carries the view a little past its resting position at the end of
                // each drop.
                val bounce = ObjectAnimator.ofFloat(target, "translationY", -20f, 0f).apply {
                    duration = 1000
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                    interpolator = OvershootInterpolator(1.8f)
                }
                idleAnimators[target] = bounce.apply { start() }
            }
            "rotate3d" -> {
                // Simulate a smooth 3D rotation on Y axis
                val rotateY = ObjectAnimator.ofFloat(target, "rotationY", 0f, 360f).apply {
                    // Without a repeat mode each full turn restarts from 0, and the linear
                    // interpolator keeps the speed constant.
                    duration = 3500
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                }
                idleAnimators[target] = rotateY.apply { start() }
            }
            "heartbeat" -> {
                // Simulate double heartbeats: scale up, down, up, down
                val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.18f, 1.0f, 1.18f, 1.0f)
                val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.18f, 1.0f, 1.18f, 1.0f)
                val heartbeat = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY).apply {
                    // Two beats fit in each 1.6 s cycle, which restarts from 1.0 rather than
                    // reversing.
                    duration = 1600
                    repeatCount = ObjectAnimator.INFINITE
                }
                idleAnimators[target] = heartbeat.apply { start() }
            }
            "pop" -> {
                val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1.1f, 1.0f)
                val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1.1f, 1.0f)
                val pop = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY).apply {
                    // Runs once with no repeat, but is still stored so a later call can cancel it.
                    duration = 700
                    interpolator = OvershootInterpolator(1.8f)
                }
                idleAnimators[target] = pop.apply { start() }
            }
        }
    }

    private fun dpToPx(context: Context, dp: Int): Int {
        // The result is truncated, e.g. 110 dp at density 2.75 gives 302.5, stored as 302 px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }
}
