/*
 * Advances a banner carousel one card per tick, either looping forward or bouncing between the
 * ends. It then smooth-scrolls to that card and refreshes the indicators, and for a top hero
 * banner it also refreshes the dynamic top background. Index, direction, pause flag and indicator
 * views sit in Ref holders shared with other callbacks, so they see every change made here. The
 * tick reposts itself every scrollInterval seconds whether or not it moved.
 */
package com.evdelin.customerapp

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class BannerCarouselTick(
    private val isPaused: Ref.BooleanRef,
    private val bannerScroll: HorizontalScrollView,
    private val scrollMode: String,
    private val currentIndex: Ref.IntRef,
    private val pingPongDir: Ref.IntRef,
    private val bannerItems: List<Pair<String, JSONObject>>,
    private val cardStepDistance: Int,
    private val enableDynamicTopBg: Boolean,
    private val isTopHero: Boolean,
    private val handler: Handler,
    private val scrollInterval: Int,
    private val activity: Activity,
    private val fractionTv: Ref.ObjectRef<TextView?>,
    private val indicatorPills: Ref.ObjectRef<MutableList<View>>,
    private val storyBars: Ref.ObjectRef<MutableList<View>>,
    private val indicatorStyle: String,
    private val indicatorColor: Int,
    private val topBgLightness: Int,
    private val dynamicTopBgStyle: String,
    private val lastDynamicTopColor: Ref.ObjectRef<Int?>,
    private val dynamicTopAnimator: Ref.ObjectRef<ValueAnimator?>
) : Runnable {
    override fun run() {
        if (!isPaused.element && bannerScroll.isAttachedToWindow) {
            if (scrollMode == "ping_pong") {
                var next = currentIndex.element + pingPongDir.element
                // Example with 4 items: at index 3 moving +1, next is 4, so the direction flips to
                // -1 and next becomes 2; at index 0 moving -1, next is -1, so the direction flips
                // to +1 and next becomes 1.
                if (next >= bannerItems.size) {
                    pingPongDir.element = -1
                    next = bannerItems.size - 2
                } else if (next < 0) {
                    pingPongDir.element = 1
                    next = 1
                }
                // With a single item the bounce yields -1, and coerceIn holds the index at 0.
                currentIndex.element = next.coerceIn(0, bannerItems.size - 1)
            } else {
                currentIndex.element = (currentIndex.element + 1) % bannerItems.size
            }

            // Each card is taken to span cardStepDistance pixels, so index 2 with a step of 300
            // scrolls to x 600.
            val targetX = (currentIndex.element * cardStepDistance).coerceAtLeast(0)
            bannerScroll.smoothScrollTo(targetX, 0)

            HomeBuilderSyncManager.updateIndicators(activity, bannerItems, fractionTv, indicatorPills, storyBars, indicatorStyle, indicatorColor, currentIndex.element)
            if (enableDynamicTopBg && isTopHero) {
                HomeBuilderSyncManager.updateDynamicTopBackground(enableDynamicTopBg, bannerItems, topBgLightness, dynamicTopBgStyle, activity, lastDynamicTopColor, dynamicTopAnimator, currentIndex.element)
            }
        }
        handler.postDelayed(this, scrollInterval * 1000L)
    }
}
