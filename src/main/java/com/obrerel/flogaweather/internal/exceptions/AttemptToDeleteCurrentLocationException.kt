/*
 * Thrown on deleting the location in use; the message names it and asks for another one to be
 * chosen first.
 */
package com.obrerel.flogaweather.internal.exceptions

class AttemptToDeleteCurrentLocationException(private val locationName: String) : Exception() {

    override val message: String get() = "$locationName is active as your selected location! Please choose a different current location first."
}
