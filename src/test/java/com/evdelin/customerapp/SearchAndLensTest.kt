/*
 * Checks the grocery search. A typed search from a subcategory screen merges local and server
 * products into one results dialog. A voice search starts from the mic button, either through a
 * recognition activity or, after a permission prompt, through an in-app SpeechRecognizer. Results
 * are read from the newest dialog, and the stub servers answer the server part of each search.
 */
package com.evdelin.customerapp

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchAndLensTest {
    private fun store() = Robolectric.buildActivity(GroceryStoreActivity::class.java).setup().get()

    private fun latestDialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Depth-first search for the first WebView under v, or null if there is none.
     */
    private fun findWebView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }

    @Test
    fun searchListsLocalThenServerProductsOnceAndOpensThem() {
        TestSupport.startServers().use {
            val store = store()
            (TestSupport.findByText(store.window.decorView, "Fresh fruits")!!.parent as View).performClick()
            // The category tap only queues an intent, so the subcategory screen is built by hand
            // from that intent.
            val fruits = Robolectric.buildActivity(GrocerySubCategoryActivity::class.java, shadowOf(store).nextStartedActivity).setup().get()
            // Setting the text and sending IME_ACTION_SEARCH stands in for pressing search on the
            // keyboard.
            fruits.findViewById<EditText>(R.id.etSubcatSearch).apply { setText("ta"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }

            val results = latestDialogView()
            // Waiting for a server product ensures the server results are merged before anything
            // is counted.
            TestSupport.waitFor { TestSupport.findByText(results, "Dubar Basmati Rice") != null }
            val texts = TestSupport.texts(results)
            // A product found both locally and on the server is listed only once.
            assertEquals(1, texts.count { it == "Robusta Banana" })
            // The local Sapota Chikoo must come before the server's Wheat Atta. If Sapota is
            // missing, indexOf gives -1 and the range check fails.
            assertTrue(texts.indexOf("Sapota Chikoo") in 0 until texts.indexOf("Wheat Atta"))

            // The row is the title's grandparent. Its third child opens the product video in a
            // WebView dialog.
            val attaRow = TestSupport.findByText(results, "Wheat Atta")!!.parent.parent as ViewGroup
            attaRow.getChildAt(2).performClick()
            val web = findWebView(latestDialogView())!!
            assertEquals("https://media.example/videos/grocery_demo.mp4", shadowOf(web).lastLoadedUrl)

            attaRow.performClick()
            val open = shadowOf(fruits).nextStartedActivity
            assertEquals(ProductDetailActivity::class.java.name, open.component!!.className)
            // 3614 is abs("s1".hashCode()), the same id the home test expects for Wheat Atta.
            assertEquals(3614, open.getIntExtra("productId", 0))
            assertEquals("Wheat Atta", open.getStringExtra("title"))
            assertEquals(195.0, open.getDoubleExtra("price", 0.0), 0.0)
        }
    }

    @Test
    fun systemVoiceResultRunsASearch() {
        TestSupport.startServers().use {
            val store = store()
            shadowOf(store.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
            // With RECORD_AUDIO already granted, the mic is expected to start a speech recognition
            // activity for a result.
            store.findViewById<View>(R.id.btnGroceryMic).performClick()

            val asked = shadowOf(store).nextStartedActivityForResult
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
            // The recognized phrase "rice" is returned, and it runs a search that lists the
            // basmati rice.
            shadowOf(store).receiveResult(asked.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("rice")))
            TestSupport.waitFor { TestSupport.findByText(latestDialogView(), "Dubar Basmati Rice") != null }
        }
    }

    @Test
    fun deniedMicrophoneThenRecognizerResultRunsASearch() {
        TestSupport.startServers().use {
            // Registers a service for RecognitionService.SERVICE_INTERFACE so that
            // SpeechRecognizer finds a recognizer. Here the mic opens the in-app voice dialog and
            // asks for RECORD_AUDIO.
            val recognizer = ComponentName("com.example.voice", "com.example.voice.Recognizer")
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager).apply {
                addServiceIfNotPresent(recognizer)
                addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
            }
            val store = store()
            store.findViewById<View>(R.id.btnGroceryMic).performClick()
            val voice = latestDialogView()
            val ask = shadowOf(store).lastRequestedPermission
            assertEquals(Manifest.permission.RECORD_AUDIO, ask.requestedPermissions.single())
            // Denying the request shows a toast and creates no SpeechRecognizer.
            store.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            assertEquals("🎤 Microphone permission denied", ShadowToast.getTextOfLatestToast())
            assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer())

            // Once the permission is granted, the 🎤 control in the saved voice dialog starts a
            // recognizer, and triggerOnResults delivers "atta" as the recognized text.
            shadowOf(store.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
            (TestSupport.findByText(voice, "🎤")!!.parent as View).performClick()
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(
                Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("atta")) })
            TestSupport.waitFor { TestSupport.findByText(latestDialogView(), "Wheat Atta") != null }
        }
    }
}
