/*
 * Scrolls the banner strip continuously by a fixed pixel step and reposts itself to the handler
 * every 25 ms. The shared pause flag and detachment only skip the scroll; they do not stop the
 * reposting.
 */
package com.evdelin.customerapp

import android.os.Handler
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

class BannerAutoScroll(
    private val isPaused: Ref.BooleanRef,
    private val bannerScroll: HorizontalScrollView,
    private val bannerRow: LinearLayout,
    private val stepPx: Int,
    private val handler: Handler
) : Runnable {
    override fun run() {
        if (!isPaused.element && bannerScroll.isAttachedToWindow) {
            val contentWidth = bannerRow.width
            val viewWidth = bannerScroll.width
            // Example: a 1200 px row in a 400 px view gives maxScroll 800, while a row no wider
            // than the view gives 0 and nothing scrolls.
            val maxScroll = (contentWidth - viewWidth).coerceAtLeast(0)
            if (maxScroll > 0) {
                val current = bannerScroll.scrollX
                // Jump back to the start once the next step would reach the end
                if (current >= maxScroll - stepPx) {
                    bannerScroll.scrollTo(0, 0)
                } else {
                    bannerScroll.scrollBy(stepPx, 0)
                }
            }
        }
        handler.postDelayed(this, 25L)
    }
}
