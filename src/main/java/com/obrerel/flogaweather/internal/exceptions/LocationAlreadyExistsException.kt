/*
 * Signals that a location is already in the history, naming it and pointing to the list.
 */
package com.obrerel.flogaweather.internal.exceptions

class LocationAlreadyExistsException(private val locationName: String) : Exception() {
    override val message: String
        get() = "$locationName already exists in your history! You can select it from the list."
}
