/*
 * Declares suspend operations that name a point from its coordinates, store a device or Places
 * location, check stored names, and list, promote or delete stored WeatherLocation entries.
 */
package com.obrerel.flogaweather.model.repository

import com.google.android.libraries.places.api.model.Place
import com.obrerel.flogaweather.model.db.entity.WeatherLocation
import com.obrerel.flogaweather.model.network.response.ReverseGeocodingResponse

interface SearchRepository {

    /**
     * The return type is not nullable, so an implementation must report failure by throwing, as
     * SearchRepositoryImpl does.
     */
    suspend fun getLocationNameFromLatLong(latitude: Double, longitude: Double) : ReverseGeocodingResponse
    suspend fun storeCurrentLocation(locationName: String,latitude: Double,longitude: Double)
    suspend fun storePlaceLocation(place: Place)
    suspend fun doesLocationAlreadyExist(name: String) : Boolean
    suspend fun didUserReselectCurrentLocation(name: String) : Boolean
    suspend fun fetchWeatherLocationsList() : List<WeatherLocation>
    suspend fun updateCurrentWeatherLocation(weatherLocation: WeatherLocation)
    suspend fun removeWeatherLocation(weatherLocation: WeatherLocation)
}
