/*
 * A weather condition's main, description and icon strings, parsed by Gson.
 */
package com.obrerel.flogaweather.model.helpermodels

data class Weather(
    val main: String,
    val description: String,
    val icon: String
)
