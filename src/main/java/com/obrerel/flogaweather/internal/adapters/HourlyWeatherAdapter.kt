/*
 * Feeds one row per hourly forecast entry into a RecyclerView, showing an icon, a temperature, an
 * hour and a day label. setData stores a single HourlyWeather object and refreshes the whole list,
 * and both getItemCount and onBindViewHolder read that object, treating null as an empty list.
 * Each bind reads two values from the default SharedPreferences. The unit system decides whether
 * the temperature goes through the converter, and the theme decides which drawable set
 * determineSummaryIcon picks from. Times are shown in the zone named by the data's own timezone
 * field rather than the device zone.
 */
package com.obrerel.flogaweather.internal.adapters

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.databinding.HourlyWeatherItemBinding
import com.obrerel.flogaweather.internal.UnitSystem
import com.obrerel.flogaweather.internal.utilities.THEME_OPTION_KEY
import com.obrerel.flogaweather.internal.utilities.UNIT_SYSTEM_KEY
import com.obrerel.flogaweather.internal.utilities.helper_interfaces.WeatherUnitConverter
import com.obrerel.flogaweather.model.db.entity.HourlyWeather
import kotlin.math.roundToInt
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * The context serves Glide, the preference lookup and the theme name strings; the converter is
 * called only when the unit preference equals the lowercase US name.
 */
class HourlyWeatherAdapter(
    val context: Context, private val weatherUnitConverter: WeatherUnitConverter
) : RecyclerView.Adapter<HourlyWeatherAdapter.ViewHolder>() {

    /**
     * Stays null until setData is first called, and while it is null the list reports zero rows.
     */
    private var hourlyWeatherEntries: HourlyWeather? = null

    /**
     * Kept for the adapter's lifetime, but its values are read again on every bind rather than
     * being cached here.
     */
    private val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Replaces the whole data set and redraws every visible row without diffing, so the rows also
     * pick up any unit or theme preference changed since they were last bound.
     */
    fun setData(hourlyData: HourlyWeather) {
        this.hourlyWeatherEntries = hourlyData
        notifyDataSetChanged()
    }
// ///////////////////////////////////////////////////////////////////
    // a class containing
    // the ui elements of the item hourly_weather_item
    // ///////////////////////////////////////////////////////////////////
    inner class ViewHolder(
        val binding: HourlyWeatherItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself; the parent is
     * passed only so the layout params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            HourlyWeatherItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Guards the !! reads below; with null data getItemCount returns 0, so a bind normally
        // does not happen then.
        if (hourlyWeatherEntries == null) {
            return
        }
        // Only the first weather entry of the hour at this position is used, and its free-text
        // description is what selects the icon.
        val weatherDescription =
            hourlyWeatherEntries!!.hourly[position].weather[0].description
        // The icon code is consulted only for the clear-sky and few-clouds cases; every other
        // description is resolved from the text alone.
        val summaryIconSrc =
            determineSummaryIcon(
                weatherDescription,
                hourlyWeatherEntries!!.hourly[position].weather[0].icon
            )

        // set Icon
        Glide.with(context).load(summaryIconSrc).into(holder.binding.weatherIcon)
        // Reading the preference on every bind means a unit change shows up the next time a row is
        // bound.
        // A missing or unknown value falls through to the last branch and shows the raw value, the
        // same as SI.
        val unitSystem =
            sharedPrefs.getString(UNIT_SYSTEM_KEY, UnitSystem.SI.name.lowercase())
        // set temperature
        holder.binding.temperature.text =
            if (unitSystem == UnitSystem.SI.name.lowercase()) {
                "${hourlyWeatherEntries!!.hourly[position].temp.roundToInt()}\u00B0"
            } else if (unitSystem == UnitSystem.US.name.lowercase()) {
                "${
                    weatherUnitConverter.convertToFahrenheit(
                        hourlyWeatherEntries!!.hourly[position].temp
                    ).roundToInt()
                }\u00B0"
            } else {
                "${hourlyWeatherEntries!!.hourly[position].temp.roundToInt()}\u00B0"
            }
        // dt is taken as epoch seconds and shifted into the zone named by the data's timezone
        // field; for example, dt 5400 in zone "UTC" gives an hour text of "01:30".
        val forecastTime = Instant.ofEpochSecond(
            hourlyWeatherEntries!!.hourly[position].dt
        ).atZone(ZoneId.of(hourlyWeatherEntries?.timezone))
        // 24-hour clock with zero padding, so a quarter past one in the afternoon shows as
        // "13:15".
        val hourFormatter = DateTimeFormatter.ofPattern("HH:mm")
        // Uses the default locale for the month abbreviation, followed by the two-digit day of the
        // month.
        val dayFormatter = DateTimeFormatter.ofPattern("MMM dd")
        holder.binding.hour.text = forecastTime.format(hourFormatter)
        // Every row gets its own day header, so the date stays visible on each hour even when
        // neighbouring rows share it.
        holder.binding.dayHeaderTxtView.text = forecastTime.format(dayFormatter)
    }

    // ///////////////////////////////////////////////////////////////////
    // get count of items in the list
    // ///////////////////////////////////////////////////////////////////
    override fun getItemCount(): Int {
        // The row count follows the size of the hourly list, so setData controls it entirely.
        return if (hourlyWeatherEntries != null) {
            hourlyWeatherEntries!!.hourly.size
        } else {
            0
        }
    }
//////////////////////////////////////////////////////////////
// assign the icon by weather status
//////////////////////////////////////////////////////////////

    private fun determineSummaryIcon(weatherStatus: String, iconCode: String): Int {
        // The stored theme is compared with string resources, so it must equal one of them
        // exactly; a missing value defaults to the mountain sunset name, and any other unmatched
        // value reaches the last branch.
        val theme = sharedPrefs.getString(THEME_OPTION_KEY, context.getString(R.string.theme_name_mountain_sunset))
        // Each theme branch first tries exact description matches and then falls back to substring
        // checks for longer descriptions.
        if (theme == context.getString(R.string.theme_name_mountain_sunset)) {
            return when (weatherStatus) {
                "clear sky" -> if (iconCode.contains("01d")) R.drawable.ic__sun_color else R.drawable.ic__clear_night_color
                "few clouds" -> if (iconCode.contains("02d")) R.drawable.ic__cloudy_day_color else R.drawable.ic__cloudy_night_color
                "snow" -> R.drawable.ic__snowflake_color
                "thunderstorm" -> R.drawable.ic__cloudy_thunder_color
                "sleet" -> R.drawable.ic__cloudy_snowflake_color
                "fog" -> R.drawable.ic_fog_mountain_theme
                "rain" -> R.drawable.ic__cloudy_rain_color
                "wind" -> R.drawable.ic__wind_color
                "tornado" -> R.drawable.ic_tornado
                else -> when {
                    // The first matching check wins, so a description containing both
                    // "thunderstorm" and "rain" gets the rain drawable because rain is tested
                    // first.
                    weatherStatus.contains("rain") || weatherStatus.contains("drizzle") -> R.drawable.ic__cloudy_rain_color
                    weatherStatus.contains("thunderstorm") -> R.drawable.ic__cloudy_thunder_color
                    weatherStatus.contains("snow") -> R.drawable.ic__snowflake_color
                    weatherStatus.contains("sleet") -> R.drawable.ic__cloudy_snowflake_color
                    // Descriptions such as "broken clouds" or "overcast clouds" land here, because
                    // only the exact "few clouds" text takes the icon-code path.
                    weatherStatus.contains("clouds") -> R.drawable.ic__cloud_color
                    else -> R.drawable.ic__sun_color
                }
            }
        } else if (theme == context.getString(R.string.theme_rainy_night_name)) {
            // Unlike the mountain sunset set, this set has an exact "hail" entry, which reuses the
            // snow drawable.
            return when (weatherStatus) {
                "clear sky" -> if (iconCode.contains("01d")) R.drawable.ic__sun_color else R.drawable.ic_rainy_night_moon
                "few clouds" -> if (iconCode.contains("02d")) R.drawable.rainy_night_cloudy_day else R.drawable.ic_rainy_night_cloudy_night
                "snow" -> R.drawable.ic_rainy_night_snow
                "thunderstorm" -> R.drawable.ic_rainy_night_thunder_cloudy
                "sleet" -> R.drawable.ic_rainy_night_hail
                "fog" -> R.drawable.ic_fog_rainy_theme
                "rain" -> R.drawable.ic_rainy_night_rainy_cloud
                "wind" -> R.drawable.ic_rainy_night_wind
                "tornado" -> R.drawable.ic_tornado
                "hail" -> R.drawable.ic_rainy_night_snow

                else -> when {

                    // Uses the same order of substring checks as the other themes, so the
                    // rain-before-thunderstorm precedence holds here too.
                    weatherStatus.contains("rain") || weatherStatus.contains("drizzle") -> R.drawable.ic_rainy_night_rainy_cloud
                    weatherStatus.contains("thunderstorm") -> R.drawable.ic_rainy_night_thunder_cloudy
                    weatherStatus.contains("snow") -> R.drawable.ic_rainy_night_snow
                    weatherStatus.contains("sleet") -> R.drawable.ic_rainy_night_hail
                    weatherStatus.contains("clouds") -> R.drawable.ic_rainy_night_cloud
                    else -> R.drawable.ic__sun_color
                }
            }
        } else if (theme == context.getString(R.string.lake_house_theme_key)) {
            // The lake house set is chosen when the stored theme equals the lake_house_theme_key
            // string resource.
            return when (weatherStatus) {
                "clear sky" -> if (iconCode.contains("01d")) R.drawable.ic_lake_theme_clear_day else R.drawable.ic_lake_theme_clear_night
                "few clouds" -> if (iconCode.contains("02d")) R.drawable.ic_lake_theme_cloudy_day else R.drawable.ic_lake_theme_cloudy_night
                "snow" -> R.drawable.ic_lake_theme_snow
                "thunderstorm" -> R.drawable.ic_lake_theme_thunderstorm
                "sleet" -> R.drawable.ic_lake_theme_snow_cloudy
                "fog" -> R.drawable.ic_lake_theme_cloudy
                "rain" -> R.drawable.ic_lake_theme_rain
                "wind" -> R.drawable.ic_lake_theme_wind
                "tornado" -> R.drawable.ic_tornado
                "hail" -> R.drawable.ic_lake_theme_snow_cloudy
                else -> when {
                    weatherStatus.contains("rain") || weatherStatus.contains("drizzle") -> R.drawable.ic_lake_theme_rain
                    weatherStatus.contains("thunderstorm") -> R.drawable.ic_lake_theme_thunderstorm
                    weatherStatus.contains("snow") -> R.drawable.ic_lake_theme_snow
                    weatherStatus.contains("sleet") -> R.drawable.ic_lake_theme_snow_cloudy
                    // A description that matches none of these substrings falls back to the lake
                    // clear-day drawable instead of the shared sun drawable used by the first two
                    // themes.
                    weatherStatus.contains("clouds") -> R.drawable.ic_lake_theme_cloudy
                    else -> R.drawable.ic_lake_theme_clear_day
                }
            }
        } else if (theme == context.getString(R.string.space_theme_key)) {
            // In the space set, few clouds without "02d" in the icon code reuses the clear-night
            // drawable.
            return when (weatherStatus) {
                "clear sky" -> if (iconCode.contains("01d")) R.drawable.ic_space_theme_clear_day else R.drawable.ic_space_theme_clear_night
                "few clouds" -> if (iconCode.contains("02d")) R.drawable.ic_cloudy_day_space else R.drawable.ic_space_theme_clear_night
                "snow" -> R.drawable.ic_space_theme_snow
                "thunderstorm" -> R.drawable.ic_thunderstorm_space
                "sleet" -> R.drawable.ic_sleet_space
                "fog" -> R.drawable.ic_fog_space
                "rain" -> R.drawable.ic_space_theme_rain
                "wind" -> R.drawable.ic_wind_space
                "tornado" -> R.drawable.ic_tornado_space
                "hail" -> R.drawable.ic_hail_space
                else -> when {
                    weatherStatus.contains("rain") || weatherStatus.contains("drizzle") -> R.drawable.ic_space_theme_rain
                    weatherStatus.contains("thunderstorm") -> R.drawable.ic_thunderstorm_space
                    weatherStatus.contains("snow") -> R.drawable.ic_space_theme_snow
                    weatherStatus.contains("sleet") -> R.drawable.ic_sleet_space
                    // Any "clouds" description other than the exact "few clouds" gets the
                    // cloudy-day drawable here, whatever the icon code says.
                    weatherStatus.contains("clouds") -> R.drawable.ic_space_theme_cloudy_day
                    else -> R.drawable.ic_space_theme_clear_day
                }
            }

        } else {
            // Reached for any stored theme value that matches none of the four resources above, so
            // this 3D set is the default for unknown values.
            return when (weatherStatus) {
                "clear sky" -> if (iconCode.contains("01d")) R.drawable.sunny_color else R.drawable.night_color_3d
                "few clouds" -> if (iconCode.contains("02d")) R.drawable.cloudy_sunny_color_3d else R.drawable.cloudy_night_color_3d
                "snow" -> R.drawable.snowy_light_color_3d
                "thunderstorm" -> R.drawable.thunder_color_3d
                "sleet" -> R.drawable.sleet_3d
                "fog" -> R.drawable.fog_3d
                "rain" -> R.drawable.rain_heavy_3d
                "wind" -> R.drawable.windy_color_3d
                "tornado" -> R.drawable.ic_tornado_space
                "hail" -> R.drawable.windy_color_3d
                else -> when {
                    weatherStatus.contains("rain") || weatherStatus.contains("drizzle") -> R.drawable.rain_heavy_3d
                    weatherStatus.contains("thunderstorm") -> R.drawable.thunder_color_3d
                    weatherStatus.contains("snow") -> R.drawable.snowy_light_color_3d
                    weatherStatus.contains("sleet") -> R.drawable.sleet_3d
                    // Substring matches here map to the same 3D drawables as the exact entries
                    // above, except "clouds", which gets its own cloudy drawable.
                    weatherStatus.contains("clouds") -> R.drawable.cloudy_3d
                    else -> R.drawable.sunny_color
                }
            }

        }


    }

}
