package com.obrerel.flogaweather.model.helpermodels

/**
 * rain is left out of the JSON when no rain fell in the last hour, so it stays null then.
 */
data class Current(
    val dt: Long,
    val temp: Double,
    val weather: List<Weather>,
    val rain: Rain?
)
