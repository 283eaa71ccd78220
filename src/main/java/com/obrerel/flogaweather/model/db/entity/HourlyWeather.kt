/*
 * Room row holding the hourly forecast list. The id defaults to 0, which matches the one row
 * HourWeatherDao reads back.
 */
package com.obrerel.flogaweather.model.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obrerel.flogaweather.model.helpermodels.Hourly

@Entity(tableName = "hourly_weather")
data class HourlyWeather(
    val hourly: List<Hourly>,
    val lat: Double,
    val lon: Double,
    val timezone: String,
    val timezone_offset: Int,
) {
    @PrimaryKey(autoGenerate = false)
    var id = 0;

}
