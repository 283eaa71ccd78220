/*
 * Checks when the forecast repository calls a local MockWebServer instead of returning Room rows.
 * The dispatcher answers with a forecast dated now or, when code is not 200, with an error body
 * carrying that code. store writes rows of chosen ages plus a previous location, and fetchCount
 * counts the requests made while reading all three kinds of weather; each test compares that
 * count.
 */
package com.obrerel.flogaweather.model

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.obrerel.flogaweather.AppTest
import com.obrerel.flogaweather.internal.exceptions.APIResponseErrorException
import com.obrerel.flogaweather.internal.exceptions.NoConnectionException
import com.obrerel.flogaweather.model.db.ForecastDatabase
import com.obrerel.flogaweather.model.db.entity.CurrentWeather
import com.obrerel.flogaweather.model.db.entity.HourlyWeather
import com.obrerel.flogaweather.model.db.entity.WeatherLocation
import com.obrerel.flogaweather.model.db.entity.WeeklyWeather
import com.obrerel.flogaweather.model.helpermodels.*
import com.obrerel.flogaweather.model.repository.ForecastRepository
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class ForecastRepositoryTest : AppTest() {

    private val web = MockWebServer()
    /**
     * The dispatcher reads this at each request, so a test can switch the reply status between
     * calls.
     */
    private var code = 200
    /**
     * Epoch seconds, the unit of the dt fields, taken once so the server's dt and the stored rows'
     * ages share one clock.
     */
    private val now = System.currentTimeMillis() / 1000
    private val w = listOf(Weather("Clouds", "broken clouds", "04d"))
    private val db get() = ForecastDatabase(context)
    private val repo get() = get<ForecastRepository>(ForecastRepository::class.java)

    @Before
    fun startWeb() {
        web.dispatcher = object : Dispatcher() {
            // A non-200 code gets an error JSON with cod and message. A 200 gets one current, one
            // hourly and one daily entry dated now, so the data it leaves behind counts as fresh.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(code).setBody(
                if (code != 200) """{"cod":$code,"message":"error"}""" else """{"lat":51.5,"lon":-0.13,
                "timezone":"Europe/London","timezone_offset":0,
                "current":{"dt":$now,"temp":11.5,"weather":[{"main":"Rain","description":"light rain","icon":"10d"}]},
                "hourly":[{"dt":$now,"temp":12.5,"weather":[]}],
                "daily":[{"dt":$now,"sunrise":1,"sunset":2,"temp":{"min":3,"max":13.5},"feels_like":{"night":1,"eve":2},
                "pressure":1000,"humidity":50,"wind_speed":4,"weather":[],"clouds":20,"uvi":1}]}""")
        }
        web.start()
        // Points the API base URL at the local server, which is what lets web.requestCount count
        // the repository's calls.
        System.setProperty("weather.api.url", web.url("/").toString())
        storeCurrentLocation()
    }

    @After
    fun stopWeb() = web.shutdown()

    /** Stores rows whose dt is [current], [hourly] and [weekly] seconds old, and the previous location's [previous] name. */
    private fun store(current: Long, hourly: Long, weekly: Long, previous: String?) = runBlocking {
        db.currentWeatherDao().upsert(CurrentWeather(Current(now - current, 1.0, w, null), 51.5, -0.13, "Europe/London", 0))
        db.hourWeatherDao().insert(HourlyWeather(listOf(Hourly(now - hourly, 2.0, w)), 51.5, -0.13, "Europe/London", 0))
        db.weekDayWeatherDao().insert(WeeklyWeather(0, listOf(Daily(now - weekly, 1, 2, Temp(0.0, 3.0),
            FeelsLikeInfo(0.0, 1.0), 1000.0, 50.0, 4.0, w, 20.0, null, 1.0)), 51.5, -0.13, "Europe/London", 0))
        // Clears any earlier previous location, so only the one given here, or none, remains.
        db.weatherLocationDao().getPreviousWeatherLocation()?.let { db.weatherLocationDao().deleteWeatherLocation(it) }
        previous?.let { db.weatherLocationDao().upsert(WeatherLocation(48.8, 2.35, it, "p").apply { locationTypeId = 0 }) }
    }

    /** Reads current, hourly and weekly weather, and returns how many requests reached the server. */
    private fun fetchCount(): Int = runBlocking {
        val before = web.requestCount
        repo.run { getCurrentWeather()!!; getHourlyWeather()!!; getWeekDayWeatherList()!! }
        web.requestCount - before
    }

    @Test
    fun missingAndStaleDataIsFetchedFreshIsNot() {
        assertEquals("missing", 3, fetchCount())
        val stored = runBlocking { repo.getCurrentWeather() }
        assertEquals(11.5, stored!!.current.temp, 0.0)
        assertEquals("light rain", stored.current.weather[0].description)
        // 29 min, 59 min and 23 h are each under the limits named below, and the previous location
        // matches the current one. So nothing is fetched, and the stored 1.0 is returned instead
        // of the server's 11.5.
        store(29 * 60L, 59 * 60L, 23 * 3600L, "London")
        assertEquals("fresh", 0, fetchCount())
        assertEquals(1.0, runBlocking { repo.getCurrentWeather() }!!.current.temp, 0.0)
        // Each of the next three stores pushes just one table past its limit, so exactly one
        // request is expected.
        store(31 * 60L, 59 * 60L, 23 * 3600L, "London")
        assertEquals("current older than 30 min", 1, fetchCount())
        store(29 * 60L, 61 * 60L, 23 * 3600L, "London")
        assertEquals("hourly older than 1 h", 1, fetchCount())
        store(29 * 60L, 59 * 60L, 25 * 3600L, "London")
        assertEquals("weekly older than 1 day", 1, fetchCount())
    }

    @Test
    fun freshDataIsRefetchedWhenTheLocationChanged() {
        // Ages of 60 s are fresh, yet a previous location unlike the current one makes all three
        // reads fetch.
        store(60, 60, 60, "Paris")
        assertEquals("previous location Paris, current London", 3, fetchCount())
        store(60, 60, 60, null)
        assertEquals("no previous location", 3, fetchCount())
    }

    @Test
    fun httpErrorThrowsApiResponseErrorWithItsCode() {
        // Each status is tried on a different getter, so every read path must turn an HTTP error
        // into the exception.
        for ((c, get) in listOf<Pair<Int, suspend ForecastRepository.() -> Any?>>(401 to { getCurrentWeather() },
            404 to { getHourlyWeather() }, 500 to { getWeekDayWeatherList() })) {
            code = c
            val e = runCatching { runBlocking { repo.get() } }.exceptionOrNull()
            assertTrue("$e", e is APIResponseErrorException)
            // The message must begin with "Error", the status and a colon.
            assertTrue(e!!.message, e.message!!.startsWith("Error $c :"))
        }
    }

    @Test
    fun noConnectionThrowsNoConnectionExceptionWithoutARequest() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network reports only an Ethernet transport. The first loop pass changes
        // nothing else and still expects NoConnectionException; the second removes the network
        // info altogether.
        val ethernet = ShadowNetworkCapabilities.newInstance()
        shadowOf(ethernet).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ethernet)
        for (cut in listOf({ }, { shadowOf(cm).setActiveNetworkInfo(null) })) {
            cut()
            val e = runCatching { runBlocking { repo.getCurrentWeather() } }.exceptionOrNull()
            assertTrue("$e", e is NoConnectionException)
        }
        assertEquals(0, web.requestCount)
    }
}
