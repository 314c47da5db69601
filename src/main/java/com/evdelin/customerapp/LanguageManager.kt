/*
 * Persists the user's chosen language code and applies it by setting the JVM default locale and
 * rewriting the configuration of the given context's resources. An unset preference reads as "en".
 */
package com.evdelin.customerapp

import android.content.Context
import android.content.res.Configuration

import java.util.Locale

object LanguageManager {
    private const val PREF_NAME = "tenant_customer_language_pref"
    private const val KEY_LANG = "selected_language_code"

    fun setLanguage(context: Context, langCode: String) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(KEY_LANG, langCode).apply()
        // The preference write is asynchronous, but the locale change takes effect at once.
        updateLocale(context, langCode)
    }

    fun getLanguage(context: Context): String {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return prefs.getString(KEY_LANG, "en") ?: "en"
    }

    fun getLanguageButtonLabel(context: Context): String {
        // Codes without an entry, including "en", fall back to the English label.
        return when (getLanguage(context)) {
            "hi" -> "A हिंदी"
            "mr" -> "A मराठी"
            "ta" -> "A தமிழ்"
            "te" -> "A తెలుగు"
            "bn" -> "A বাংলা"
            "kn" -> "A ಕನ್ನಡ"
            "gu" -> "A ગુજરાતી"
            else -> "A English"
        }
    }

    /**
     * Only resources looked up afterwards use the locale, so views already inflated keep their old
     * text.
     */
    fun applySavedLanguage(context: Context) {
        val langCode = getLanguage(context)
        updateLocale(context, langCode)
    }

    private fun updateLocale(context: Context, langCode: String) {
        // Built from the language code alone, with no country or script.
        val locale = Locale(langCode)
        Locale.setDefault(locale)
        // Copied from the current configuration so that every field other than the locale is kept.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
