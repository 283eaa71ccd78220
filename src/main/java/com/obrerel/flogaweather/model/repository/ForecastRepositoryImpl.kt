/*
 * Serves current, hourly and weekly forecasts from local DAO storage and refreshes each from the
 * weather API only when needed. A refresh happens when the stored copy is missing, older than its
 * window, or the location name has changed. Each public getter first requires a current location.
 * It then reads the cache, asks its isFetch…Needed check (all of which share
 * areLocationsDifferent), and fetches and persists if needed. Finally it reads the DAO again, so
 * callers get what was stored rather than the raw response. API failures are thrown to the caller
 * instead of being returned as null.
 */
package com.obrerel.flogaweather.model.repository

import com.obrerel.flogaweather.internal.exceptions.APIResponseErrorException
import com.obrerel.flogaweather.model.db.dao.CurrentWeatherDao
import com.obrerel.flogaweather.model.db.dao.HourWeatherDao
import com.obrerel.flogaweather.model.db.dao.WeatherLocationDao
import com.obrerel.flogaweather.model.db.dao.WeekDayWeatherDao
import com.obrerel.flogaweather.model.db.entity.CurrentWeather
import com.obrerel.flogaweather.model.db.entity.HourlyWeather
import com.obrerel.flogaweather.model.db.entity.WeatherLocation
import com.obrerel.flogaweather.model.db.entity.WeeklyWeather
import com.obrerel.flogaweather.model.network.api.WeatherApiService
import com.skydoves.sandwich.ApiResponse
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class ForecastRepositoryImpl(
    private val currentWeatherDao: CurrentWeatherDao,
    private val hourWeatherDao: HourWeatherDao,
    private val weekDayWeatherDao: WeekDayWeatherDao,
    private val weatherLocationDao: WeatherLocationDao,
    private val weatherApiService: WeatherApiService
) : ForecastRepository {

    /**
     * Returns null when no location is set. After a possible fetch the DAO is read again, so the
     * result is the upserted row, not the previously cached one.
     */
    override suspend fun getCurrentWeather(): CurrentWeather? {
        if (getWeatherLocation() == null) return null
        var currentWeather = currentWeatherDao.getCurrentWeather()
        if (currentWeather == null || isFetchCurrentNeeded(currentWeather)) {
            fetchCurrentWeather()
        }
        currentWeather = currentWeatherDao.getCurrentWeather()
        return currentWeather!!
    }

    override suspend fun getHourlyWeather(): HourlyWeather? {
        if (getWeatherLocation() == null) return null
        val hourlyWeatherList = hourWeatherDao.getHourlyWeather()
        // The staleness check also covers a null cache, so an empty table always leads to a fetch.
        if (isFetchHourlyNeeded(hourlyWeatherList)) {
            fetchHourlyWeather()
        }
        return hourWeatherDao.getHourlyWeather()
    }

    override suspend fun getWeekDayWeatherList(): WeeklyWeather? {
        // Same flow as the hourly getter, but with the one-day window from isFetchWeeklyNeeded.
        if (getWeatherLocation() == null) return null
        val weekDayWeatherList = weekDayWeatherDao.getWeeklyWeather()
        if (isFetchWeeklyNeeded(weekDayWeatherList)) {
            fetchWeeklyWeather()
        }
        return weekDayWeatherDao.getWeeklyWeather()
    }

    override suspend fun getWeatherLocation() = weatherLocationDao.getCurrentWeatherLocation()

    private suspend fun getPreviousWeatherLocation() = weatherLocationDao.getPreviousWeatherLocation()

    /**
     * Uses a 30-minute window. Example: with dt stored for 10:00 UTC and now 10:45 UTC, the
     * deadline is 10:15, so the data is stale and a fetch happens. With dt at 10:20 the data is
     * fresh, and a fetch happens only if the locations differ.
     */
    private suspend fun isFetchCurrentNeeded(currentWeather: CurrentWeather?) : Boolean {
        // If currentWeather is null fetch from API
        if (currentWeather == null) return true
        val deadline = ZonedDateTime.now().minusMinutes(30)
        // dt is read as epoch seconds and placed in the forecast's own zone. isBefore compares
        // instants, so the chosen zone does not change the outcome.
        val lastUpdateTime = Instant.ofEpochSecond(currentWeather.current.dt)
            .atZone(ZoneId.of(currentWeather.timezone))
        return if (lastUpdateTime.isBefore(deadline)) true else areLocationsDifferent()
    }


    private suspend fun areLocationsDifferent(): Boolean {
        val previousLocation = getPreviousWeatherLocation()
        val currentLocation = getWeatherLocation()
        // Reports the locations as the same only when both exist and their names are equal. A
        // missing previous or current location counts as different, which forces a fetch. Example:
        // "Paris" and "Paris" give false, while "Paris" and null give true.
        return !(currentLocation != null && previousLocation != null && previousLocation.name == currentLocation.name)
    }

    /**
     * Depends on the callers having already confirmed a current location before the coordinates
     * are unwrapped.
     */
    private suspend fun fetchCurrentWeather() {
        val fetchedCurrentWeather = weatherApiService.getCurrentWeatherAsync(
            weatherLocationDao.getCurrentWeatherLocation()!!.latitude,
            weatherLocationDao.getCurrentWeatherLocation()!!.longitude
        )
        when (fetchedCurrentWeather) {
            is ApiResponse.Success -> {
                persistFetchedCurrentWeather(fetchedCurrentWeather.data)
            }
            is ApiResponse.Failure.Error -> {
                // An HTTP error response becomes APIResponseErrorException carrying its status
                // code. A transport exception is rethrown unchanged, so nothing is persisted in
                // either case.
                throw  APIResponseErrorException(fetchedCurrentWeather.statusCode)
            }
            is ApiResponse.Failure.Exception -> {
                throw fetchedCurrentWeather.exception
            }
        }
    }

    private suspend fun isFetchHourlyNeeded(hourlyWeather: HourlyWeather?): Boolean {
        if (hourlyWeather == null) return true
        val deadline = ZonedDateTime.now().minusHours(1)
        // Freshness is judged from the first hourly entry's dt against a one-hour window, which
        // requires a non-empty hourly list.
        val lastUpdateTime = Instant.ofEpochSecond(hourlyWeather.hourly[0].dt)
            .atZone(ZoneId.of(hourlyWeather.timezone))
        return if (lastUpdateTime.isBefore(deadline)) true else areLocationsDifferent()
    }

    private suspend fun fetchHourlyWeather() {
        // The stored hourly rows are cleared before the request. If the request then throws, the
        // table stays empty until a later call succeeds.
        hourWeatherDao.deleteAll()
        val fetchedHourlyWeather = weatherApiService.getHourlyWeatherAsync(
            weatherLocationDao.getCurrentWeatherLocation()!!.latitude,
            weatherLocationDao.getCurrentWeatherLocation()!!.longitude
        )
        when (fetchedHourlyWeather) {
            is ApiResponse.Success -> {
                persistFetchedHourlyWeather(fetchedHourlyWeather.data)
            }
            is ApiResponse.Failure.Error -> {
                throw APIResponseErrorException(fetchedHourlyWeather.statusCode)
            }
            is ApiResponse.Failure.Exception -> {
                throw fetchedHourlyWeather.exception
            }
        }
    }

    private suspend fun isFetchWeeklyNeeded(weeklyWeather: WeeklyWeather?): Boolean {
        if (weeklyWeather == null) return true
        val deadline = ZonedDateTime.now().minusDays(1)
        // Freshness is judged from the first daily entry's dt against a one-day window.
        val lastUpdateTime = Instant.ofEpochSecond(weeklyWeather.daily[0].dt)
            .atZone(ZoneId.of(weeklyWeather.timezone))
        return if (lastUpdateTime.isBefore(deadline)) true else areLocationsDifferent()
    }

    private suspend fun fetchWeeklyWeather() {
        // The weekly rows are cleared before the request, matching the hourly path, so a thrown
        // failure leaves no weekly data behind.
        weekDayWeatherDao.deleteAllEntries()
        val fetchedWeeklyWeather = weatherApiService.getWeeklyWeatherAsync(
            weatherLocationDao.getCurrentWeatherLocation()!!.latitude,
            weatherLocationDao.getCurrentWeatherLocation()!!.longitude
        )
        when (fetchedWeeklyWeather) {
            is ApiResponse.Success -> {
                persistFetchedWeeklyWeather(fetchedWeeklyWeather.data)
            }
            is ApiResponse.Failure.Error -> {
                throw APIResponseErrorException(fetchedWeeklyWeather.statusCode)
            }
            is ApiResponse.Failure.Exception -> {
                throw fetchedWeeklyWeather.exception
            }
        }

    }

    private suspend fun persistFetchedCurrentWeather(fetchedCurrentWeather: CurrentWeather) {
        // Upsert overwrites the current-weather row in place, whereas the hourly and weekly paths
        // insert into tables they have just emptied.
        currentWeatherDao.upsert(fetchedCurrentWeather)
    }

    private suspend fun persistFetchedWeeklyWeather(fetchedWeeklyWeather: WeeklyWeather) {
        // Inserts into the table that fetchWeeklyWeather cleared just before the request.
        weekDayWeatherDao.insert(fetchedWeeklyWeather)
    }

    private suspend fun persistFetchedHourlyWeather(fetchedHourlyWeather: HourlyWeather) {
        hourWeatherDao.insert(fetchedHourlyWeather)
    }

}
