/*
 * Turns a cached logo PNG into the app's launcher presence and then switches which of two launcher
 * alias components is enabled. On API 26 and above, the decoded bitmap becomes the single dynamic
 * shortcut, and the launcher is asked to pin it. The alias switch runs only after the cached file
 * exists and decodes. Which alias is enabled is kept in SharedPreferences, so each successful call
 * flips it. Every failure is printed and swallowed.
 */
package com.evdelin.customerapp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Build

import java.io.File

object DynamicLauncherManager {
    private const val SHORTCUT_ID = "dynamic_tenant_app_launcher_icon"

    /**
     * Dynamic Launcher Icon Updater.
     * 1. Native desktop shortcut creation (ShortcutManager).
     * 2. App Drawer Launcher alias component toggling (PackageManager).
     */
    fun updateHomeScreenLauncherIcon(context: Context, category: String = "launcher") {
        try {
            val cacheFile = File(context.filesDir, "cached_${category}_logo.png")
            // A missing or undecodable file returns early, which also skips the alias toggle
            // below.
            if (!cacheFile.exists()) return

            val bitmap = BitmapFactory.decodeFile(cacheFile.absolutePath) ?: return

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                if (shortcutManager != null) {
                    val shortcutIntent = Intent(context, CustomerSplashActivity::class.java).apply {
                        action = Intent.ACTION_MAIN
                        addCategory(Intent.CATEGORY_LAUNCHER)
                    }
                    val shortcutInfo = ShortcutInfo.Builder(context, SHORTCUT_ID)
                        .setShortLabel(context.getString(R.string.app_name))
                        .setLongLabel(context.getString(R.string.app_name))
                        .setIcon(Icon.createWithBitmap(bitmap))
                        .setIntent(shortcutIntent)
                        .build()
                    // Replaces all dynamic shortcuts with this one, and the fixed ID makes repeat
                    // calls update the same shortcut.
                    shortcutManager.setDynamicShortcuts(listOf(shortcutInfo))
                    if (shortcutManager.isRequestPinShortcutSupported) {
                        // With a null callback, no result is reported, and the launcher normally
                        // asks the user to confirm the pin.
                        shortcutManager.requestPinShortcut(shortcutInfo, null)
                    }
                }
            }

            // App Drawer alias component toggle
            toggleAppDrawerLauncherAlias(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun toggleAppDrawerLauncherAlias(context: Context) {
        try {
            val prefs = context.getSharedPreferences("launcher_alias_prefs", Context.MODE_PRIVATE)
            val activeAliasIndex = prefs.getInt("active_alias_index", 0)
            // Stored 0 enables Alias1; stored 1, or any other value, enables Alias0.
            val nextAliasIndex = if (activeAliasIndex == 0) 1 else 0

            val pm = context.packageManager
            val packageName = context.packageName
            
            val aliases = listOf(
                "$packageName.CustomerSplashActivityAlias0",
                "$packageName.CustomerSplashActivityAlias1"
            )

            val nextAliasName = aliases[nextAliasIndex]

            // Both aliases are set explicitly so that exactly one stays enabled, and DONT_KILL_APP
            // keeps the running process alive during the change.
            for (alias in aliases) {
                val newState = if (alias == nextAliasName) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                }

                // A name not declared as a component in this package makes this throw, and the
                // exception is caught below with the index left unsaved.
                pm.setComponentEnabledSetting(
                    ComponentName(context, alias),
                    newState,
                    PackageManager.DONT_KILL_APP
                )
            }

            // Written only after both components are set, so a failure partway leaves the old
            // index and the next call targets the same alias.
            prefs.edit().putInt("active_alias_index", nextAliasIndex).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
