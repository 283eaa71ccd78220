/*
 * One place from a reverse-geocoding reply: its country, coordinates, name and localized names.
 */
package com.obrerel.flogaweather.model.network.response

import com.obrerel.flogaweather.model.helpermodels.LocalName

data class ReverseGeocodingResponseItem(
    val country: String,
    val lat: Double,
    val local_name: LocalName,
    val lon: Double,
    val name: String
)
