/*
 * Deserialization target for a reverse-geocoding reply, which is a JSON array of place items.
 */
package com.obrerel.flogaweather.model.network.response

class ReverseGeocodingResponse: ArrayList<ReverseGeocodingResponseItem>()
