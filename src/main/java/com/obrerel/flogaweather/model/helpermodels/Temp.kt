/*
 * Min and max temperatures of a day, read into Daily.temp.
 */
package com.obrerel.flogaweather.model.helpermodels

data class Temp(
    val min: Double,
    val max: Double
)
