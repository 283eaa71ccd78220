package com.obrerel.flogaweather.internal.utilities.helper_interfaces

class WeatherUnitConverterImpl : WeatherUnitConverter {
    override fun convertToFahrenheit(temp: Double): Double {
        // Example: 20 degrees gives 20 * 1.8 + 32 = 68.
        return (temp * 1.8) + 32
    }

    /*Convert km per hour, to miles per hour.*/
    override fun convertToMiles(windInKm: Double): Double {
        // One mile is 1.609344 km, so 100 km/h gives about 62.14 mph.
        return windInKm / 1.609344
    }

    /* Convert km per hour, to bft.
       Each force covers the km/h values up to its upper bound:
       0 Bft: up to 1, 1 Bft: up to 5, 2 Bft: up to 11, 3 Bft: up to 19, 4 Bft: up to 28,
       5 Bft: up to 38, 6 Bft: up to 49, 7 Bft: up to 61, 8 Bft: up to 74, 9 Bft: up to 88,
       10 Bft: up to 102, 11 Bft: up to 117, 12 Bft: anything higher.
       Values that fit no range (NaN) give -1.
    */
    override fun convertWindToBft(windInKm: Double): Double {
        return when {
            // Branch order matters: each bound relies on earlier branches catching lower speeds,
            // so negative speeds land in force 0.
            windInKm <= 1.0 -> 0.0
            windInKm <= 5.0 -> 1.0
            windInKm <= 11.0 -> 2.0
            windInKm <= 19.0 -> 3.0
            windInKm <= 28.0 -> 4.0
            windInKm <= 38.0 -> 5.0
            windInKm <= 49.0 -> 6.0
            windInKm <= 61.0 -> 7.0
            windInKm <= 74.0 -> 8.0
            windInKm <= 88.0 -> 9.0
            windInKm <= 102.0 -> 10.0
            windInKm <= 117.0 -> 11.0
            windInKm > 117.0 -> 12.0
            else -> -1.0
        }
    }


}
