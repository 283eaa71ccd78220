/*
 * Reads the app's default shared preferences and maps the stored theme name to a style resource,
 * which is then applied to the given context.
 */
package com.obrerel.flogaweather.model.network.providers

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.internal.utilities.THEME_OPTION_KEY

class PreferenceProviderImpl(val context: Context) : PreferenceProvider {

    override fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Call this before the context inflates its views, since setTheme only affects views created
     * afterward.
     */
    override fun setThemeBasedOnThemeSettings(context: Context) {
        // A missing key falls back to the mountain sunset name, so a first launch gets AppTheme.
        val selectedTheme = prefs(context).getString(
            THEME_OPTION_KEY, context.getString(R.string.theme_name_mountain_sunset)
        )
        // A stored value matching none of these strings leaves the context's current theme
        // unchanged, because there is no final else branch.
        if (selectedTheme == context.getString(R.string.theme_name_mountain_sunset))
            context.setTheme(R.style.AppTheme)
        else if(selectedTheme == context.getString(R.string.theme_rainy_night_name))
            context.setTheme(R.style.rainyNightTheme)
        else if (selectedTheme == context.getString(R.string.lake_house_theme_key))
            context.setTheme(R.style.lakeHouseTheme)
        else if (selectedTheme == context.getString(R.string.space_theme_key))
            context.setTheme(R.style.spaceTheme)
        else if (selectedTheme == context.getString(R.string.three_dimensional_theme_key))
            context.setTheme(R.style.threeDimensionalTheme)
    }
}
