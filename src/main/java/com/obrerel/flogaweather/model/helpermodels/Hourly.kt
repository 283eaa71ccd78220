/*
 * One hourly entry holding dt, temp and its Weather list.
 */
package com.obrerel.flogaweather.model.helpermodels

data class Hourly(
    val dt: Long,
    val temp: Double,
    val weather: List<Weather>
)
