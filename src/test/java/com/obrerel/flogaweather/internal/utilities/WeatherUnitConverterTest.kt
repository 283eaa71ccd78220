/*
 * Checks the unit converter against fixed values for Celsius to Fahrenheit, kilometres to miles
 * and km/h to Beaufort force, edge inputs included.
 */
package com.obrerel.flogaweather.internal.utilities

import com.obrerel.flogaweather.internal.utilities.helper_interfaces.WeatherUnitConverterImpl
import org.junit.Assert.assertEquals
import org.junit.Test

class WeatherUnitConverterTest {

    private val converter = WeatherUnitConverterImpl()

    @Test
    fun convertsCelsiusToFahrenheitAndKmToMiles() {
        assertEquals(68.0, converter.convertToFahrenheit(20.0), 1e-9)
        assertEquals(-40.0, converter.convertToFahrenheit(-40.0), 1e-9)
        assertEquals(62.137, converter.convertToMiles(100.0), 1e-3)
        assertEquals(1.0, converter.convertToMiles(1.609344), 1e-9)
    }

    @Test
    fun beaufortForceChangesJustAboveEachBoundAndNaNGivesMinusOne() {
        val bounds = listOf(1.0, 5.0, 11.0, 19.0, 28.0, 38.0, 49.0, 61.0, 74.0, 88.0, 102.0, 117.0)
        // The index is the force expected at each bound, and one more is expected just above it:
        // 1.0 km/h gives 0 and 1.01 gives 1, so each bound is the inclusive top of its force.
        bounds.forEachIndexed { force, bound ->
            assertEquals("$bound km/h", force.toDouble(), converter.convertWindToBft(bound), 0.0)
            assertEquals("above $bound km/h", force + 1.0, converter.convertWindToBft(bound + 0.01), 0.0)
        }
        // Speeds below zero give 0, speeds past the last bound stay at 12, and NaN gives -1.
        assertEquals(0.0, converter.convertWindToBft(-3.0), 0.0)
        assertEquals(12.0, converter.convertWindToBft(300.0), 0.0)
        assertEquals(-1.0, converter.convertWindToBft(Double.NaN), 0.0)
    }
}
