package com.obrerel.flogaweather.model.helpermodels

/**
 * No local name is read by the app, so no field is kept.
 */
class LocalName
