/*
 * Carries no message or data, so callers tell this case apart by its type alone.
 */
package com.obrerel.flogaweather.internal.exceptions

class LocationPermissionNotGrantedException : Exception()
