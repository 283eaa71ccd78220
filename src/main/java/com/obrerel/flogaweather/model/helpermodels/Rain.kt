package com.obrerel.flogaweather.model.helpermodels

/**
 * The JSON key is "1h", so the property keeps that name for Gson.
 */
data class Rain(
    val `1h`: Double
)
