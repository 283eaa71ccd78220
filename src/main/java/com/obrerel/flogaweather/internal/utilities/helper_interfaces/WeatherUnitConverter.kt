/*
 * Declares the conversions the app applies to temperature and wind speed values.
 */
package com.obrerel.flogaweather.internal.utilities.helper_interfaces

interface WeatherUnitConverter {
    fun convertToFahrenheit(temp: Double): Double

    fun convertToMiles(windInKm: Double): Double

    fun convertWindToBft(windInKm: Double): Double
}
