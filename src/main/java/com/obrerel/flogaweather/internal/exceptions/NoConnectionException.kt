/*
 * An IOException whose message is exactly the text passed in, so catch blocks for IOException also
 * catch it.
 */
package com.obrerel.flogaweather.internal.exceptions

import java.io.IOException

class NoConnectionException(private val msg: String) : IOException() {

    override val message: String get() = msg
}
