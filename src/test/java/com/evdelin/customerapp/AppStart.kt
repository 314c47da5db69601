package com.evdelin.customerapp

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app as a phone would: the launcher activity, with the stub shop server on 127.0.0.1,
 * and prints each screen that shows and its texts. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        TestSupport.startServers().use { stubs ->
            println("Shop server stand-in at ${stubs.shop.baseUrl}, SMS gateway stand-in at ${stubs.sms.baseUrl}")
            var activity: android.app.Activity = Robolectric.buildActivity(CustomerSplashActivity::class.java).setup().get()
            while (true) {
                TestSupport.waitFor { true }
                println("== Screen: ${activity.javaClass.simpleName}")
                TestSupport.texts(activity).forEach { println("   $it") }
                ShadowLooper.idleMainLooper(2300, java.util.concurrent.TimeUnit.MILLISECONDS)
                val next: Intent = shadowOf(activity).nextStartedActivity ?: break
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
            }
        }
    }
}
