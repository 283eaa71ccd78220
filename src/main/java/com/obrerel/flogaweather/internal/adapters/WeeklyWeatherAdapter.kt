/*
 * Fills a seven-row weekly forecast list from a WeeklyWeather object, showing each day's
 * temperature range, wind, icon, summary, precipitation, UV index, cloud cover and sunrise and
 * sunset times. A caller hands in the data and a timezone id through updateWeeklyWeatherData,
 * which stores both and redraws every row. onBindViewHolder maps each row to a daily entry, reads
 * the unit, Beaufort and theme preferences, and passes each value through a private setter that
 * formats it into the row's cached views. Rows stay blank until that update has run, because
 * timezone is only set there. Tapping a row expands or collapses its details panel.
 */
package com.obrerel.flogaweather.internal.adapters

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.obrerel.flogaweather.R
import com.obrerel.flogaweather.internal.UnitSystem
import com.obrerel.flogaweather.internal.utilities.THEME_OPTION_KEY
import com.obrerel.flogaweather.internal.utilities.UNIT_SYSTEM_KEY
import com.obrerel.flogaweather.internal.utilities.helper_interfaces.WeatherUnitConverter
import com.obrerel.flogaweather.model.db.entity.WeeklyWeather

import java.util.Locale

import kotlin.math.roundToInt

import net.cachapa.expandablelayout.ExpandableLayout

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * Preferences are read again on every bind, so a changed unit, Beaufort or theme setting shows on
 * the next redraw without rebuilding the adapter.
 */
class WeeklyWeatherAdapter(
    private val context: Context,
    private val sharedPrefs: SharedPreferences,
    private val weatherUnitConverter: WeatherUnitConverter
) : RecyclerView.Adapter<WeeklyWeatherAdapter.ViewHolder>() {

    /**
     * Stays null until updateWeeklyWeatherData runs, and onBindViewHolder does nothing while it is
     * null.
     */
    private var weeklyWeatherData: WeeklyWeather? = null
    /**
     * Assigned only together with weeklyWeatherData, so any bind that gets past the null check
     * finds it set.
     */
    private lateinit var timezone: String

    /**
     * Every row inflates the same layout, since viewType is never used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_this_week_header, parent, false)
        return ViewHolder(view)
    }

    /**
     * Row position p shows daily[p + 1], so the seven rows cover daily[1] through daily[7].
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        weeklyWeatherData?.let {
            // This check only rules out an empty list. The last row reads daily[7], so the list
            // needs at least eight entries.
            if (it.daily.isNotEmpty()) {
                // Skip the first daily entry
                val weekDayPosition = position + 1
                // Example: position 0 binds daily[1] and position 6 binds daily[7].
                val weekDayData = it.daily[weekDayPosition]
                // Defaults to "si" when no unit is stored. Only the lowercase enum names "us" and
                // "si" match a branch below. Any other string skips both branches and leaves the
                // temperature and wind text as they were.
                val currentUnit = sharedPrefs.getString(
                    UNIT_SYSTEM_KEY,
                    UnitSystem.SI.name.lowercase(Locale.ROOT)
                )
                // The key for this flag comes from a string resource, while the unit key is a
                // constant.
                val useBftScale = sharedPrefs.getBoolean(
                    context.resources.getString(R.string.use_bft_key),
                    false
                )
                // The matched unit string is passed on as the label argument.
                // setViewHolderWeekDayWindSpeed turns "us" into "mph" and "si" into "km/h".
                when (currentUnit) {
                    // Both temperatures and the non-Beaufort wind speed go through the converter
                    // before display. When Beaufort is on, the raw speed is converted to Bft
                    // instead of miles.
                    UnitSystem.US.name.lowercase(Locale.ROOT) -> {
                        setViewHolderWeekDayTempHighLow(
                            holder,
                            weatherUnitConverter.convertToFahrenheit(weekDayData.temp.max),
                            weatherUnitConverter.convertToFahrenheit(weekDayData.temp.min))
                        // The Beaufort flag overrides the unit only for wind. Temperatures still
                        // follow the unit system.
                        if (useBftScale) {
                            setViewHolderWeekDayWindSpeed(
                                holder,
                                weatherUnitConverter.convertWindToBft(weekDayData.wind_speed),
                                "bft"
                            )
                        } else
                            setViewHolderWeekDayWindSpeed(
                                holder,
                                weatherUnitConverter.convertToMiles(weekDayData.wind_speed),
                                currentUnit!!
                            )
                    }
                    // The SI values are shown exactly as stored. Only the Beaufort option converts
                    // anything here.
                    UnitSystem.SI.name.lowercase(Locale.ROOT) -> {
                        setViewHolderWeekDayTempHighLow(
                            holder,
                            weekDayData.temp.max,
                            weekDayData.temp.min
                        )
                        if (useBftScale)
                            setViewHolderWeekDayWindSpeed(
                                holder,
                                weatherUnitConverter.convertWindToBft(weekDayData.wind_speed),
                                "bft"
                            )
                        else
                            setViewHolderWeekDayWindSpeed(
                                holder,
                                weekDayData.wind_speed,
                                currentUnit!!
                            )
                    }
                }
                // The first weather entry drives both the icon and the summary, so each daily
                // entry needs at least one.
                setViewHolderSummaryIcon(
                    holder,
                    weekDayData.weather[0].description,
                    weekDayData.weather[0].icon)
                // dt is given in epoch seconds. The title setter scales it to milliseconds.
                setViewHolderWeekDayTitle(
                    holder,
                    weekDayData.dt)
                setViewHolderWeekDaySummaryText(
                    holder,
                    weekDayData.weather[0].description)
                // When rain is null the precipitation text shows N/A, so no amount last bound to
                // this holder stays.
                weekDayData.rain?.let { rain ->
                    setViewHolderWeekDayPrecipitation(
                        holder,rain
                    )
                } ?: holder.weekDayPrecipitation.setText(R.string.not_available)
            // These four setters run inside the isNotEmpty block like the ones above, despite the
            // indentation.
            setViewHolderWeekDayUvIndex(holder, weekDayData.uvi)
            setViewHolderWeekDayCloudCover(holder, weekDayData.clouds)
            // The sunrise and sunset times use the stored timezone, so they show local time at the
            // forecast location rather than on the device.
            setViewHolderWeekDaySunriseTime(holder,weekDayData.sunrise, timezone)
            setViewHolderWeekDaySunsetTime(holder, weekDayData.sunset, timezone)
            }
        }
    }

    /**
     * Converts epoch seconds straight to a zoned time and formats it on a 24-hour clock. ZoneId.of
     * throws for a malformed zone id.
     */
    private fun setViewHolderWeekDaySunsetTime(holder: ViewHolder, sunsetTime: Long, tmz: String) {
        val dateTimeOfSunset = Instant.ofEpochSecond(sunsetTime)
            .atZone(ZoneId.of(tmz))
            .format(DateTimeFormatter.ofPattern("HH:mm"))
        holder.weekDaySunsetTime.text = dateTimeOfSunset
    }

    /**
     * Works the same way as the sunset setter. Example: with zone "UTC", 3600 becomes "01:00".
     */
    private fun setViewHolderWeekDaySunriseTime(
        holder: ViewHolder,
        sunriseTime: Long,
        tmz: String
    ) {
        val dateTimeOfSunRise = Instant.ofEpochSecond(sunriseTime)
            .atZone(ZoneId.of(tmz))
            .format(DateTimeFormatter.ofPattern("HH:mm"))
        holder.weekDaySunriseTime.text = dateTimeOfSunRise
    }

    /**
     * The Double is printed with its default toString, so 40.0 shows as "40.0%".
     */
    private fun setViewHolderWeekDayCloudCover(holder: ViewHolder, cloudCover: Double) {
        holder.weekDayCloudCover.text = "$cloudCover%"
    }

    /**
     * The label is chosen from the string argument, not from the number. A string other than "us",
     * "si" or "bft" is labelled "error".
     */
    private fun setViewHolderWeekDayWindSpeed(
        holder: ViewHolder,
        windSpeed: Double,
        unitSystem: String
    ) {

        val selectedUnit = when (unitSystem) {
            "us" -> "mph"
            "si" -> "km/h"
            "bft" -> "Bft"
            else -> "error"
        }
        // Keeps one decimal place using the default locale. Example: 3.456 with "si" gives "3.5
        // km/h", and some locales show a decimal comma.
        holder.weekDayWindSpeed.text = "%.1f $selectedUnit".format(windSpeed)
    }

    private fun setViewHolderWeekDayUvIndex(holder: ViewHolder, uvIndex: Double) {
        // roundToInt rounds halves upward, so 2.5 shows as "3" and 2.4 as "2".
        holder.weekDayUvIndex.text = uvIndex.roundToInt().toString()
    }

    private fun setViewHolderWeekDayPrecipitation(
        holder: ViewHolder,
        precipitation: Double
    ) {
        // Shows the raw Double with a unit suffix. Example: 1.2 becomes "1.2 mm".
        holder.weekDayPrecipitation.text = "$precipitation mm"
    }

    private fun setViewHolderWeekDaySummaryText(holder: ViewHolder, summary: String) {
        // Only the first character is uppercased. "light rain" becomes "Light rain", and an empty
        // summary stays empty.
        val capitalizedSummary = summary.replaceFirstChar { it.uppercaseChar() }
        holder.weekDaySummaryText.text = capitalizedSummary
    }

    private fun setViewHolderWeekDayTempHighLow(
        holder: ViewHolder,
        temperatureHigh: Double,
        temperatureLow: Double
    ) {
        // Each bound is rounded on its own. Example: 21.6 and -3.5 give "22° | -3°", since halves
        // round toward positive infinity.
        holder.weekDayHeaderTemp.text = "${temperatureHigh.roundToInt()}° | ${temperatureLow.roundToInt()}°"
    }

    private fun setViewHolderWeekDayTitle(holder: ViewHolder, dateTime: Long) {
        // Converts seconds to milliseconds for Instant.ofEpochMilli. The sunrise and sunset
        // setters use ofEpochSecond instead.
        val dt = dateTime * 1000
        val date: Instant = Instant.ofEpochMilli(dt)
        // The day is taken in the forecast zone, so a timestamp near midnight can name a different
        // weekday than it would in the device's zone.
        val localDate = LocalDateTime.ofInstant(date,ZoneId.of(timezone))
        // "cccc" gives the full standalone weekday name in the default locale, for example
        // "Monday".
        val day = DateTimeFormatter.ofPattern("cccc")
        holder.weekDay.text = localDate.format(day)
    }

    private fun setViewHolderSummaryIcon(holder: ViewHolder, description: String, icon: String) {

        val iconResource : Int

        // Falls back to the mountain sunset theme when no theme is stored. A stored value that
        // matches none of the four names, or null, uses the last branch.
        val theme = sharedPrefs.getString(THEME_OPTION_KEY, context.getString(R.string.theme_name_mountain_sunset))
        // Each theme branch first matches the whole description exactly. It then falls back to
        // substring checks in a fixed order, and finally to a default image.
        when (theme) {
            context.getString(R.string.theme_name_mountain_sunset) -> {
                // For "clear sky", an icon code containing "01d" picks the day image and any other
                // code picks the night image. "few clouds" does the same with "02d".
                iconResource = when (description) {
                    "thunderstorm" -> R.drawable.ic__cloudy_thunder_color
                    "clear sky" -> if(icon.contains("01d")) R.drawable.ic__sun_color else R.drawable.ic__clear_night_color
                    "tornado" -> R.drawable.ic_tornado
                    "fog" -> R.drawable.ic_fog_mountain_theme
                    "rain" -> R.drawable.ic__cloudy_rain_color
                    "snow" -> R.drawable.ic__snowflake_color
                    "wind" -> R.drawable.ic__wind_color
                    "sleet" -> R.drawable.ic__cloudy_snowflake_color
                    "few clouds" -> if(icon.contains("02d")) R.drawable.ic__cloudy_day_color else R.drawable.ic__cloudy_night_color
                    else -> {
                        // The order of these checks decides overlaps. "thunderstorm with light
                        // rain" contains "rain", so it gets the rain image before the thunderstorm
                        // check is reached. "overcast clouds" gets the cloud image, and "mist"
                        // falls through to the sun image.
                        if (description.contains("rain") || description.contains("drizzle")) R.drawable.ic__cloudy_rain_color
                        else if (description.contains("thunderstorm")) R.drawable.ic__cloudy_thunder_color
                        else if (description.contains("snow")) R.drawable.ic__snowflake_color
                        else if (description.contains("sleet")) R.drawable.ic__cloudy_snowflake_color
                        else if (description.contains("clouds")) R.drawable.ic__cloud_color
                        else R.drawable.ic__sun_color
                    }
                }
            }
            // Unlike the mountain sunset branch, this branch and the later ones also list "hail"
            // as an exact match.
            context.getString(R.string.theme_rainy_night_name) -> {
                iconResource = when (description) {
                    "thunderstorm" -> R.drawable.ic_rainy_night_thunder_cloudy
                    "clear sky" -> if(icon.contains("01d")) R.drawable.ic__sun_color else R.drawable.ic_rainy_night_moon
                    "tornado" -> R.drawable.ic_tornado
                    "fog" -> R.drawable.ic_fog_rainy_theme
                    "rain" -> R.drawable.ic_rainy_night_rainy_cloud
                    "snow" -> R.drawable.ic_rainy_night_snow
                    "wind" -> R.drawable.ic_rainy_night_wind
                    "sleet" -> R.drawable.ic_rainy_night_hail
                    "hail" -> R.drawable.ic_rainy_night_snow
                    "few clouds" -> if(icon.contains("02d")) R.drawable.rainy_night_cloudy_day else R.drawable.ic_rainy_night_cloudy_night
                    else -> {
                        if (description.contains("rain") || description.contains("drizzle")) R.drawable.ic_rainy_night_rainy_cloud
                        else if (description.contains("thunderstorm")) R.drawable.ic_rainy_night_thunder_cloudy
                        else if (description.contains("snow")) R.drawable.ic_rainy_night_snow
                        else if (description.contains("sleet")) R.drawable.ic_rainy_night_hail
                        else if (description.contains("clouds")) R.drawable.ic_rainy_night_cloud
                        else R.drawable.ic__sun_color
                    }
                }
            }
            // The fallback here is the lake clear-day image, whatever the time of day.
            context.getString(R.string.lake_house_theme_key) -> {
                iconResource = when (description) {
                    "thunderstorm" -> R.drawable.ic_lake_theme_thunderstorm
                    "clear sky" -> if(icon.contains("01d")) R.drawable.ic_lake_theme_clear_day else R.drawable.ic_lake_theme_clear_night
                    "tornado" -> R.drawable.ic_tornado
                    "fog" -> R.drawable.ic_lake_theme_cloudy
                    "rain" -> R.drawable.ic_lake_theme_rain
                    "snow" -> R.drawable.ic_lake_theme_snow
                    "wind" -> R.drawable.ic_lake_theme_wind
                    "sleet" -> R.drawable.ic_lake_theme_snow_cloudy
                    "hail" -> R.drawable.ic_lake_theme_snow_cloudy
                    "few clouds" -> if(icon.contains("02d")) R.drawable.ic_lake_theme_cloudy_day else R.drawable.ic_lake_theme_cloudy_night
                    else -> {
                        if (description.contains("rain") || description.contains("drizzle")) R.drawable.ic_lake_theme_rain
                        else if (description.contains("thunderstorm")) R.drawable.ic_lake_theme_thunderstorm
                        else if (description.contains("snow")) R.drawable.ic_lake_theme_snow
                        else if (description.contains("sleet")) R.drawable.ic_lake_theme_snow_cloudy
                        else if (description.contains("clouds")) R.drawable.ic_lake_theme_cloudy
                        else R.drawable.ic_lake_theme_clear_day
                    }
                }
            }
            // The night variant for "few clouds" reuses the clear-night image.
            context.getString(R.string.space_theme_key) -> {
                iconResource = when (description) {
                    "thunderstorm" -> R.drawable.ic_thunderstorm_space
                    "clear sky" -> if(icon.contains("01d")) R.drawable.ic_space_theme_clear_day else R.drawable.ic_space_theme_clear_night
                    "tornado" -> R.drawable.ic_tornado_space
                    "fog" -> R.drawable.ic_fog_space
                    "rain" -> R.drawable.ic_space_theme_rain
                    "snow" -> R.drawable.ic_space_theme_snow
                    "wind" -> R.drawable.ic_wind_space
                    "sleet" -> R.drawable.ic_sleet_space
                    "hail" -> R.drawable.ic_hail_space
                    "few clouds" -> if(icon.contains("02d")) R.drawable.ic_cloudy_day_space else R.drawable.ic_space_theme_clear_night
                    else -> {
                        if (description.contains("rain") || description.contains("drizzle")) R.drawable.ic_space_theme_rain
                        else if (description.contains("thunderstorm")) R.drawable.ic_thunderstorm_space
                        else if (description.contains("snow")) R.drawable.ic_space_theme_snow
                        else if (description.contains("sleet")) R.drawable.ic_sleet_space
                        else if (description.contains("clouds")) R.drawable.ic_space_theme_cloudy_day
                        else R.drawable.ic_space_theme_clear_day
                    }
                }
            }
            else -> {
                // This branch is the only one that serves the 3D image set, and it applies to any
                // theme value not matched above.
                iconResource = when (description) {
                    "thunderstorm" -> R.drawable.thunder_color_3d
                    "clear sky" -> if(icon.contains("01d")) R.drawable.sunny_color else R.drawable.night_color_3d
                    "tornado" -> R.drawable.ic_tornado_space
                    "fog" -> R.drawable.fog_3d
                    "rain" -> R.drawable.rain_heavy_3d
                    "snow" -> R.drawable.snowy_light_color_3d
                    "wind" -> R.drawable.windy_color_3d
                    "sleet" -> R.drawable.sleet_3d
                    "hail" -> R.drawable.windy_color_3d
                    "few clouds" -> if(icon.contains("02d")) R.drawable.cloudy_sunny_color_3d else R.drawable.cloudy_night_color_3d
                    else -> {
                        if (description.contains("rain") || description.contains("drizzle")) R.drawable.rain_heavy_3d
                        else if (description.contains("thunderstorm")) R.drawable.thunder_color_3d
                        else if (description.contains("snow")) R.drawable.snowy_light_color_3d
                        else if (description.contains("sleet")) R.drawable.sleet_3d
                        else if (description.contains("clouds")) R.drawable.cloudy_3d
                        else R.drawable.sunny_color
                    }
                }
            }
        }
        // Glide loads the chosen drawable into the row's image view. The load is scoped to the
        // adapter's context rather than the view.
        Glide.with(context)
            .load(iconResource)
            .into(holder.summaryIcon)
    }

    /**
     * Replaces both the data and the timezone, then redraws every row. The item count stays at
     * seven whatever the data holds.
     */
    fun updateWeeklyWeatherData(weeklyWeatherData: WeeklyWeather, tmz: String) {
        this.weeklyWeatherData = weeklyWeatherData
        this.timezone = tmz
        // A full reset is used because every row's content can change at once.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The count is fixed, so seven rows exist even before any data arrives. They stay blank
        // until the first update.
        return 7
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. The views are looked up
     * once here and reused on every rebind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener 
{
        // Unlike the other view fields, this one is a var, yet only its image is changed.
        var summaryIcon = itemView.findViewById<ImageView>(R.id.weekday_summary_icon)
        val weekDay = itemView.findViewById<TextView>(R.id.weekday)
        val weekDayHeaderTemp = itemView.findViewById<TextView>(R.id.weekday_header_temp_low_high)
        // Kept private because only the tap handler in this class uses it.
        private val expandableLayout =
            itemView.findViewById<ExpandableLayout>(R.id.expandable_layout)

        val weekDaySummaryText = itemView.findViewById<TextView>(R.id.weekday_summary)
        val weekDayPrecipitation = itemView.findViewById<TextView>(R.id.weekday_precip_value)
        val weekDayUvIndex = itemView.findViewById<TextView>(R.id.weekday_uv_index_value)
        val weekDayWindSpeed = itemView.findViewById<TextView>(R.id.weekday_wind_speed_value)

        val weekDayCloudCover = itemView.findViewById<TextView>(R.id.weekday_cloud_cov_value)

        val weekDaySunriseTime = itemView.findViewById<TextView>(R.id.weekday_sunrise_value)
        val weekDaySunsetTime = itemView.findViewById<TextView>(R.id.weekday_sunset_value)

        // The overshoot interpolator makes the panel run slightly past its size before settling.
        // The whole row is the click target.
        init {
            expandableLayout.setInterpolator(OvershootInterpolator())
            itemView.setOnClickListener(this)
        }

        // Each tap toggles the current state. onBindViewHolder never resets it, so a recycled row
        // keeps whatever expanded state it last had.
        override fun onClick(v: View) {
            if (expandableLayout.isExpanded) {
                expandableLayout.collapse()
            } else {
                expandableLayout.expand()
            }
        }
    }
}
