/*
 * Loads the location, current, hourly and weekly weather from the forecast repository into
 * read-only LiveData for the UI to observe. fetchAllWeatherDetails starts four independent
 * coroutines on the IO dispatcher, so results arrive in no fixed order and one failure does not
 * stop the others. Each success posts to its own stream, and every failure posts to one shared
 * error stream.
 */
package com.obrerel.flogaweather.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obrerel.flogaweather.model.db.entity.CurrentWeather
import com.obrerel.flogaweather.model.db.entity.HourlyWeather
import com.obrerel.flogaweather.model.db.entity.WeatherLocation
import com.obrerel.flogaweather.model.db.entity.WeeklyWeather
import com.obrerel.flogaweather.model.repository.ForecastRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeatherViewModel(
    private val forecastRepository: ForecastRepository,
) : ViewModel() {

    /**
     * Each private mutable holder is exposed only through its LiveData view, so only this class
     * can publish values.
     */
    private val _currentWeather = MutableLiveData<CurrentWeather>()
    val currentWeatherData: LiveData<CurrentWeather> = _currentWeather

    private val _hourlyWeather = MutableLiveData<HourlyWeather>()
    val hourlyWeatherEntries: LiveData<HourlyWeather> = _hourlyWeather

    private val _weeklyWeather = MutableLiveData<WeeklyWeather>()
    val weeklyWeatherData: LiveData<WeeklyWeather> = _weeklyWeather

    private val _weatherLocation = MutableLiveData<WeatherLocation>()
    val weatherLocation: LiveData<WeatherLocation> = _weatherLocation

    /**
     * All four loaders write here. Because postValue keeps only the latest pending value, two
     * failures close together may deliver just the last message. A null can arrive, since
     * exception messages are nullable.
     */
    private val _errorMessage = MutableLiveData<String>()
    val errorMsg: LiveData<String> = _errorMessage

    /**
     * Each call launches fresh coroutines in viewModelScope, which are cancelled when the
     * ViewModel is cleared.
     */
    fun fetchAllWeatherDetails() {
        fetchWeatherLocation()
        fetchCurrentWeather()
        fetchHourlyWeather()
        fetchWeeklyWeather()
    }

    private fun fetchWeatherLocation() {
        // postValue is used rather than setValue because this block runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val weatherLocation = forecastRepository.getWeatherLocation()
                _weatherLocation.postValue(weatherLocation)
            } catch (e: Exception) {
                _errorMessage.postValue(e.message)
            }
        }
    }

    private fun fetchWeeklyWeather() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val weeklyWeather = forecastRepository.getWeekDayWeatherList()
                _weeklyWeather.postValue(weeklyWeather)
            } catch (e: Exception) {
                _errorMessage.postValue(e.message)
            }
        }
    }

    private fun fetchHourlyWeather() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val hourlyWeather = forecastRepository.getHourlyWeather()
                _hourlyWeather.postValue(hourlyWeather)
            } catch (e: Exception) {
                _errorMessage.postValue(e.message)
            }
        }
    }

    private fun fetchCurrentWeather() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val currentWeather = forecastRepository.getCurrentWeather()
                _currentWeather.postValue(currentWeather)
            } catch (e: Exception) {
                _errorMessage.postValue(e.message)
            }
        }
    }
}
