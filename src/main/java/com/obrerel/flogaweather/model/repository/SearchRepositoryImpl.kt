/*
 * Links a reverse-geocoding call on WeatherApiService to the weatherLocationDao of
 * ForecastDatabase. Geocoding unwraps a sandwich ApiResponse: it returns the data on success and
 * throws on either failure kind. Every method that stores or reselects a location first calls
 * setCurrentLocationAsPreviousLocation. That call sets the old previous entry back to normal and
 * turns the old current entry into previous, and only then is the new row upserted. Upserting
 * first would expose the new row to those demotion queries.
 */
package com.obrerel.flogaweather.model.repository

import android.util.Log
import com.google.android.libraries.places.api.model.Place
import com.obrerel.flogaweather.internal.exceptions.APIResponseErrorException
import com.obrerel.flogaweather.internal.utilities.CURRENT_WEATHER_LOCATION_ID
import com.obrerel.flogaweather.internal.utilities.NORMAL_WEATHER_LOCATION_ID
import com.obrerel.flogaweather.internal.utilities.PREVIOUS_WEATHER_LOCATION_ID
import com.obrerel.flogaweather.model.db.ForecastDatabase
import com.obrerel.flogaweather.model.db.entity.WeatherLocation
import com.obrerel.flogaweather.model.network.api.WeatherApiService
import com.obrerel.flogaweather.model.network.response.ReverseGeocodingResponse
import com.skydoves.sandwich.ApiResponse

class SearchRepositoryImpl(
    private val apiService: WeatherApiService,
    private val databaseImpl: ForecastDatabase,
) : SearchRepository {

    override suspend fun getLocationNameFromLatLong(
        latitude: Double,
        longitude: Double
    ): ReverseGeocodingResponse {
        val apiResponse = apiService.getCityNameFromCoordsAsync(latitude,longitude)
        return apiResponse.run {
            // Each ApiResponse subtype ends in a return or a throw, so a caller gets the data or
            // an exception and never null.
            when (this) {
                is ApiResponse.Success -> {
                    data
                }
                is ApiResponse.Failure.Error -> {
                    // A non-success HTTP reply becomes APIResponseErrorException with the status
                    // code.
                    throw APIResponseErrorException(statusCode)
                }
                is ApiResponse.Failure.Exception -> {
                    // A transport or parsing failure is rethrown unchanged.
                    throw exception
                }
            }
        }
    }

    override suspend fun storeCurrentLocation(
        locationName: String,
        latitude: Double,
        longitude: Double
    ) {
        // storePlaceLocation passes the place id in the fourth argument, and here it is the fixed
        // text "current location".
        val weatherLocation = WeatherLocation(latitude,longitude,locationName,"current location")
        setCurrentLocationAsPreviousLocation()
        databaseImpl.weatherLocationDao().upsert(weatherLocation)
    }

    override suspend fun storePlaceLocation(place: Place) {
        // Each !! throws NullPointerException if the Place has no coordinates, name or id.
        val weatherLocation = WeatherLocation(
            place.latLng!!.latitude,
            place.latLng!!.longitude,
            place.name!!,
            place.id!!
        )

        setCurrentLocationAsPreviousLocation()
        databaseImpl.weatherLocationDao().upsert(weatherLocation)
        // Reads the current and previous rows again, only to log how the shift came out.
        Log.d("FORECAST_REPO", "Updated new loc = ${databaseImpl.weatherLocationDao().getCurrentWeatherLocation()}\nPrev loc in db = ${databaseImpl.weatherLocationDao().getPreviousWeatherLocation()}")
    }

    override suspend fun doesLocationAlreadyExist(name: String): Boolean {
        val entriesWithNameAmount = databaseImpl.weatherLocationDao().getNumberOfEntriesWithName(name)
        // Any count above zero, duplicates included, means the name exists.
        return entriesWithNameAmount > 0
    }

    override suspend fun didUserReselectCurrentLocation(name: String): Boolean {
        val currentLocation = databaseImpl.weatherLocationDao().getCurrentWeatherLocation()
        // With no current row the safe call gives null, and null never equals the non-null name,
        // so the result is false.
        return (currentLocation?.name == name)
    }

    override suspend fun fetchWeatherLocationsList(): List<WeatherLocation> {
        return databaseImpl.weatherLocationDao().getAllWeatherLocationEntries()
    }

    override suspend fun updateCurrentWeatherLocation(weatherLocation: WeatherLocation) {
        setCurrentLocationAsPreviousLocation()
        // The type is set after the shift. If this row was already current, the shift first stores
        // it as previous and this upsert marks it current again, while the old previous row still
        // ends up normal.
        weatherLocation.locationTypeId = CURRENT_WEATHER_LOCATION_ID
        databaseImpl.weatherLocationDao().upsert(weatherLocation)
    }

    override suspend fun removeWeatherLocation(weatherLocation: WeatherLocation) {
        // The current and previous markers on other rows are left unchanged, even when the deleted
        // row held one of them.
        databaseImpl.weatherLocationDao().deleteWeatherLocation(weatherLocation)
    }

    /**
     * Clears the type of the stored previous location (-1), then shifts current to previous; the
     * shift does nothing when no current location exists.
     */
    private suspend fun setCurrentLocationAsPreviousLocation(){
        val previousLocation = databaseImpl.weatherLocationDao().getPreviousWeatherLocation()
        previousLocation?.let {
            it.locationTypeId = NORMAL_WEATHER_LOCATION_ID
            databaseImpl.weatherLocationDao().upsert(it)
        }
        // Current is read only after previous is demoted. Swapping the two blocks could let the
        // previous lookup find the row just shifted and set it straight to normal.
        val currentLocation = databaseImpl.weatherLocationDao().getCurrentWeatherLocation()
        currentLocation?.let {
            it.locationTypeId = PREVIOUS_WEATHER_LOCATION_ID
            databaseImpl.weatherLocationDao().upsert(it)
        }
    }
}
