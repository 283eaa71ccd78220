/*
 * Manages the saved weather locations for the search screen. It loads the stored list into
 * observable data and checks each change to the saved locations before handing it to the
 * repository. Each suspend method runs on the IO dispatcher inside the view model's scope. Each
 * first asks the repository whether the given name is already the current location, and rejects
 * the change by throwing a dedicated exception that the caller must handle. For premium owners, a
 * store also fails when the name is already saved. Places are resolved from a place ID through the
 * Places client before being stored.
 */
package com.obrerel.flogaweather.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.obrerel.flogaweather.internal.exceptions.AttemptToDeleteCurrentLocationException
import com.obrerel.flogaweather.internal.exceptions.LocationAlreadyExistsException
import com.obrerel.flogaweather.internal.exceptions.LocationIsAlreadySelectedException
import com.obrerel.flogaweather.internal.utilities.asDeferredAsync
import com.obrerel.flogaweather.model.db.entity.WeatherLocation
import com.obrerel.flogaweather.model.repository.SearchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel(
    private val searchRepository: SearchRepository
) : ViewModel() {

    private val _locationHistory = MutableLiveData<List<WeatherLocation>>()
    val locationHistory: LiveData<List<WeatherLocation>>
        get() = _locationHistory

    /**
     * Fire and forget: the result reaches observers only through locationHistory, so callers must
     * observe it rather than read it right after calling.
     */
    fun fetchLocationHistory() {
        viewModelScope.launch {
            // postValue is used because it may be called off the main thread; observers still
            // receive the list on the main thread.
            _locationHistory.postValue(searchRepository.fetchWeatherLocationsList())
        }
    }

    suspend fun deleteLocation(weatherLocation: WeatherLocation) {
        // Adding the view model's context cancels this work when the view model's scope is
        // cancelled.
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            // The check runs before removal, so a rejected delete leaves storage untouched.
            if (searchRepository.didUserReselectCurrentLocation(weatherLocation.name)) {
                throw AttemptToDeleteCurrentLocationException(weatherLocation.name)
            }
            searchRepository.removeWeatherLocation(weatherLocation)
        }
    }

    suspend fun updateCurrentLocation(weatherLocation: WeatherLocation) {
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            if (searchRepository.didUserReselectCurrentLocation(weatherLocation.name)) {
                throw LocationIsAlreadySelectedException(weatherLocation.name)
            }
            searchRepository.updateCurrentWeatherLocation(weatherLocation)
        }
    }

    suspend fun storeCurrentLocation(
        latitude: Double,
        longitude: Double,
        ownsPremium: Boolean
    ): Unit = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
        val deviceLocationName =
            searchRepository.getLocationNameFromLatLong(latitude, longitude)[0].name
        if (searchRepository.didUserReselectCurrentLocation(deviceLocationName)) {
            throw LocationIsAlreadySelectedException(deviceLocationName)
        } else {
            // Without premium, the duplicate check is skipped and the store proceeds even if the
            // name is already saved.
            if (ownsPremium) {
                if (searchRepository.doesLocationAlreadyExist(deviceLocationName)) {
                    throw LocationAlreadyExistsException(deviceLocationName)
                }
            }
            searchRepository.storeCurrentLocation(
                deviceLocationName,
                latitude,
                longitude
            )
        }
    }

    suspend fun storePlaceLocation(placeId: String, context: Context, ownsPremium: Boolean) {
        return withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            val place = getPlaceFromPlaceId(placeId, context)
            // A place with a null name skips both checks and is still stored.
            place.name?.let {
                if (searchRepository.didUserReselectCurrentLocation(it)) {
                    throw LocationIsAlreadySelectedException(it)
                }
            }
            if (ownsPremium) {
                place.name?.let {
                    if (searchRepository.doesLocationAlreadyExist(it)) {
                        throw LocationAlreadyExistsException(it)
                    }
                }
            }
            searchRepository.storePlaceLocation(place)
        }
    }

    suspend fun getPlaceFromPlaceId(placeId: String, context: Context): Place {
        // Only the ID, name and coordinates are requested, so other fields on the returned Place
        // are not filled.
        val placeFields = listOf(
            Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG
        )
        val placeResponse = Places.createClient(context).fetchPlace(
            FetchPlaceRequest.newInstance(placeId, placeFields)
        )
        return placeResponse.asDeferredAsync().await().place
    }
}
