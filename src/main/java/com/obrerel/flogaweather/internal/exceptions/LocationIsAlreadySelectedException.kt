/*
 * Signals that the named location is already the current one, and the message says so.
 */
package com.obrerel.flogaweather.internal.exceptions

class LocationIsAlreadySelectedException(private val locationName: String) : Exception() {

    override val message: String get() = "$locationName is already being used as the current location!"
}
