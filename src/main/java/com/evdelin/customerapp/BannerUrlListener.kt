/*
 * Handles a color extracted from a banner image URL by refreshing the dynamic top background. It
 * does so only when that URL belongs to the banner currently shown, so results for other banners
 * are ignored.
 */
package com.evdelin.customerapp

import android.animation.ValueAnimator
import android.app.Activity
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class BannerUrlListener(
    private val bannerItems: List<Pair<String, JSONObject>>,
    private val currentIndex: Ref.IntRef,
    private val enableDynamicTopBg: Boolean,
    private val topBgLightness: Int,
    private val dynamicTopBgStyle: String,
    private val activity: Activity,
    private val lastDynamicTopColor: Ref.ObjectRef<Int?>,
    private val dynamicTopAnimator: Ref.ObjectRef<ValueAnimator?>
) : Function2<String, Int, Unit> {

    override fun invoke(extractedUrl: String, extractedColor: Int) {
        // getOrNull returns null instead of throwing if the wrapped index is still out of range,
        // as a negative index would be.
        val currentItem = bannerItems.getOrNull(currentIndex.element % bannerItems.size)
        if (currentItem != null && currentItem.first == extractedUrl) {
            HomeBuilderSyncManager.updateDynamicTopBackground(enableDynamicTopBg, bannerItems, topBgLightness, dynamicTopBgStyle, activity, lastDynamicTopColor, dynamicTopAnimator, currentIndex.element)
        }
    }
}
