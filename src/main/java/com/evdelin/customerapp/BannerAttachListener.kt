/*
 * Tears down banner motion when its view leaves the window. The runnable and animator are read
 * through shared Ref holders, so whatever they hold at detach time is stopped.
 */
package com.evdelin.customerapp

import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import kotlin.jvm.internal.Ref

class BannerAttachListener(
    private val scrollRunnable: Ref.ObjectRef<Runnable?>,
    private val dynamicTopAnimator: Ref.ObjectRef<ValueAnimator?>,
    private val handler: Handler
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        // The scroll runnables repost themselves, so without this removal they keep running after
        // detach.
        scrollRunnable.element?.let { handler.removeCallbacks(it) }
        dynamicTopAnimator.element?.cancel()
        HomeBuilderSyncManager.onBannerColorExtracted = null // Clear the banner color callback
    }
}
