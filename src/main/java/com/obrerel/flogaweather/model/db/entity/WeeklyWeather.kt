/*
 * Room row holding the daily forecast list. The id is a constructor argument, so it must be 0 for
 * WeekDayWeatherDao's read to find it.
 */
package com.obrerel.flogaweather.model.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obrerel.flogaweather.model.helpermodels.Daily

@Entity(tableName = "weekly_weather")
data class WeeklyWeather(
    @PrimaryKey(autoGenerate = false)
    var id: Int,
    val daily: List<Daily>,
    val lat: Double,
    val lon: Double,
    val timezone: String,
    val timezone_offset: Int,
)
