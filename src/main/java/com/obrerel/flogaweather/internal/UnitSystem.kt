/*
 * Lists the two unit systems; their lowercase names are matched against the stored unit
 * preference.
 */
package com.obrerel.flogaweather.internal

enum class UnitSystem {

    SI,
    US
}
