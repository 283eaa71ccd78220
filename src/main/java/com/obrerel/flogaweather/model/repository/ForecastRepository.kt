/*
 * Declares suspend getters for the current, hourly and weekly weather and the chosen weather
 * location, each of which may return null.
 */
package com.obrerel.flogaweather.model.repository

import com.obrerel.flogaweather.internal.exceptions.APIResponseErrorException
import com.obrerel.flogaweather.model.db.entity.CurrentWeather
import com.obrerel.flogaweather.model.db.entity.HourlyWeather
import com.obrerel.flogaweather.model.db.entity.WeatherLocation
import com.obrerel.flogaweather.model.db.entity.WeeklyWeather

interface ForecastRepository {

    @Throws(APIResponseErrorException::class)
    suspend fun getCurrentWeather(): CurrentWeather?
    @Throws(APIResponseErrorException::class)
    suspend fun getHourlyWeather(): HourlyWeather?
    @Throws(APIResponseErrorException::class)
    suspend fun getWeekDayWeatherList(): WeeklyWeather?
    suspend fun getWeatherLocation(): WeatherLocation?

}
