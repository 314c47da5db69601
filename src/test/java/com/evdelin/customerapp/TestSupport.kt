package com.evdelin.customerapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import stubs.ShopServer
import stubs.SmsGateway

/** Test helpers: the stub shop server on 127.0.0.1, the main looper, and what a screen shows. */
object TestSupport {
    class Stubs(val shop: ShopServer, val sms: SmsGateway) : AutoCloseable {
        override fun close() {
            shop.stop()
            sms.stop()
        }
    }

    /** Starts the shop server and SMS gateway stand-ins on 127.0.0.1 and points the app's settings at them. */
    fun startServers(): Stubs {
        val stubs = Stubs(ShopServer().start(), SmsGateway().start())
        HomeBuilderSyncManager.activeBaseUrl = stubs.shop.baseUrl
        SmsOtpManager.gatewayUrl = stubs.sms.sendUrl
        return stubs
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (worker threads post their results to it). */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** The texts of the visible text views (hints for empty fields), in layout order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) {
                val t = if (v is EditText && v.text.isEmpty()) v.hint?.toString() else v.text.toString()
                if (!t.isNullOrBlank()) out.add(t.trim())
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The first visible view under root whose text contains the given words. */
    fun findByText(root: View, text: String): TextView? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString().contains(text)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findByText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the nearest clickable view holding the given text, as a finger on it would. */
    fun clickText(root: View, text: String) {
        var v: View? = findByText(root, text) ?: error("no view shows \"$text\"")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        check(v!!.performClick())
        idle()
    }
}
