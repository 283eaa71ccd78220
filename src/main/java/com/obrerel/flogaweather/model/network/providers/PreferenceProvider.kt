/*
 * Contract for getting shared preferences and applying the stored theme to a context.
 */
package com.obrerel.flogaweather.model.network.providers

import android.content.Context
import android.content.SharedPreferences

interface PreferenceProvider {

    fun prefs(context: Context): SharedPreferences

    fun setThemeBasedOnThemeSettings(context: Context)
}
