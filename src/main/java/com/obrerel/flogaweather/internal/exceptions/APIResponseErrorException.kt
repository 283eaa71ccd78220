/*
 * Wraps a failed API status so its message shows both the numeric code and the status name.
 */
package com.obrerel.flogaweather.internal.exceptions

import com.skydoves.sandwich.StatusCode

class APIResponseErrorException(private val status: StatusCode) : Exception() {

   override val message: String get() = "Error ${status.code} : ${status.name}"
}
