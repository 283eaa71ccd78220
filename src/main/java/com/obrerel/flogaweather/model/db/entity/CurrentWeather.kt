/*
 * Room row holding the latest current conditions, with the coordinates and time zone they belong
 * to.
 */
package com.obrerel.flogaweather.model.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obrerel.flogaweather.model.helpermodels.Current

const val CURRENT_WEATHER_ID = 0;

@Entity(tableName = "current_weather")
data class CurrentWeather(
    val current: Current, val lat: Double,
    val lon: Double, val timezone: String,
    val timezone_offset: Int,
) {
    /**
     * Left out of the constructor and defaulting to 0, which is the id the DAO query reads.
     */
    @PrimaryKey(autoGenerate = false)
    var id = CURRENT_WEATHER_ID;

}
