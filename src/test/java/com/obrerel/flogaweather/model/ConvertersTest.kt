/*
 * Round-trips weather models through each listed pair of Converters to-string and from-string
 * functions and expects an equal object back. The samples include a null rain, a null optional
 * daily field, an empty weather list and a negative temperature, so these cases must survive
 * serialization too.
 */
package com.obrerel.flogaweather.model

import com.obrerel.flogaweather.model.helpermodels.*
import com.obrerel.flogaweather.model.network.typeconverters.Converters
import org.junit.Assert.assertEquals
import org.junit.Test

class ConvertersTest {

    @Test
    fun storedTypesRoundTrip() {
        val c = Converters()
        val w = listOf(Weather("Rain", "light rain", "10d"), Weather("Clouds", "few clouds", "02n"))
        val current = Current(1700000000, 11.5, w, Rain(0.4))
        val hourly = listOf(Hourly(1700000000, 12.5, w), Hourly(1700003600, -1.0, emptyList()))
        // The second day passes null as its eleventh argument, so that field must keep null
        // through the list conversion.
        val daily = listOf(Daily(1700000000, 1699990000, 1700030000, Temp(3.0, 13.5), FeelsLikeInfo(1.0, 2.0),
            1000.0, 50.0, 4.0, w, 20.0, 1.2, 1.0), Daily(1700086400, 1, 2, Temp(-3.0, 0.5), FeelsLikeInfo(-5.0, -1.0),
            990.0, 80.0, 9.5, w, 100.0, null, 0.0))
        assertEquals(current, c.currentFromString(c.currentToString(current)))
        // A cleared rain must come back as null, since equality with the copy is required.
        assertEquals(current.copy(rain = null), c.currentFromString(c.currentToString(current.copy(rain = null))))
        assertEquals(hourly, c.toHourlyList(c.fromHourlyList(hourly)))
        assertEquals(daily, c.toDailyList(c.fromDailyList(daily)))
        assertEquals(w, c.toWeatherList(c.fromWeatherList(w)))
        assertEquals(w[0], c.weatherFromString(c.weatherToString(w[0])))
        assertEquals(hourly[0], c.hourlyFromString(c.hourlyToString(hourly[0])))
        assertEquals(daily[0], c.dailyFromString(c.dailyToString(daily[0])))
        assertEquals(daily[0].temp, c.tempFromString(c.tempToString(daily[0].temp)))
        assertEquals(daily[0].feels_likeInfo, c.feelsLikeInfoFromString(c.feelsLikeInfoToString(daily[0].feels_likeInfo)))
    }
}
