/*
 * Room row for a saved place, with its coordinates, name and placeId. Room assigns the id on
 * insert.
 */
package com.obrerel.flogaweather.model.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obrerel.flogaweather.internal.utilities.CURRENT_WEATHER_LOCATION_ID

@Entity(tableName = "weather_location")
data class WeatherLocation(
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val placeId: String
) {
    @PrimaryKey(autoGenerate = true)
    var id = 0;
    /**
     * Defaults to CURRENT_WEATHER_LOCATION_ID, and every DAO query filters on this field.
     */
    var locationTypeId = CURRENT_WEATHER_LOCATION_ID;
    // 0 - > previous location, 1 - > current location
}
