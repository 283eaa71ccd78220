/*
 * Night and eve feels-like values that Daily reads from JSON.
 */
package com.obrerel.flogaweather.model.helpermodels

data class FeelsLikeInfo(
    val night: Double,
    val eve: Double
)
