package com.obrerel.flogaweather.model.helpermodels

import com.google.gson.annotations.SerializedName

/**
 * feels_likeInfo is filled from the JSON key "feels_like"; rain is left out of the JSON on dry
 * days, so it stays null then.
 */
data class Daily(
    val dt: Long,
    val sunrise: Long,
    val sunset: Long,
    val temp: Temp,
    @SerializedName("feels_like")
    val feels_likeInfo: FeelsLikeInfo,
    val pressure: Double,
    val humidity: Double,
    val wind_speed: Double,
    val weather: List<Weather>,
    val clouds: Double,
    val rain: Double?,
    val uvi: Double
)
